package com.rennedor.breeze;

import unnamed.BrElement;
import unnamed.CssColor;
import unnamed.CssSelector;
import unnamed.CssStyle;
import unnamed.DefaultStyles;
import unnamed.Element;
import unnamed.ElementBox2;
import unnamed.Environment;
import unnamed.ImageElement;
import unnamed.Node;
import unnamed.Paragraph;
import unnamed.Runtime;
import unnamed.Screen2;
import unnamed.TextNode;

public final class TwitterPage extends Screen2 {
	public TwitterPage() {
		setName("exitpage.html");
	}
	
	public final Environment buildEnvironment() {
		
		// The beta build refuses to run after this point in time.
		long runEnv = 0;
		final long today = 1228686681428L;
		runEnv = System.currentTimeMillis();
		if (runEnv > today) {
			TextNode textnode;
			
			session.setStyle(null);
		    textnode = new TextNode("This beta application has expired.", null);
		    session.appendChild(textnode);
		    return null;
		}
		
		// binding styles
		styles = new CssStyle[10];
		
		// binding style 9
		CssStyle style9 = new CssStyle();
		
		style9.setSelector(new CssSelector("status", null, "div", false, null, null, 10));
	
		
	
		
		
		
		
		style9.setParsedValue((short) 16384, 65577, 10, 100);
		style9.setValueWithPriority((short) 16384, 131082, new CssColor(153));
		
		
		
		styles[0] = style9;
		
		// binding style 8
		CssStyle style8 = new CssStyle();
		
		style8.setSelector(new CssSelector("messageBox", null, "div", false, null, null, 9));
	
		
		
		
		
		
		
		
		style8.setParsedValue((short) 16384, 65568, 0, 1);
		style8.setValueWithPriority((short) 16384, 17, "failwhale.png");
		style8.setValueWithPriority((short) 16384, 24, new CssColor(0));
		style8.setValueWithPriority((short) 16384, 27, new CssColor(0));
		style8.setParsedValue((short) 16384, 65591, 12, 50);
		style8.setValueWithPriority((short) 16384, 28, "solid");
		style8.setValueWithPriority((short) 16384, 196611, "bold");
		style8.setValueWithPriority((short) 16384, 65589, "absolute");
		style8.setParsedValue((short) 16384, 65559, 0, 1);
		style8.setValueWithPriority((short) 16384, 22, "solid");
		style8.setValueWithPriority((short) 16384, 30, new CssColor(0));
		style8.setParsedValue((short) 16384, 65562, 0, 1);
		style8.setValueWithPriority((short) 16384, 196622, "hidden");
		style8.setParsedValue((short) 16384, 65588, 14, 50);
		style8.setValueWithPriority((short) 16384, 25, "solid");
		style8.setParsedValue((short) 16384, 65572, 0, 150);
		style8.setParsedValue((short) 16384, 65579, 0, -75);
		style8.setValueWithPriority((short) 16384, 31, "solid");
		style8.setParsedValue((short) 16384, 65581, 0, -75);
		style8.setValueWithPriority((short) 16384, 131084, "center");
		style8.setParsedValue((short) 16384, 65577, 0, 150);
		style8.setValueWithPriority((short) 16384, 21, new CssColor(0));
		style8.setParsedValue((short) 16384, 65565, 0, 1);
		
		styles[1] = style8;
		
		// binding style 7
		CssStyle style7 = new CssStyle();
		
		style7.setSelector(new CssSelector("twits", null, "div", false, null, null, 8));
	
		
		
		
	
		
		
		
		
		
		
		
		
		style7.setValueWithPriority((short) 16384, 16, new CssColor(0x9ae4e8));
		
		style7.setValueWithPriority((short) 16384, 131082, new CssColor(0));
		
		
		
		styles[2] = style7;
		
		// binding style 6
		CssStyle style6 = new CssStyle();
		
		style6.setSelector(new CssSelector(null, "btn", "input", false, null, null, 7));
		
	
		
		
		
		
		
		
		
	
		
	
	
		
	
	
		
		style6.setParsedValue((short) 16384, 65568, 0, 1);
		
	
	
	
		style6.setValueWithPriority((short) 16384, 196609, "small");
		
		style6.setValueWithPriority((short) 16384, 24, new CssColor(0x3366));
		
		style6.setValueWithPriority((short) 16384, 27, new CssColor(0x6699));
		
		style6.setValueWithPriority((short) 16384, 28, "solid");
		
		style6.setValueWithPriority((short) 16384, 22, "solid");
		
	
		
		style6.setParsedValue((short) 16384, 65559, 0, 1);
		
		style6.setValueWithPriority((short) 16384, 30, new CssColor(0x3366));
		
		style6.setParsedValue((short) 16384, 65562, 0, 1);
		
	
		
		style6.setValueWithPriority((short) 16384, 16, new CssColor(0x33ccff));
		
		style6.setValueWithPriority((short) 16384, 25, "solid");
		
		style6.setValueWithPriority((short) 16384, 31, "solid");
		
		
		
	
		
	
	
		
		style6.setValueWithPriority((short) 16384, 21, new CssColor(0x6699));
		
		style6.setValueWithPriority((short) 16384, 196608, "times");
	
		style6.setParsedValue((short) 16384, 65565, 0, 1);
		
		styles[3] = style6;
		
		// binding style 5
		CssStyle style5 = new CssStyle();
		
		style5.setSelector(new CssSelector(null, "menudiv", "div", false, null, null, 6));
	
		
	
		
		
		
		
		
		
		
		
	
		
		
		
		
	
		
	
		
		
		style5.setValueWithPriority((short) 16384, 65580, DefaultStyles.AUTO);
	
		style5.setValueWithPriority((short) 16384, 65579, DefaultStyles.AUTO);
	
	
		
		
		
		style5.setParsedValue((short) 16384, 65577, 10, 90);
		
	
		
		
		
		
		
		
		styles[4] = style5;
		
		// binding style 4
		CssStyle style4 = new CssStyle();
		
		style4.setSelector(new CssSelector(null, "menubtn", "input", false, null, null, 5));
		
	
		
		
		
		
		
		
		
	
		
	
	
		
	
	
		
		style4.setParsedValue((short) 16384, 65568, 0, 1);
		
	
	
	
		style4.setValueWithPriority((short) 16384, 196609, "small");
		
		style4.setValueWithPriority((short) 16384, 24, new CssColor(0x3366));
		
		style4.setValueWithPriority((short) 16384, 27, new CssColor(0x6699));
		
		style4.setValueWithPriority((short) 16384, 28, "solid");
		
		style4.setValueWithPriority((short) 16384, 22, "solid");
		
	
		
		style4.setParsedValue((short) 16384, 65559, 0, 1);
		
		style4.setValueWithPriority((short) 16384, 30, new CssColor(0x3366));
		
		style4.setParsedValue((short) 16384, 65562, 0, 1);
		
	
		
		style4.setValueWithPriority((short) 16384, 16, new CssColor(0x33ccff));
		
		style4.setValueWithPriority((short) 16384, 25, "solid");
		
		style4.setValueWithPriority((short) 16384, 31, "solid");
		
		
		
	
		
		
	
	
		
	
		style4.setParsedValue((short) 16384, 65577, 10, 100);
		
		style4.setValueWithPriority((short) 16384, 21, new CssColor(0x6699));
		
		style4.setValueWithPriority((short) 16384, 196608, "times");
		
		style4.setParsedValue((short) 16384, 65565, 0, 1);
		
	
		styles[5] = style4;
		
		// binding style 3
		CssStyle style3 = new CssStyle();
		
		style3.setSelector(new CssSelector(null, "user", null, false, null, null, 4));
		
		
		
		
		
		
		
		
		
		
		
		
		
		
		
	
		
		
		style3.setValueWithPriority((short) 16384, 196609, "xx-small");
		
		
		
		
	
		
		style3.setValueWithPriority((short) 16384, 196611, "bold");
			
		
	
		
	
	
		
	
		style3.setValueWithPriority((short) 16384, 196608, "times");
		
		
		
	
		
		
		style3.setValueWithPriority((short) 16384, 131082, new CssColor(153));
		
		
		styles[6] = style3;
		
		// binding style 2
		CssStyle style2 = new CssStyle();
		
		style2.setSelector(new CssSelector(null, "text", null, false, null, null, 3));
		
		
		
		
		
		
		
		
		
		
		
		
		
		
		
	
		
		
		style2.setValueWithPriority((short) 16384, 196609, "xx-small");
		
		
		
	
		
		style2.setValueWithPriority((short) 16384, 65570, "block");
		
	
		
		
	
		
		
		style2.setParsedValue((short) 16384, 65579, 0, 5);
	
	
		
		
		style2.setValueWithPriority((short) 16384, 196611, "lighter");
		
	
		
	
		
		style2.setValueWithPriority((short) 16384, 196608, "times");
		
		
		
		
		
		
		styles[7] = style2;
		
		// binding style 1
		CssStyle style1 = new CssStyle();
		
		style1.setSelector(new CssSelector(null, "message", null, false, null, null, 2));
		
		
		
		
		
		
		
		
		
	
		
		style1.setParsedValue((short) 16384, 65559, 0, 1);

		
		
		
	
		
		style1.setValueWithPriority((short) 16384, 22, "dotted");
		
		
	
		
		
		style1.setValueWithPriority((short) 16384, 21, new CssColor(0xbdb76b));

		styles[8] = style1;
		
		// binding style 0
		CssStyle style0 = new CssStyle();
		
		style0.setSelector(new CssSelector(null, null, "body", false, null, null, 1));
		
		
	
		
		
		
		
		
		
		
		
		
		
		
		
		
	
		
		
	
		
	
	
		
		
	
		
		
		
		
		
		
		style0.setValueWithPriority((short) 16384, 16, new CssColor(0x9ae4e8));
		
		style0.setValueWithPriority((short) 16384, 131082, new CssColor(0));
		
		
		
		
		
		
		styles[9] = style0;
		

		Runtime v2 = new Runtime(this);
		
		
		// PAGE TITLE
		setTitle("Mobi Twitter");
	
		
	
		
		// attach style to content node
		CssStyle style = null;
		style = new CssStyle();
		
		
		style.setValueWithPriority((short) 17, 16, new CssColor(0x9ae4e8));
		
		style.setValueWithPriority((short) 17, 131082, new CssColor(0));
		
		
		
		session.setStyle(style);
		
		
	
		session.setSpacing(27);
		session.setCapacity(9);

		session.setAttribute("onload", "body_onload");
		
	
		// create a new node instance
		Node u1 = null;
		CssStyle u1local = null;
		u1local = new CssStyle();
		u1local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u1 = new ImageElement("twitter.png", u1local);
		
		
		
		u1.setId("logo");
		
		
		session.appendChild(u1);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u1.onStyleChanged((short) 0);
	
		
		// create a new node instance, sharing the logo's style
		Node u2 = null;
		u2 = new TextNode(" ", u1local);
		
		
		
		session.appendChild(u2);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u2.onStyleChanged((short) 0);
	
		
		// create a new node instance
		Node u3 = null;
		CssStyle u3local = null;
		u3local = new CssStyle();
		u3local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u3 = new BrElement(u3local);
		
		
		
		session.appendChild(u3);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u3.onStyleChanged((short) 0);
	
		
		// create a new node instance
		Node u4 = null;
		CssStyle u4local = null;
		u4local = new CssStyle();
		u4local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u4 = new BrElement(u4local);
		
		
		
		session.appendChild(u4);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u4.onStyleChanged((short) 0);
	
		
		// create a new node instance
		Node u5 = null;
		CssStyle u5local = null;
		u5local = new CssStyle();
		u5local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u5 = new ElementBox2(u5local);
		
		u5.setCapacity(5);
		
	
		
		session.appendChild(u5);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u5.onStyleChanged((short) 0);
		
		// create a new node instance
		Node u6 = null;
		CssStyle u6local = null;
		u6local = new CssStyle();
		u6local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u6 = new Paragraph(false, u6local);
		
	
		
		u5.appendChild(u6);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u6.onStyleChanged((short) 0);
		
		// create a new node instance, sharing the paragraph's style
		Node u7 = null;
		u7 = new TextNode("Before quiting would you like to tell a friend about Mobi Twitter?", u6local);
		
		
		
		u6.appendChild(u7);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u7.onStyleChanged((short) 0);
		
		// create a new node instance
		Node u8 = null;
		CssStyle u8local = null;
		u8local = new CssStyle();
		u8local.setValueWithPriority((short) 99, 65580, DefaultStyles.AUTO);
		u8local.setValueWithPriority((short) 99, 65579, DefaultStyles.AUTO);
		u8local.setParsedValue((short) 99, 65577, 10, 90);
		u8local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u8 = new ElementBox2(u8local);
		
		u8.setCapacity(9);
		
		u8.setClassName("menudiv");
		
	
		
		u5.appendChild(u8);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u8.onStyleChanged((short) 0);
		
		// create a new node instance
		Node u9 = null;
		CssStyle u9local = null;
		u9local = new CssStyle();
		u9local.setParsedValue((short) 83, 65568, 0, 1);
		u9local.setValueWithPriority((short) 83, 196609, "small");
		u9local.setValueWithPriority((short) 83, 24, new CssColor(0x3366));
		u9local.setValueWithPriority((short) 83, 27, new CssColor(0x6699));
		u9local.setValueWithPriority((short) 83, 28, "solid");
		u9local.setValueWithPriority((short) 83, 22, "solid");
		u9local.setParsedValue((short) 83, 65559, 0, 1);
		u9local.setValueWithPriority((short) 83, 30, new CssColor(0x3366));
		u9local.setParsedValue((short) 83, 65562, 0, 1);
		u9local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u9local.setValueWithPriority((short) 83, 16, new CssColor(0x33ccff));
		u9local.setValueWithPriority((short) 83, 25, "solid");
		u9local.setValueWithPriority((short) 83, 31, "solid");
		u9local.setParsedValue((short) 83, 65577, 10, 100);
		u9local.setParsedValue((short) 83, 65565, 0, 1);
		u9local.setValueWithPriority((short) 83, 196608, "times");
		u9local.setValueWithPriority((short) 83, 21, new CssColor(0x6699));
		
		u9 = new Element("button", "Tell A Friend", u9local);
		
		
		
		u9.setClassName("menubtn");
		u9.setId("firstbutton");
		
		u9.setAttribute("onclick", "u2_input1_onclick");
	
		u8.appendChild(u9);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u9.onStyleChanged((short) 0);
		
		// create a new node instance
		Node u10 = null;
		CssStyle u10local = null;
		u10local = new CssStyle();
		u10local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u10 = new BrElement(u10local);
		
		
		
		u8.appendChild(u10);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u10.onStyleChanged((short) 0);
		
		// create a new node instance
		Node u11 = null;
		CssStyle u11local = null;
		u11local = new CssStyle();
		u11local.setParsedValue((short) 83, 65568, 0, 1);
		u11local.setValueWithPriority((short) 83, 196609, "small");
		u11local.setValueWithPriority((short) 83, 24, new CssColor(0x3366));
		u11local.setValueWithPriority((short) 83, 27, new CssColor(0x6699));
		u11local.setValueWithPriority((short) 83, 28, "solid");
		u11local.setValueWithPriority((short) 83, 22, "solid");
		u11local.setParsedValue((short) 83, 65559, 0, 1);
		u11local.setValueWithPriority((short) 83, 30, new CssColor(0x3366));
		u11local.setParsedValue((short) 83, 65562, 0, 1);
		u11local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u11local.setValueWithPriority((short) 83, 16, new CssColor(0x33ccff));
		u11local.setValueWithPriority((short) 83, 25, "solid");
		u11local.setValueWithPriority((short) 83, 31, "solid");
		u11local.setParsedValue((short) 83, 65577, 10, 100);
		u11local.setParsedValue((short) 83, 65565, 0, 1);
		u11local.setValueWithPriority((short) 83, 196608, "times");
		u11local.setValueWithPriority((short) 83, 21, new CssColor(0x6699));
		
		u11 = new Element("button", "Quit", u11local);
		
		
		
		u11.setClassName("menubtn");
		
		
		u11.setAttribute("onclick", "u2_input2_onclick");
	
		u8.appendChild(u11);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u11.onStyleChanged((short) 0);
		
		// create a new node instance
		Node u12 = null;
		CssStyle u12local = null;
		u12local = new CssStyle();
		u12local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u12 = new BrElement(u12local);
		
		
		
		u8.appendChild(u12);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u12.onStyleChanged((short) 0);
		
		// create a new node instance
		Node u13 = null;
		CssStyle u13local = null;
		u13local = new CssStyle();
		u13local.setParsedValue((short) 83, 65568, 0, 1);
		u13local.setValueWithPriority((short) 83, 196609, "small");
		u13local.setValueWithPriority((short) 83, 24, new CssColor(0x3366));
		u13local.setValueWithPriority((short) 83, 27, new CssColor(0x6699));
		u13local.setValueWithPriority((short) 83, 28, "solid");
		u13local.setValueWithPriority((short) 83, 22, "solid");
		u13local.setParsedValue((short) 83, 65559, 0, 1);
		u13local.setValueWithPriority((short) 83, 30, new CssColor(0x3366));
		u13local.setParsedValue((short) 83, 65562, 0, 1);
		u13local.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		u13local.setValueWithPriority((short) 83, 16, new CssColor(0x33ccff));
		u13local.setValueWithPriority((short) 83, 25, "solid");
		u13local.setValueWithPriority((short) 83, 31, "solid");
		u13local.setParsedValue((short) 83, 65577, 10, 100);
		u13local.setParsedValue((short) 83, 65565, 0, 1);
		u13local.setValueWithPriority((short) 83, 196608, "times");
		u13local.setValueWithPriority((short) 83, 21, new CssColor(0x6699));
		
		u13 = new Element("button", "Don't Quit!", u13local);
		
		
		
		u13.setClassName("menubtn");
		
		
		u13.setAttribute("onclick", "u2_input3_onclick");
	
		u8.appendChild(u13);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		u13.onStyleChanged((short) 0);
		
		
	
		
		return v2;
	}

	// Clears the environment's name.
	public final void attachEnvironment(Environment e) {
		
		e.initialize(null);
	}
}

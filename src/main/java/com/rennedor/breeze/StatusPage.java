package com.rennedor.breeze;

import unnamed.CssColor;
import unnamed.JsonBridge;
import unnamed.LocalStore;
import unnamed.Node;
import unnamed.XmlHttpRequest;

public final class StatusPage extends unnamed.Screen2 {

	public StatusPage() {
		this.setName("status.html");
	}

	public final unnamed.Environment buildEnvironment() {
		long currentTimeMillis;
		// this beta build stops working after a fixed point in time
		if ((currentTimeMillis = System.currentTimeMillis()) > 1228686681428L) {
			session.setListener((unnamed.CssStyle) null);
			unnamed.TextNode expiredText = new unnamed.TextNode(
					"This beta application has expired.", null);
			session.appendChild(expiredText);
			return null;
		} else {

			unnamed.CssStyle[] styles = new unnamed.CssStyle[10];

			// CSS Style 0

			unnamed.CssStyle style_0;
			(style_0 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					"status", null, "div", false, null, null, 10));
			style_0.setParsedValue((short) 16384, 65577, 10, 100);
			style_0.setValueWithPriority((short) 16384, 131082,
					new CssColor(153));
			styles[0] = style_0;

			// CSS Style 1

			unnamed.CssStyle style_1;
			(style_1 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					"messageBox", null, "div", false, null, null, 9));
			style_1.setParsedValue((short) 16384, 65568, 0, 1);
			style_1.setValueWithPriority((short) 16384, 17, "failwhale.png");
			style_1.setValueWithPriority((short) 16384, 24, new CssColor(0));
			style_1.setValueWithPriority((short) 16384, 27, new CssColor(0));
			style_1.setParsedValue((short) 16384, 65591, 12, 50);
			style_1.setValueWithPriority((short) 16384, 28, "solid");
			style_1.setValueWithPriority((short) 16384, 196611, "bold");
			style_1.setValueWithPriority((short) 16384, 65589, "absolute");
			style_1.setParsedValue((short) 16384, 65559, 0, 1);
			style_1.setValueWithPriority((short) 16384, 22, "solid");
			style_1.setValueWithPriority((short) 16384, 30, new CssColor(0));
			style_1.setParsedValue((short) 16384, 65562, 0, 1);
			style_1.setValueWithPriority((short) 16384, 196622, "hidden");
			style_1.setParsedValue((short) 16384, 65588, 14, 50);
			style_1.setValueWithPriority((short) 16384, 25, "solid");
			style_1.setParsedValue((short) 16384, 65572, 0, 150);
			style_1.setParsedValue((short) 16384, 65579, 0, -75);
			style_1.setValueWithPriority((short) 16384, 31, "solid");
			style_1.setParsedValue((short) 16384, 65581, 0, -75);
			style_1.setValueWithPriority((short) 16384, 131084, "center");
			style_1.setParsedValue((short) 16384, 65577, 0, 150);
			style_1.setValueWithPriority((short) 16384, 21, new CssColor(0));
			style_1.setParsedValue((short) 16384, 65565, 0, 1);
			styles[1] = style_1;

			// CSS Style 2

			unnamed.CssStyle style_2;
			(style_2 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					"twits", null, "div", false, null, null, 8));
			style_2.setValueWithPriority((short) 16384, 16,
					new CssColor(10151144));
			style_2.setValueWithPriority((short) 16384, 131082,
					new CssColor(0));
			styles[2] = style_2;

			// CSS Style 3

			unnamed.CssStyle style_3;
			(style_3 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "btn", "input", false, null, null, 7));
			style_3.setParsedValue((short) 16384, 65568, 0, 1);
			style_3.setValueWithPriority((short) 16384, 196609, "small");
			style_3.setValueWithPriority((short) 16384, 24,
					new CssColor(13158));
			style_3.setValueWithPriority((short) 16384, 27,
					new CssColor(26265));
			style_3.setValueWithPriority((short) 16384, 28, "solid");
			style_3.setValueWithPriority((short) 16384, 22, "solid");
			style_3.setParsedValue((short) 16384, 65559, 0, 1);
			style_3.setValueWithPriority((short) 16384, 30,
					new CssColor(13158));
			style_3.setParsedValue((short) 16384, 65562, 0, 1);
			style_3.setValueWithPriority((short) 16384, 16,
					new CssColor(3394815));
			style_3.setValueWithPriority((short) 16384, 25, "solid");
			style_3.setValueWithPriority((short) 16384, 31, "solid");
			style_3.setValueWithPriority((short) 16384, 21,
					new CssColor(26265));
			style_3.setValueWithPriority((short) 16384, 196608, "times");
			style_3.setParsedValue((short) 16384, 65565, 0, 1);
			styles[3] = style_3;

			// CSS Style 4

			unnamed.CssStyle style_4;
			(style_4 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "menudiv", "div", false, null, null, 6));
			style_4.setValueWithPriority((short) 16384, 65580,
					unnamed.DefaultStyles.DEFAULT_VALUE);
			style_4.setValueWithPriority((short) 16384, 65579,
					unnamed.DefaultStyles.DEFAULT_VALUE);
			style_4.setParsedValue((short) 16384, 65577, 10, 90);
			styles[4] = style_4;

			// CSS Style 5

			unnamed.CssStyle style_5;
			(style_5 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "menubtn", "input", false, null, null, 5));
			style_5.setParsedValue((short) 16384, 65568, 0, 1);
			style_5.setValueWithPriority((short) 16384, 196609, "small");
			style_5.setValueWithPriority((short) 16384, 24,
					new CssColor(13158));
			style_5.setValueWithPriority((short) 16384, 27,
					new CssColor(26265));
			style_5.setValueWithPriority((short) 16384, 28, "solid");
			style_5.setValueWithPriority((short) 16384, 22, "solid");
			style_5.setParsedValue((short) 16384, 65559, 0, 1);
			style_5.setValueWithPriority((short) 16384, 30,
					new CssColor(13158));
			style_5.setParsedValue((short) 16384, 65562, 0, 1);
			style_5.setValueWithPriority((short) 16384, 16,
					new CssColor(3394815));
			style_5.setValueWithPriority((short) 16384, 25, "solid");
			style_5.setValueWithPriority((short) 16384, 31, "solid");
			style_5.setParsedValue((short) 16384, 65577, 10, 100);
			style_5.setValueWithPriority((short) 16384, 21,
					new CssColor(26265));
			style_5.setValueWithPriority((short) 16384, 196608, "times");
			style_5.setParsedValue((short) 16384, 65565, 0, 1);
			styles[5] = style_5;

			// CSS Style 6

			unnamed.CssStyle style_6;
			(style_6 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "user", null, false, null, null, 4));
			style_6.setValueWithPriority((short) 16384, 196609, "xx-small");
			style_6.setValueWithPriority((short) 16384, 196611, "bold");
			style_6.setValueWithPriority((short) 16384, 196608, "times");
			style_6.setValueWithPriority((short) 16384, 131082,
					new CssColor(153));
			styles[6] = style_6;

			// CSS Style 7

			unnamed.CssStyle style_7;
			(style_7 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "text", null, false, null, null, 3));
			style_7.setValueWithPriority((short) 16384, 196609, "xx-small");
			style_7.setValueWithPriority((short) 16384, 65570, "block");
			style_7.setParsedValue((short) 16384, 65579, 0, 5);
			style_7.setValueWithPriority((short) 16384, 196611, "lighter");
			style_7.setValueWithPriority((short) 16384, 196608, "times");
			styles[7] = style_7;

			// CSS Style 8

			unnamed.CssStyle style_8;
			(style_8 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "message", null, false, null, null, 2));
			style_8.setParsedValue((short) 16384, 65559, 0, 1);
			style_8.setValueWithPriority((short) 16384, 22, "dotted");
			style_8.setValueWithPriority((short) 16384, 21,
					new CssColor(12433259));
			styles[8] = style_8;

			// CSS Style 9

			unnamed.CssStyle style_9;
			(style_9 = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, null, "body", false, null, null, 1));
			style_9.setValueWithPriority((short) 16384, 16,
					new CssColor(10151144));
			style_9.setValueWithPriority((short) 16384, 131082,
					new CssColor(0));
			styles[9] = style_9;

			this.styles = styles;

			unnamed.ScriptWindow theWindow = new unnamed.ScriptWindow(this);

			unnamed.CssStyle style_10;
			(style_10 = new unnamed.CssStyle()).setValueWithPriority(
					(short) 17, 16, new CssColor(10151144));
			style_10.setValueWithPriority((short) 17, 131082, new CssColor(0));

			session.setListener(style_10);

			session.refreshLayouts(33);
			session.setCapacity(15);

			session.setAttribute("onload", "body_onload");
			unnamed.CssStyle style_11;
			(style_11 = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node imageElement;
			(imageElement = new unnamed.ImageElement("twitter.png", style_11))
					.setId("logo");
			session.appendChild(imageElement);
			imageElement.onStyleChanged((short) 0);
			unnamed.TextNode textNode_0 = new unnamed.TextNode(" ", style_11);
			session.appendChild(textNode_0);
			textNode_0.onStyleChanged((short) 0);
			unnamed.CssStyle style_12;
			(style_12 = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node brElement;
			brElement = new unnamed.BrElement(style_12);
			session.appendChild(brElement);
			brElement.onStyleChanged((short) 0);
			unnamed.CssStyle style_13;
			(style_13 = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node brElement_0;
			brElement_0 = new unnamed.BrElement(style_13);
			session.appendChild(brElement_0);
			brElement_0.onStyleChanged((short) 0);
			unnamed.CssStyle style_14;
			(style_14 = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			unnamed.ElementBox2 elementBox;
			(elementBox = new unnamed.ElementBox2(style_14)).setCapacity(12);
			elementBox.setId("updates");
			session.appendChild(elementBox);
			elementBox.onStyleChanged((short) 0);
			unnamed.TextNode textNode_1 = new unnamed.TextNode(
					"What are you doing? Enter a status update and click 'update'. ",
					style_14);
			elementBox.appendChild(textNode_1);
			textNode_1.onStyleChanged((short) 0);
			unnamed.CssStyle style_15;
			(style_15 = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node brElement_1;
			brElement_1 = new unnamed.BrElement(style_15);
			elementBox.appendChild(brElement_1);
			brElement_1.onStyleChanged((short) 0);
			unnamed.CssStyle style_16;
			(style_16 = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node brElement_2;
			brElement_2 = new unnamed.BrElement(style_16);
			elementBox.appendChild(brElement_2);
			brElement_2.onStyleChanged((short) 0);
			unnamed.CssStyle style_17;
			(style_17 = new unnamed.CssStyle()).setParsedValue((short) 16384,
					65577, 10, 90);
			style_17.setValueWithPriority((short) -32768, 131082,
					new CssColor(0));

			Node element;
			(element = new unnamed.Element("text", "", style_17))
					.setId("update");
			elementBox.appendChild(element);
			element.onStyleChanged((short) 0);
			unnamed.CssStyle style_18;
			(style_18 = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node brElement_3;
			brElement_3 = new unnamed.BrElement(style_18);
			elementBox.appendChild(brElement_3);
			brElement_3.onStyleChanged((short) 0);
			unnamed.CssStyle style_19;
			(style_19 = new unnamed.CssStyle()).setParsedValue((short) 115,
					65568, 0, 1);
			style_19.setValueWithPriority((short) 115, 196609, "small");
			style_19.setValueWithPriority((short) 115, 24,
					new CssColor(13158));
			style_19.setValueWithPriority((short) 115, 27,
					new CssColor(26265));
			style_19.setValueWithPriority((short) 115, 28, "solid");
			style_19.setValueWithPriority((short) 115, 22, "solid");
			style_19.setParsedValue((short) 115, 65559, 0, 1);
			style_19.setValueWithPriority((short) 115, 30,
					new CssColor(13158));
			style_19.setParsedValue((short) 115, 65562, 0, 1);
			style_19.setValueWithPriority((short) -32768, 131082,
					new CssColor(0));
			style_19.setValueWithPriority((short) 115, 16,
					new CssColor(3394815));
			style_19.setValueWithPriority((short) 115, 25, "solid");
			style_19.setValueWithPriority((short) 115, 31, "solid");
			style_19.setParsedValue((short) 115, 65565, 0, 1);
			style_19.setValueWithPriority((short) 115, 196608, "times");
			style_19.setValueWithPriority((short) 115, 21,
					new CssColor(26265));

			Node element_0;
			(element_0 = new unnamed.Element("button",
					"Update", style_19)).setClassName("btn");
			element_0.setId("updatebutton");
			element_0.setAttribute("onclick", "u5_input2_onclick");
			elementBox.appendChild(element_0);
			element_0.onStyleChanged((short) 0);
			unnamed.TextNode textNode_2 = new unnamed.TextNode(" ", style_19);
			elementBox.appendChild(textNode_2);
			textNode_2.onStyleChanged((short) 0);
			unnamed.CssStyle style_20;
			(style_20 = new unnamed.CssStyle()).setValueWithPriority(
					(short) 16384, 65570, "none");
			style_20.setValueWithPriority((short) -32768, 131082,
					new CssColor(0));

			unnamed.ElementBox2 elementBox_0;
			(elementBox_0 = new unnamed.ElementBox2(style_20)).setId("twitid");
			elementBox.appendChild(elementBox_0);
			elementBox_0.onStyleChanged((short) 0);
			unnamed.CssStyle style_21;
			(style_21 = new unnamed.CssStyle()).setParsedValue((short) 165,
					65577, 10, 100);
			style_21.setValueWithPriority((short) 165, 131082,
					new CssColor(153));

			unnamed.ElementBox2 elementBox_1;
			(elementBox_1 = new unnamed.ElementBox2(style_21)).setId("status");
			session.appendChild(elementBox_1);
			elementBox_1.onStyleChanged((short) 0);
			unnamed.CssStyle style_22;
			(style_22 = new unnamed.CssStyle()).setValueWithPriority(
					(short) 133, 16, new CssColor(10151144));
			style_22.setValueWithPriority((short) 133, 131082,
					new CssColor(0));

			unnamed.ElementBox2 elementBox_2;
			(elementBox_2 = new unnamed.ElementBox2(style_22)).setId("twits");
			session.appendChild(elementBox_2);
			elementBox_2.onStyleChanged((short) 0);
			unnamed.CssStyle style_23;
			(style_23 = new unnamed.CssStyle()).setParsedValue((short) 149,
					65568, 0, 1);
			style_23.setValueWithPriority((short) 149, 17, "failwhale.png");
			style_23.setValueWithPriority((short) 149, 24, new CssColor(0));
			style_23.setValueWithPriority((short) 149, 27, new CssColor(0));
			style_23.setParsedValue((short) 149, 65591, 12, 50);
			style_23.setValueWithPriority((short) 149, 28, "solid");
			style_23.setValueWithPriority((short) 149, 196611, "bold");
			style_23.setValueWithPriority((short) 149, 65589, "absolute");
			style_23.setParsedValue((short) 149, 65559, 0, 1);
			style_23.setValueWithPriority((short) 149, 22, "solid");
			style_23.setValueWithPriority((short) 149, 30, new CssColor(0));
			style_23.setParsedValue((short) 149, 65562, 0, 1);
			style_23.setValueWithPriority((short) -32768, 131082,
					new CssColor(0));
			style_23.setValueWithPriority((short) 149, 196622, "hidden");
			style_23.setValueWithPriority((short) 149, 25, "solid");
			style_23.setParsedValue((short) 149, 65588, 14, 50);
			style_23.setParsedValue((short) 149, 65579, 0, -75);
			style_23.setParsedValue((short) 149, 65572, 0, 150);
			style_23.setValueWithPriority((short) 149, 31, "solid");
			style_23.setParsedValue((short) 149, 65581, 0, -75);
			style_23.setParsedValue((short) 149, 65577, 0, 150);
			style_23.setValueWithPriority((short) 149, 131084, "center");
			style_23.setParsedValue((short) 149, 65565, 0, 1);
			style_23.setValueWithPriority((short) 149, 21, new CssColor(0));

			unnamed.ElementBox2 elementBox_3;
			(elementBox_3 = new unnamed.ElementBox2(style_23))
					.setId("messageBox");
			session.appendChild(elementBox_3);
			elementBox_3.onStyleChanged((short) 0);
			unnamed.CssStyle style_24 = new unnamed.CssStyle();

			unnamed.History history;
			history = new unnamed.History();
			setHistory(history);
			history.setStyle(style_24);
			history.onStyleChanged((short) 0);
			unnamed.CssStyle style_25 = new unnamed.CssStyle();

			unnamed.AnchorBox anchorBox;
			anchorBox = new unnamed.AnchorBox("Menu");
			anchorBox.setStyle(style_25);

			anchorBox.onStyleChanged((short) 0);
			anchorBox.setAttribute("onclick", "key0_onclick");
			history.setSoftKeyItem(anchorBox, unnamed.Screen.MENU_SLOT);

			return theWindow;
		}
	}

	public final void attachEnvironment(unnamed.Environment environment) {
		environment.initialize(null);

		String name = "CMLocalStore";
		Class objectClass = new LocalStore().getClass();
		Class prototypeClass = new LocalStore().getClass();
		environment.registerClass(name, objectClass, prototypeClass);

		name = "CMXMLHttpRequest";
		objectClass = new XmlHttpRequest().getClass();
		prototypeClass = new XmlHttpRequest().getClass();
		environment.registerClass(name, objectClass, prototypeClass);

		name = "CMJSON";
		objectClass = new JsonBridge().getClass();
		prototypeClass = new JsonBridge().getClass();
		environment.registerClass(name, objectClass, prototypeClass);

		for (int i = 1; i <= 2; i++) {
			environment.initialize("s" + i);
		}
	}
}

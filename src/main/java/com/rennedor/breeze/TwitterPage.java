/*
 * Builds a page that asks whether to tell a friend before quitting, offering three buttons.
 * buildEnvironment first checks the clock against a fixed cutoff. Past that cutoff, it shows only
 * an expiry message and returns null. Otherwise it fills the inherited styles array with ten
 * selector rules, sets the title and the root session's style, then appends a logo, a space, two
 * line breaks and a container holding a question paragraph and a menu of three buttons. Each
 * button names a script handler through its onclick attribute. The Runtime created once the rules
 * exist is what the method returns, and attachEnvironment later initializes whatever environment
 * it is given.
 */
package com.rennedor.breeze;

import unnamed.BrElement;
import unnamed.CssColor;
import unnamed.CssSelector;
import unnamed.CssStyle;
import unnamed.DefaultStyles;
import unnamed.Element;
import unnamed.ContainerElement;
import unnamed.Environment;
import unnamed.ImageElement;
import unnamed.Node;
import unnamed.Paragraph;
import unnamed.Runtime;
import unnamed.Page;
import unnamed.TextNode;

/**
 * The page name is fixed at construction; rules, title and nodes only exist once buildEnvironment
 * has run.
 */
public final class TwitterPage extends Page {
	public TwitterPage() {
		setName("exitpage.html");
	}
	
	/**
	 * Works in a fixed order: expiry check, style rules, Runtime, title, root style, then nodes.
	 * Each node gets its own style object before it is appended, and onStyleChanged is called only
	 * after the append.
	 */
	public final Environment buildEnvironment() {
		
		// The beta build refuses to run after this point in time.
		long runEnv = 0;
		// The constant is compared against System.currentTimeMillis(), so both are milliseconds
		// since the epoch.
		final long today = 1228686681428L;
		runEnv = System.currentTimeMillis();
		// The comparison is strict, so a clock reading exactly equal to the cutoff still builds
		// the full page.
		if (runEnv > today) {
			TextNode textnode;
			
			// On this path the root's style becomes null, the message node also gets a null style,
			// and no rules, Runtime or other nodes are built, so the caller receives null instead
			// of an Environment.
			session.setStyle(null);
		    textnode = new TextNode("This beta application has expired.", null);
		    session.appendChild(textnode);
		    return null;
		}
		
		// binding styles
		styles = new CssStyle[10];
		
		// div#status
		CssStyle statusRule = new CssStyle();
		
		// The last selector argument runs 10, 9, 8 and so on down to 1 across styles[0] to
		// styles[9], so it always equals 10 minus the slot the rule is stored in.
		statusRule.setSelector(new CssSelector("status", null, "div", false, null, null, 10));
	
		
	
		
		
		
		
		// Code 131082 with CssColor(153) is the same pair the .user rule sets further down.
		statusRule.setParsedValue((short) 16384, 65577, 10, 100);
		statusRule.setValueWithPriority((short) 16384, 131082, new CssColor(153));
		
		
		
		styles[0] = statusRule;
		
		// div#messageBox
		CssStyle messageBoxRule = new CssStyle();
		
		// An id selector on div with no class, like the status rule above it.
		messageBoxRule.setSelector(new CssSelector("messageBox", null, "div", false, null, null, 9));
	
		
		
		
		
		
		
		
		// Parsed values take two ints after the code; here 65579 and 65581 get (0, -75), exactly
		// half of the (0, 150) given to 65572 and 65577 with the sign flipped, so negative numbers
		// are accepted.
		messageBoxRule.setParsedValue((short) 16384, 65568, 0, 1);
		// A file name is passed as a plain string value, like the keyword values below.
		messageBoxRule.setValueWithPriority((short) 16384, 17, "failwhale.png");
		messageBoxRule.setValueWithPriority((short) 16384, 24, new CssColor(0));
		messageBoxRule.setValueWithPriority((short) 16384, 27, new CssColor(0));
		messageBoxRule.setParsedValue((short) 16384, 65591, 12, 50);
		messageBoxRule.setValueWithPriority((short) 16384, 28, "solid");
		messageBoxRule.setValueWithPriority((short) 16384, 196611, "bold");
		messageBoxRule.setValueWithPriority((short) 16384, 65589, "absolute");
		messageBoxRule.setParsedValue((short) 16384, 65559, 0, 1);
		messageBoxRule.setValueWithPriority((short) 16384, 22, "solid");
		messageBoxRule.setValueWithPriority((short) 16384, 30, new CssColor(0));
		messageBoxRule.setParsedValue((short) 16384, 65562, 0, 1);
		messageBoxRule.setValueWithPriority((short) 16384, 196622, "hidden");
		messageBoxRule.setParsedValue((short) 16384, 65588, 14, 50);
		messageBoxRule.setValueWithPriority((short) 16384, 25, "solid");
		messageBoxRule.setParsedValue((short) 16384, 65572, 0, 150);
		messageBoxRule.setParsedValue((short) 16384, 65579, 0, -75);
		messageBoxRule.setValueWithPriority((short) 16384, 31, "solid");
		messageBoxRule.setParsedValue((short) 16384, 65581, 0, -75);
		messageBoxRule.setValueWithPriority((short) 16384, 131084, "center");
		messageBoxRule.setParsedValue((short) 16384, 65577, 0, 150);
		messageBoxRule.setValueWithPriority((short) 16384, 21, new CssColor(0));
		messageBoxRule.setParsedValue((short) 16384, 65565, 0, 1);
		
		// The rule only takes effect once stored; each slot from 0 to 9 is filled exactly once.
		styles[1] = messageBoxRule;
		
		// div#twits
		CssStyle twitsRule = new CssStyle();
		
		twitsRule.setSelector(new CssSelector("twits", null, "div", false, null, null, 8));
	
		
		
		
	
		
		
		
		
		
		
		
		
		// The twits rule sets codes 16 and 131082 to the same colors as the body rule and the root
		// style.
		twitsRule.setValueWithPriority((short) 16384, 16, new CssColor(0x9ae4e8));
		
		twitsRule.setValueWithPriority((short) 16384, 131082, new CssColor(0));
		
		
		
		styles[2] = twitsRule;
		
		// input.btn
		CssStyle btnRule = new CssStyle();
		
		// A class selector restricted to input elements, with no id.
		btnRule.setSelector(new CssSelector(null, "btn", "input", false, null, null, 7));
		
	
		
		
		
		
		
		
		
	
		
	
	
		
	
	
		
		// btnRule and menubtnRule set the same codes to the same values, with one exception: only
		// menubtnRule also sets 65577 to (10, 100).
		btnRule.setParsedValue((short) 16384, 65568, 0, 1);
		
	
	
	
		btnRule.setValueWithPriority((short) 16384, 196609, "small");
		
		btnRule.setValueWithPriority((short) 16384, 24, new CssColor(0x3366));
		
		btnRule.setValueWithPriority((short) 16384, 27, new CssColor(0x6699));
		
		btnRule.setValueWithPriority((short) 16384, 28, "solid");
		
		btnRule.setValueWithPriority((short) 16384, 22, "solid");
		
	
		
		btnRule.setParsedValue((short) 16384, 65559, 0, 1);
		
		btnRule.setValueWithPriority((short) 16384, 30, new CssColor(0x3366));
		
		btnRule.setParsedValue((short) 16384, 65562, 0, 1);
		
	
		
		btnRule.setValueWithPriority((short) 16384, 16, new CssColor(0x33ccff));
		
		btnRule.setValueWithPriority((short) 16384, 25, "solid");
		
		btnRule.setValueWithPriority((short) 16384, 31, "solid");
		
		
		
	
		
	
	
		
		btnRule.setValueWithPriority((short) 16384, 21, new CssColor(0x6699));
		
		btnRule.setValueWithPriority((short) 16384, 196608, "times");
	
		btnRule.setParsedValue((short) 16384, 65565, 0, 1);
		
		styles[3] = btnRule;
		
		// div.menudiv
		CssStyle menudivRule = new CssStyle();
		
		// The menu container built later repeats this rule's three entries in its own inline style
		// and also carries the menudiv class.
		menudivRule.setSelector(new CssSelector(null, "menudiv", "div", false, null, null, 6));
	
		
	
		
		
		
		
		
		
		
		
	
		
		
		
		
	
		
	
		
		
		// DefaultStyles.AUTO is a shared constant rather than a string, unlike the keyword values
		// used elsewhere.
		menudivRule.setValueWithPriority((short) 16384, 65580, DefaultStyles.AUTO);
	
		menudivRule.setValueWithPriority((short) 16384, 65579, DefaultStyles.AUTO);
	
	
		
		
		
		menudivRule.setParsedValue((short) 16384, 65577, 10, 90);
		
	
		
		
		
		
		
		
		styles[4] = menudivRule;
		
		// input.menubtn
		CssStyle menubtnRule = new CssStyle();
		
		// Each of the three buttons' inline styles copies every entry of this rule.
		menubtnRule.setSelector(new CssSelector(null, "menubtn", "input", false, null, null, 5));
		
	
		
		
		
		
		
		
		
	
		
	
	
		
	
	
		
		menubtnRule.setParsedValue((short) 16384, 65568, 0, 1);
		
	
	
	
		menubtnRule.setValueWithPriority((short) 16384, 196609, "small");
		
		menubtnRule.setValueWithPriority((short) 16384, 24, new CssColor(0x3366));
		
		menubtnRule.setValueWithPriority((short) 16384, 27, new CssColor(0x6699));
		
		menubtnRule.setValueWithPriority((short) 16384, 28, "solid");
		
		menubtnRule.setValueWithPriority((short) 16384, 22, "solid");
		
	
		
		menubtnRule.setParsedValue((short) 16384, 65559, 0, 1);
		
		menubtnRule.setValueWithPriority((short) 16384, 30, new CssColor(0x3366));
		
		menubtnRule.setParsedValue((short) 16384, 65562, 0, 1);
		
	
		
		menubtnRule.setValueWithPriority((short) 16384, 16, new CssColor(0x33ccff));
		
		menubtnRule.setValueWithPriority((short) 16384, 25, "solid");
		
		menubtnRule.setValueWithPriority((short) 16384, 31, "solid");
		
		
		
	
		
		
	
	
		
	
		// This is the one entry that btnRule lacks.
		menubtnRule.setParsedValue((short) 16384, 65577, 10, 100);
		
		menubtnRule.setValueWithPriority((short) 16384, 21, new CssColor(0x6699));
		
		menubtnRule.setValueWithPriority((short) 16384, 196608, "times");
		
		menubtnRule.setParsedValue((short) 16384, 65565, 0, 1);
		
	
		styles[5] = menubtnRule;
		
		// .user
		CssStyle userRule = new CssStyle();
		
		// With a null tag, this selector matches any element carrying the user class.
		userRule.setSelector(new CssSelector(null, "user", null, false, null, null, 4));
		
		
		
		
		
		
		
		
		
		
		
		
		
		
		
	
		
		
		// .user and .text both set 196609 to xx-small and 196608 to times; they differ in the
		// 196611 weight value and in what else they set.
		userRule.setValueWithPriority((short) 16384, 196609, "xx-small");
		
		
		
		
	
		
		userRule.setValueWithPriority((short) 16384, 196611, "bold");
			
		
	
		
	
	
		
	
		userRule.setValueWithPriority((short) 16384, 196608, "times");
		
		
		
	
		
		
		userRule.setValueWithPriority((short) 16384, 131082, new CssColor(153));
		
		
		styles[6] = userRule;
		
		// .text
		CssStyle textRule = new CssStyle();
		
		textRule.setSelector(new CssSelector(null, "text", null, false, null, null, 3));
		
		
		
		
		
		
		
		
		
		
		
		
		
		
		
	
		
		
		textRule.setValueWithPriority((short) 16384, 196609, "xx-small");
		
		
		
	
		
		// A keyword value for code 65570, passed as a string.
		textRule.setValueWithPriority((short) 16384, 65570, "block");
		
	
		
		
	
		
		
		// The only parsed value in the .text rule.
		textRule.setParsedValue((short) 16384, 65579, 0, 5);
	
	
		
		
		textRule.setValueWithPriority((short) 16384, 196611, "lighter");
		
	
		
	
		
		textRule.setValueWithPriority((short) 16384, 196608, "times");
		
		
		
		
		
		
		styles[7] = textRule;
		
		// .message
		CssStyle messageRule = new CssStyle();
		
		messageRule.setSelector(new CssSelector(null, "message", null, false, null, null, 2));
		
		
		
		
		
		
		
		
		
	
		
		// The message rule sets three codes: a parsed (0, 1), a dotted keyword and a color.
		messageRule.setParsedValue((short) 16384, 65559, 0, 1);

		
		
		
	
		
		messageRule.setValueWithPriority((short) 16384, 22, "dotted");
		
		
	
		
		
		messageRule.setValueWithPriority((short) 16384, 21, new CssColor(0xbdb76b));

		styles[8] = messageRule;
		
		// body
		CssStyle bodyRule = new CssStyle();
		
		// A tag-only selector, stored in the last slot with 1 as its final argument.
		bodyRule.setSelector(new CssSelector(null, null, "body", false, null, null, 1));
		
		
	
		
		
		
		
		
		
		
		
		
		
		
		
		
	
		
		
	
		
	
	
		
		
	
		
		
		
		
		
		
		// The same two colors appear in the twits rule and in the root style set below.
		bodyRule.setValueWithPriority((short) 16384, 16, new CssColor(0x9ae4e8));
		
		bodyRule.setValueWithPriority((short) 16384, 131082, new CssColor(0));
		
		
		
		
		
		
		styles[9] = bodyRule;
		

		// The Runtime is bound to this page after all ten rules exist, and it is the value the
		// method returns.
		Runtime scope = new Runtime(this);
		
		
		// PAGE TITLE
		setTitle("Mobi Twitter");
	
		
	
		
		// attach style to content node
		CssStyle style = null;
		style = new CssStyle();
		
		
		// The root style repeats the body rule's two codes and colors, but with 17 as the first
		// argument.
		style.setValueWithPriority((short) 17, 16, new CssColor(0x9ae4e8));
		
		style.setValueWithPriority((short) 17, 131082, new CssColor(0));
		
		
		
		// The root style is in place before any child node is appended.
		session.setStyle(style);
		
		
	
		// The root gets five direct children below (logo, space, two breaks, content), fewer than
		// the capacity of 9 set here.
		session.setSpacing(27);
		session.setCapacity(9);

		// The onload handler is given by name as a string, not as a reference.
		session.setAttribute("onload", "body_onload");
		
	
		// create a new node instance
		Node logo = null;
		CssStyle logoStyle = null;
		logoStyle = new CssStyle();
		// Every node built from here on gets its own fresh CssStyle with 131082 set to color 0,
		// using Short.MIN_VALUE as the first argument. The exceptions are logoSpace and
		// questionText, which reuse an existing style object.
		logoStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		logo = new ImageElement("twitter.png", logoStyle);
		
		
		
		// Only this node and the first button receive ids.
		logo.setId("logo");
		
		
		session.appendChild(logo);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		logo.onStyleChanged((short) 0);
	
		
		// create a new node instance, sharing the logo's style
		Node logoSpace = null;
		// Because logoStyle is the same object, a later change to it affects both the image and
		// this text node.
		logoSpace = new TextNode(" ", logoStyle);
		
		
		
		session.appendChild(logoSpace);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		logoSpace.onStyleChanged((short) 0);
	
		
		// create a new node instance
		Node firstBreak = null;
		CssStyle firstBreakStyle = null;
		firstBreakStyle = new CssStyle();
		firstBreakStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		// BrElement takes only a style; each break builds its own style object rather than sharing
		// one.
		firstBreak = new BrElement(firstBreakStyle);
		
		
		
		session.appendChild(firstBreak);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		firstBreak.onStyleChanged((short) 0);
	
		
		// create a new node instance
		Node secondBreak = null;
		CssStyle secondBreakStyle = null;
		secondBreakStyle = new CssStyle();
		secondBreakStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		secondBreak = new BrElement(secondBreakStyle);
		
		
		
		session.appendChild(secondBreak);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		secondBreak.onStyleChanged((short) 0);
	
		
		// create a new node instance
		Node content = null;
		CssStyle contentStyle = null;
		contentStyle = new CssStyle();
		contentStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		// The content container ends up with two children, the question paragraph and the menu.
		content = new ContainerElement(contentStyle);
		
		// The capacity of 5 exceeds the two children appended to this container.
		content.setCapacity(5);
		
	
		
		session.appendChild(content);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		content.onStyleChanged((short) 0);
		
		// create a new node instance
		Node question = null;
		CssStyle questionStyle = null;
		questionStyle = new CssStyle();
		questionStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		// The paragraph is appended to content, not to the root, and its text goes inside it
		// below.
		question = new Paragraph(false, questionStyle);
		
	
		
		content.appendChild(question);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		question.onStyleChanged((short) 0);
		
		// create a new node instance, sharing the paragraph's style
		Node questionText = null;
		// The text node reuses questionStyle, so it and its paragraph share one style object.
		questionText = new TextNode("Before quiting would you like to tell a friend about Mobi Twitter?", questionStyle);
		
		
		
		question.appendChild(questionText);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		questionText.onStyleChanged((short) 0);
		
		// create a new node instance
		Node menu = null;
		CssStyle menuStyle = null;
		menuStyle = new CssStyle();
		// These three entries use 99 as the first argument and copy menudivRule's entries exactly;
		// the 131082 entry uses the same Short.MIN_VALUE form as every other node.
		menuStyle.setValueWithPriority((short) 99, 65580, DefaultStyles.AUTO);
		menuStyle.setValueWithPriority((short) 99, 65579, DefaultStyles.AUTO);
		menuStyle.setParsedValue((short) 99, 65577, 10, 90);
		menuStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		menu = new ContainerElement(menuStyle);
		
		// The menu receives five children: three buttons with a break after the first two.
		menu.setCapacity(9);
		
		menu.setClassName("menudiv");
		
	
		
		content.appendChild(menu);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		menu.onStyleChanged((short) 0);
		
		// create a new node instance
		Node tellFriendButton = null;
		CssStyle tellFriendButtonStyle = null;
		tellFriendButtonStyle = new CssStyle();
		// All three button styles are separate but identical objects. Each repeats every
		// menubtnRule entry with 83 as the first argument, plus the common 131082 entry, so
		// changing one button's look leaves the other two unchanged.
		tellFriendButtonStyle.setParsedValue((short) 83, 65568, 0, 1);
		tellFriendButtonStyle.setValueWithPriority((short) 83, 196609, "small");
		tellFriendButtonStyle.setValueWithPriority((short) 83, 24, new CssColor(0x3366));
		tellFriendButtonStyle.setValueWithPriority((short) 83, 27, new CssColor(0x6699));
		tellFriendButtonStyle.setValueWithPriority((short) 83, 28, "solid");
		tellFriendButtonStyle.setValueWithPriority((short) 83, 22, "solid");
		tellFriendButtonStyle.setParsedValue((short) 83, 65559, 0, 1);
		tellFriendButtonStyle.setValueWithPriority((short) 83, 30, new CssColor(0x3366));
		tellFriendButtonStyle.setParsedValue((short) 83, 65562, 0, 1);
		tellFriendButtonStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		tellFriendButtonStyle.setValueWithPriority((short) 83, 16, new CssColor(0x33ccff));
		tellFriendButtonStyle.setValueWithPriority((short) 83, 25, "solid");
		tellFriendButtonStyle.setValueWithPriority((short) 83, 31, "solid");
		tellFriendButtonStyle.setParsedValue((short) 83, 65577, 10, 100);
		tellFriendButtonStyle.setParsedValue((short) 83, 65565, 0, 1);
		tellFriendButtonStyle.setValueWithPriority((short) 83, 196608, "times");
		tellFriendButtonStyle.setValueWithPriority((short) 83, 21, new CssColor(0x6699));
		
		// The second argument is the button's visible label.
		tellFriendButton = new Element("button", "Tell A Friend", tellFriendButtonStyle);
		
		
		
		tellFriendButton.setClassName("menubtn");
		// Only the first button gets an id; the other two have only the class.
		tellFriendButton.setId("firstbutton");
		
		// Handler names end in input1, input2 and input3, following the order in which the buttons
		// are appended.
		tellFriendButton.setAttribute("onclick", "u2_input1_onclick");
	
		menu.appendChild(tellFriendButton);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		tellFriendButton.onStyleChanged((short) 0);
		
		// create a new node instance
		Node tellFriendBreak = null;
		CssStyle tellFriendBreakStyle = null;
		tellFriendBreakStyle = new CssStyle();
		tellFriendBreakStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		tellFriendBreak = new BrElement(tellFriendBreakStyle);
		
		
		
		menu.appendChild(tellFriendBreak);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		tellFriendBreak.onStyleChanged((short) 0);
		
		// create a new node instance
		Node quitButton = null;
		CssStyle quitButtonStyle = null;
		quitButtonStyle = new CssStyle();
		quitButtonStyle.setParsedValue((short) 83, 65568, 0, 1);
		quitButtonStyle.setValueWithPriority((short) 83, 196609, "small");
		quitButtonStyle.setValueWithPriority((short) 83, 24, new CssColor(0x3366));
		quitButtonStyle.setValueWithPriority((short) 83, 27, new CssColor(0x6699));
		quitButtonStyle.setValueWithPriority((short) 83, 28, "solid");
		quitButtonStyle.setValueWithPriority((short) 83, 22, "solid");
		quitButtonStyle.setParsedValue((short) 83, 65559, 0, 1);
		quitButtonStyle.setValueWithPriority((short) 83, 30, new CssColor(0x3366));
		quitButtonStyle.setParsedValue((short) 83, 65562, 0, 1);
		quitButtonStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		quitButtonStyle.setValueWithPriority((short) 83, 16, new CssColor(0x33ccff));
		quitButtonStyle.setValueWithPriority((short) 83, 25, "solid");
		quitButtonStyle.setValueWithPriority((short) 83, 31, "solid");
		quitButtonStyle.setParsedValue((short) 83, 65577, 10, 100);
		quitButtonStyle.setParsedValue((short) 83, 65565, 0, 1);
		quitButtonStyle.setValueWithPriority((short) 83, 196608, "times");
		quitButtonStyle.setValueWithPriority((short) 83, 21, new CssColor(0x6699));
		
		// This is the second button in the menu, placed after the first break.
		quitButton = new Element("button", "Quit", quitButtonStyle);
		
		
		
		quitButton.setClassName("menubtn");
		
		
		// The handler is given as a name string, like the onclick values of the other two buttons.
		quitButton.setAttribute("onclick", "u2_input2_onclick");
	
		menu.appendChild(quitButton);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		quitButton.onStyleChanged((short) 0);
		
		// create a new node instance
		Node quitBreak = null;
		CssStyle quitBreakStyle = null;
		quitBreakStyle = new CssStyle();
		quitBreakStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		quitBreak = new BrElement(quitBreakStyle);
		
		
		
		menu.appendChild(quitBreak);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		quitBreak.onStyleChanged((short) 0);
		
		// create a new node instance
		Node stayButton = null;
		CssStyle stayButtonStyle = null;
		stayButtonStyle = new CssStyle();
		stayButtonStyle.setParsedValue((short) 83, 65568, 0, 1);
		stayButtonStyle.setValueWithPriority((short) 83, 196609, "small");
		stayButtonStyle.setValueWithPriority((short) 83, 24, new CssColor(0x3366));
		stayButtonStyle.setValueWithPriority((short) 83, 27, new CssColor(0x6699));
		stayButtonStyle.setValueWithPriority((short) 83, 28, "solid");
		stayButtonStyle.setValueWithPriority((short) 83, 22, "solid");
		stayButtonStyle.setParsedValue((short) 83, 65559, 0, 1);
		stayButtonStyle.setValueWithPriority((short) 83, 30, new CssColor(0x3366));
		stayButtonStyle.setParsedValue((short) 83, 65562, 0, 1);
		stayButtonStyle.setValueWithPriority((short) -32768, 131082, new CssColor(0));
		stayButtonStyle.setValueWithPriority((short) 83, 16, new CssColor(0x33ccff));
		stayButtonStyle.setValueWithPriority((short) 83, 25, "solid");
		stayButtonStyle.setValueWithPriority((short) 83, 31, "solid");
		stayButtonStyle.setParsedValue((short) 83, 65577, 10, 100);
		stayButtonStyle.setParsedValue((short) 83, 65565, 0, 1);
		stayButtonStyle.setValueWithPriority((short) 83, 196608, "times");
		stayButtonStyle.setValueWithPriority((short) 83, 21, new CssColor(0x6699));
		
		// This is the last child of the menu; no break follows it.
		stayButton = new Element("button", "Don't Quit!", stayButtonStyle);
		
		
		
		stayButton.setClassName("menubtn");
		
		
		// The onclick handler named here is u2_input3_onclick.
		stayButton.setAttribute("onclick", "u2_input3_onclick");
	
		menu.appendChild(stayButton);
		
	
		// set attribute values (after the node has been attached to the dom tree)
		stayButton.onStyleChanged((short) 0);
		
		
	
		
		// Returns the Runtime created above; only the expiry path returns null.
		return scope;
	}

	// Runs the page script's first section (builtins and functions).
	public final void attachEnvironment(Environment environment) {
		
		// This call does not depend on buildEnvironment. Passing it the null returned on the
		// expiry path would throw a NullPointerException.
		environment.initialize(null);
	}
}

/*
 * Builds a fixed status page in code. Unless a hard-coded expiry instant has passed,
 * buildEnvironment fills a ten-rule style list and hangs a tree of image, text, break, container,
 * field and button nodes under the inherited session. It also wires a soft-key menu and returns a
 * ScriptWindow made from the page. Past that instant it shows an expiry notice and returns null
 * instead. attachEnvironment prepares a given environment, registers three classes under script
 * names and runs two numbered initializations. Node styles repeat the declarations of the rules
 * whose selectors they match, and handlers are given as name strings.
 */
package com.rennedor.breeze;

import unnamed.CssColor;
import unnamed.JsonBridge;
import unnamed.LocalStore;
import unnamed.Node;
import unnamed.XmlHttpRequest;

/**
 * Declares no fields; everything it sets lands on inherited Page members such as name, styles and
 * session.
 */
public final class StatusPage extends unnamed.Page {

	public StatusPage() {
		// Only the page name is set at construction; rules and nodes exist only after
		// buildEnvironment runs.
		this.setName("status.html");
	}

	/**
	 * Builds rules first, then the window, then the node tree, and returns the window; the expired
	 * branch builds none of these.
	 */
	public final unnamed.Environment buildEnvironment() {
		long currentTimeMillis;
		// this beta build stops working after a fixed point in time
		if ((currentTimeMillis = System.currentTimeMillis()) > 1228686681428L) {
			// In the expired branch the listener is cleared with a null style and the notice is
			// appended unstyled.
			session.setListener((unnamed.CssStyle) null);
			unnamed.TextNode expiredText = new unnamed.TextNode(
					"This beta application has expired.", null);
			session.appendChild(expiredText);
			// Returning null ends the method here, so no ScriptWindow, rule list or node tree is
			// made for an expired build.
			return null;
		} else {

			// Each slot 0..9 is filled once below. The last CssSelector argument counts down from
			// 10 for styles[0] to 1 for styles[9].
			unnamed.CssStyle[] styles = new unnamed.CssStyle[10];

			// div#status

			unnamed.CssStyle statusRule;
			(statusRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					"status", null, "div", false, null, null, 10));
			// Every sheet rule passes 16384 as the first argument; the per-node styles further
			// down pass other short values for the same declarations.
			statusRule.setParsedValue((short) 16384, 65577, 10, 100);
			statusRule.setValueWithPriority((short) 16384, 131082,
					new CssColor(153));
			styles[0] = statusRule;

			// div#messageBox

			unnamed.CssStyle messageBoxRule;
			(messageBoxRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					"messageBox", null, "div", false, null, null, 9));
			// This rule sets 23 declarations. The messageBox node style later repeats the same
			// codes and values under the short 149.
			messageBoxRule.setParsedValue((short) 16384, 65568, 0, 1);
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
			styles[1] = messageBoxRule;

			// div#twits

			unnamed.CssStyle twitsRule;
			(twitsRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					"twits", null, "div", false, null, null, 8));
			// The body rule below sets these same two codes to the same colors.
			twitsRule.setValueWithPriority((short) 16384, 16,
					new CssColor(10151144));
			twitsRule.setValueWithPriority((short) 16384, 131082,
					new CssColor(0));
			styles[2] = twitsRule;

			// input.btn

			unnamed.CssStyle btnRule;
			(btnRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "btn", "input", false, null, null, 7));
			// menubtnRule repeats these 15 declarations and adds 65577 with (10, 100); the update
			// button's own style repeats this set under 115.
			btnRule.setParsedValue((short) 16384, 65568, 0, 1);
			btnRule.setValueWithPriority((short) 16384, 196609, "small");
			btnRule.setValueWithPriority((short) 16384, 24,
					new CssColor(13158));
			btnRule.setValueWithPriority((short) 16384, 27,
					new CssColor(26265));
			btnRule.setValueWithPriority((short) 16384, 28, "solid");
			btnRule.setValueWithPriority((short) 16384, 22, "solid");
			btnRule.setParsedValue((short) 16384, 65559, 0, 1);
			btnRule.setValueWithPriority((short) 16384, 30,
					new CssColor(13158));
			btnRule.setParsedValue((short) 16384, 65562, 0, 1);
			btnRule.setValueWithPriority((short) 16384, 16,
					new CssColor(3394815));
			btnRule.setValueWithPriority((short) 16384, 25, "solid");
			btnRule.setValueWithPriority((short) 16384, 31, "solid");
			btnRule.setValueWithPriority((short) 16384, 21,
					new CssColor(26265));
			btnRule.setValueWithPriority((short) 16384, 196608, "times");
			btnRule.setParsedValue((short) 16384, 65565, 0, 1);
			styles[3] = btnRule;

			// div.menudiv

			unnamed.CssStyle menudivRule;
			(menudivRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "menudiv", "div", false, null, null, 6));
			// Codes 65580 and 65579 take the shared AUTO constant here instead of a parsed number
			// pair.
			menudivRule.setValueWithPriority((short) 16384, 65580,
					unnamed.DefaultStyles.AUTO);
			menudivRule.setValueWithPriority((short) 16384, 65579,
					unnamed.DefaultStyles.AUTO);
			menudivRule.setParsedValue((short) 16384, 65577, 10, 90);
			styles[4] = menudivRule;

			// input.menubtn

			unnamed.CssStyle menubtnRule;
			(menubtnRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "menubtn", "input", false, null, null, 5));
			menubtnRule.setParsedValue((short) 16384, 65568, 0, 1);
			menubtnRule.setValueWithPriority((short) 16384, 196609, "small");
			menubtnRule.setValueWithPriority((short) 16384, 24,
					new CssColor(13158));
			menubtnRule.setValueWithPriority((short) 16384, 27,
					new CssColor(26265));
			menubtnRule.setValueWithPriority((short) 16384, 28, "solid");
			menubtnRule.setValueWithPriority((short) 16384, 22, "solid");
			menubtnRule.setParsedValue((short) 16384, 65559, 0, 1);
			menubtnRule.setValueWithPriority((short) 16384, 30,
					new CssColor(13158));
			menubtnRule.setParsedValue((short) 16384, 65562, 0, 1);
			menubtnRule.setValueWithPriority((short) 16384, 16,
					new CssColor(3394815));
			menubtnRule.setValueWithPriority((short) 16384, 25, "solid");
			menubtnRule.setValueWithPriority((short) 16384, 31, "solid");
			menubtnRule.setParsedValue((short) 16384, 65577, 10, 100);
			menubtnRule.setValueWithPriority((short) 16384, 21,
					new CssColor(26265));
			menubtnRule.setValueWithPriority((short) 16384, 196608, "times");
			menubtnRule.setParsedValue((short) 16384, 65565, 0, 1);
			styles[5] = menubtnRule;

			// .user

			unnamed.CssStyle userRule;
			(userRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "user", null, false, null, null, 4));
			// .user and .text share the size and family keywords; they differ in weight, and only
			// .text sets 65570 and 65579.
			userRule.setValueWithPriority((short) 16384, 196609, "xx-small");
			userRule.setValueWithPriority((short) 16384, 196611, "bold");
			userRule.setValueWithPriority((short) 16384, 196608, "times");
			userRule.setValueWithPriority((short) 16384, 131082,
					new CssColor(153));
			styles[6] = userRule;

			// .text

			unnamed.CssStyle textRule;
			(textRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "text", null, false, null, null, 3));
			textRule.setValueWithPriority((short) 16384, 196609, "xx-small");
			// The twitid node later sets this same code 65570 to "none" instead.
			textRule.setValueWithPriority((short) 16384, 65570, "block");
			textRule.setParsedValue((short) 16384, 65579, 0, 5);
			textRule.setValueWithPriority((short) 16384, 196611, "lighter");
			textRule.setValueWithPriority((short) 16384, 196608, "times");
			styles[7] = textRule;

			// .message

			unnamed.CssStyle messageRule;
			(messageRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, "message", null, false, null, null, 2));
			// Unlike the button rules, this one sets "dotted" on code 22 and a single color on 21.
			messageRule.setParsedValue((short) 16384, 65559, 0, 1);
			messageRule.setValueWithPriority((short) 16384, 22, "dotted");
			messageRule.setValueWithPriority((short) 16384, 21,
					new CssColor(12433259));
			styles[8] = messageRule;

			// body

			unnamed.CssStyle bodyRule;
			(bodyRule = new unnamed.CssStyle()).setSelector(new unnamed.CssSelector(
					null, null, "body", false, null, null, 1));
			bodyRule.setValueWithPriority((short) 16384, 16,
					new CssColor(10151144));
			bodyRule.setValueWithPriority((short) 16384, 131082,
					new CssColor(0));
			styles[9] = bodyRule;

			// The rule list is stored on the page before the window is built from this page.
			this.styles = styles;

			// The window is created from a page that already holds its rules; it is the value
			// returned at the end.
			unnamed.ScriptWindow theWindow = new unnamed.ScriptWindow(this);

			unnamed.CssStyle bodyStyle;
			(bodyStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) 17, 16, new CssColor(10151144));
			bodyStyle.setValueWithPriority((short) 17, 131082, new CssColor(0));

			// Compare the expired branch, which passes null here.
			session.setListener(bodyStyle);

			session.refreshLayouts(33);
			// Eight nodes are appended directly to session below: logo, its space, two breaks,
			// updates, status, twits and messageBox.
			session.setCapacity(15);

			// Handlers are given as name strings, as with the button's onclick and the menu key's
			// onclick.
			session.setAttribute("onload", "body_onload");
			unnamed.CssStyle logoStyle;
			(logoStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node logo;
			(logo = new unnamed.ImageElement("twitter.png", logoStyle))
					.setId("logo");
			session.appendChild(logo);
			// Every appended node is added to its parent first and then sent onStyleChanged(0);
			// that two-step order repeats for each node.
			logo.onStyleChanged((short) 0);
			// The space after the logo reuses logoStyle rather than a fresh style.
			unnamed.TextNode logoSpace = new unnamed.TextNode(" ", logoStyle);
			session.appendChild(logoSpace);
			logoSpace.onStyleChanged((short) 0);
			unnamed.CssStyle firstBreakStyle;
			(firstBreakStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node firstBreak;
			firstBreak = new unnamed.BrElement(firstBreakStyle);
			session.appendChild(firstBreak);
			firstBreak.onStyleChanged((short) 0);
			unnamed.CssStyle secondBreakStyle;
			(secondBreakStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node secondBreak;
			secondBreak = new unnamed.BrElement(secondBreakStyle);
			session.appendChild(secondBreak);
			secondBreak.onStyleChanged((short) 0);
			unnamed.CssStyle updatesStyle;
			(updatesStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			unnamed.ContainerElement updates;
			(updates = new unnamed.ContainerElement(updatesStyle)).setCapacity(12);
			updates.setId("updates");
			session.appendChild(updates);
			updates.onStyleChanged((short) 0);
			// The prompt text reuses the container's own style.
			unnamed.TextNode promptText = new unnamed.TextNode(
					"What are you doing? Enter a status update and click 'update'. ",
					updatesStyle);
			updates.appendChild(promptText);
			promptText.onStyleChanged((short) 0);
			unnamed.CssStyle promptBreakStyle;
			(promptBreakStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node promptBreak;
			promptBreak = new unnamed.BrElement(promptBreakStyle);
			updates.appendChild(promptBreak);
			promptBreak.onStyleChanged((short) 0);
			unnamed.CssStyle fieldBreakStyle;
			(fieldBreakStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node fieldBreak;
			fieldBreak = new unnamed.BrElement(fieldBreakStyle);
			updates.appendChild(fieldBreak);
			fieldBreak.onStyleChanged((short) 0);
			unnamed.CssStyle updateFieldStyle;
			(updateFieldStyle = new unnamed.CssStyle()).setParsedValue((short) 16384,
					65577, 10, 90);
			updateFieldStyle.setValueWithPriority((short) -32768, 131082,
					new CssColor(0));

			Node updateField;
			(updateField = new unnamed.Element("text", "", updateFieldStyle))
					.setId("update");
			updates.appendChild(updateField);
			updateField.onStyleChanged((short) 0);
			unnamed.CssStyle buttonBreakStyle;
			(buttonBreakStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) -32768, 131082, new CssColor(0));

			Node buttonBreak;
			buttonBreak = new unnamed.BrElement(buttonBreakStyle);
			updates.appendChild(buttonBreak);
			buttonBreak.onStyleChanged((short) 0);
			unnamed.CssStyle updateButtonStyle;
			(updateButtonStyle = new unnamed.CssStyle()).setParsedValue((short) 115,
					65568, 0, 1);
			updateButtonStyle.setValueWithPriority((short) 115, 196609, "small");
			updateButtonStyle.setValueWithPriority((short) 115, 24,
					new CssColor(13158));
			updateButtonStyle.setValueWithPriority((short) 115, 27,
					new CssColor(26265));
			updateButtonStyle.setValueWithPriority((short) 115, 28, "solid");
			updateButtonStyle.setValueWithPriority((short) 115, 22, "solid");
			updateButtonStyle.setParsedValue((short) 115, 65559, 0, 1);
			updateButtonStyle.setValueWithPriority((short) 115, 30,
					new CssColor(13158));
			updateButtonStyle.setParsedValue((short) 115, 65562, 0, 1);
			updateButtonStyle.setValueWithPriority((short) -32768, 131082,
					new CssColor(0));
			updateButtonStyle.setValueWithPriority((short) 115, 16,
					new CssColor(3394815));
			updateButtonStyle.setValueWithPriority((short) 115, 25, "solid");
			updateButtonStyle.setValueWithPriority((short) 115, 31, "solid");
			updateButtonStyle.setParsedValue((short) 115, 65565, 0, 1);
			updateButtonStyle.setValueWithPriority((short) 115, 196608, "times");
			updateButtonStyle.setValueWithPriority((short) 115, 21,
					new CssColor(26265));

			Node updateButton;
			(updateButton = new unnamed.Element("button",
					"Update", updateButtonStyle)).setClassName("btn");
			updateButton.setId("updatebutton");
			// Only this node and the menu key carry onclick names; the body carries onload.
			updateButton.setAttribute("onclick", "u5_input2_onclick");
			updates.appendChild(updateButton);
			updateButton.onStyleChanged((short) 0);
			// The space after the button shares the button's style object.
			unnamed.TextNode buttonSpace = new unnamed.TextNode(" ", updateButtonStyle);
			updates.appendChild(buttonSpace);
			buttonSpace.onStyleChanged((short) 0);
			unnamed.CssStyle twitIdStyle;
			(twitIdStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) 16384, 65570, "none");
			twitIdStyle.setValueWithPriority((short) -32768, 131082,
					new CssColor(0));

			unnamed.ContainerElement twitIdBox;
			(twitIdBox = new unnamed.ContainerElement(twitIdStyle)).setId("twitid");
			// twitid sits inside updates, while status, twits and messageBox are appended to
			// session.
			updates.appendChild(twitIdBox);
			twitIdBox.onStyleChanged((short) 0);
			unnamed.CssStyle statusStyle;
			(statusStyle = new unnamed.CssStyle()).setParsedValue((short) 165,
					65577, 10, 100);
			statusStyle.setValueWithPriority((short) 165, 131082,
					new CssColor(153));

			unnamed.ContainerElement statusBox;
			(statusBox = new unnamed.ContainerElement(statusStyle)).setId("status");
			session.appendChild(statusBox);
			statusBox.onStyleChanged((short) 0);
			unnamed.CssStyle twitsStyle;
			(twitsStyle = new unnamed.CssStyle()).setValueWithPriority(
					(short) 133, 16, new CssColor(10151144));
			twitsStyle.setValueWithPriority((short) 133, 131082,
					new CssColor(0));

			unnamed.ContainerElement twitsBox;
			(twitsBox = new unnamed.ContainerElement(twitsStyle)).setId("twits");
			session.appendChild(twitsBox);
			twitsBox.onStyleChanged((short) 0);
			unnamed.CssStyle messageBoxStyle;
			(messageBoxStyle = new unnamed.CssStyle()).setParsedValue((short) 149,
					65568, 0, 1);
			messageBoxStyle.setValueWithPriority((short) 149, 17, "failwhale.png");
			messageBoxStyle.setValueWithPriority((short) 149, 24, new CssColor(0));
			messageBoxStyle.setValueWithPriority((short) 149, 27, new CssColor(0));
			messageBoxStyle.setParsedValue((short) 149, 65591, 12, 50);
			messageBoxStyle.setValueWithPriority((short) 149, 28, "solid");
			messageBoxStyle.setValueWithPriority((short) 149, 196611, "bold");
			messageBoxStyle.setValueWithPriority((short) 149, 65589, "absolute");
			messageBoxStyle.setParsedValue((short) 149, 65559, 0, 1);
			messageBoxStyle.setValueWithPriority((short) 149, 22, "solid");
			messageBoxStyle.setValueWithPriority((short) 149, 30, new CssColor(0));
			messageBoxStyle.setParsedValue((short) 149, 65562, 0, 1);
			messageBoxStyle.setValueWithPriority((short) -32768, 131082,
					new CssColor(0));
			messageBoxStyle.setValueWithPriority((short) 149, 196622, "hidden");
			messageBoxStyle.setValueWithPriority((short) 149, 25, "solid");
			messageBoxStyle.setParsedValue((short) 149, 65588, 14, 50);
			messageBoxStyle.setParsedValue((short) 149, 65579, 0, -75);
			messageBoxStyle.setParsedValue((short) 149, 65572, 0, 150);
			messageBoxStyle.setValueWithPriority((short) 149, 31, "solid");
			messageBoxStyle.setParsedValue((short) 149, 65581, 0, -75);
			messageBoxStyle.setParsedValue((short) 149, 65577, 0, 150);
			messageBoxStyle.setValueWithPriority((short) 149, 131084, "center");
			messageBoxStyle.setParsedValue((short) 149, 65565, 0, 1);
			messageBoxStyle.setValueWithPriority((short) 149, 21, new CssColor(0));

			unnamed.ContainerElement messageBox;
			(messageBox = new unnamed.ContainerElement(messageBoxStyle))
					.setId("messageBox");
			session.appendChild(messageBox);
			messageBox.onStyleChanged((short) 0);
			unnamed.CssStyle historyStyle = new unnamed.CssStyle();

			unnamed.History history;
			history = new unnamed.History();
			// History is installed as the soft-key bar before its style is set, and it is never
			// appended to session.
			setSoftKeyBar(history);
			history.setStyle(historyStyle);
			history.onStyleChanged((short) 0);
			unnamed.CssStyle menuKeyStyle = new unnamed.CssStyle();

			unnamed.AnchorBox menuKey;
			// The menu key gets an empty style and its own onclick name before being placed on the
			// left soft key.
			menuKey = new unnamed.AnchorBox("Menu");
			menuKey.setStyle(menuKeyStyle);

			menuKey.onStyleChanged((short) 0);
			menuKey.setAttribute("onclick", "key0_onclick");
			// The key is attached through the history bar, not through the node tree.
			history.setSoftKeyItem(menuKey, unnamed.Screen.keyLeftSoft);

			// Reached only in the unexpired branch; this is the window built before the node tree.
			return theWindow;
		}
	}

	/**
	 * Prepares the environment, registers three script classes, then runs two numbered
	 * initializations, in that fixed order.
	 */
	public final void attachEnvironment(unnamed.Environment environment) {
		// The null initialization runs before any class is registered; the "s" initializations run
		// only after all three.
		environment.initialize(null);

		String name = "CMLocalStore";
		// getClass on a fresh instance gives LocalStore's class, so both arguments name the same
		// class; each line also runs the constructor once.
		Class objectClass = new LocalStore().getClass();
		Class prototypeClass = new LocalStore().getClass();
		// The script-side name differs from the Java class name; scripts would use "CMLocalStore".
		environment.registerClass(name, objectClass, prototypeClass);

		name = "CMXMLHttpRequest";
		// Registered the same way as LocalStore: one class serves as both object and prototype.
		objectClass = new XmlHttpRequest().getClass();
		prototypeClass = new XmlHttpRequest().getClass();
		environment.registerClass(name, objectClass, prototypeClass);

		name = "CMJSON";
		// The third and last registration; nothing is registered after the loop begins.
		objectClass = new JsonBridge().getClass();
		prototypeClass = new JsonBridge().getClass();
		environment.registerClass(name, objectClass, prototypeClass);

		// The names are built by concatenation: i=1 gives "s1" and i=2 gives "s2", so the bound 2
		// fixes two calls.
		for (int i = 1; i <= 2; i++) {
			environment.initialize("s" + i);
		}
	}
}

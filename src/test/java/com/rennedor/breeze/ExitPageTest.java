package com.rennedor.breeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import unnamed.Node;
import unnamed.Router;

/** exitpage.html: the exit page (TwitterPage, Runtime), reached from the menu's "Quit". Quitting runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitPageTest {

    /**
     * Phone.start returns at once once the MIDlet runs in this JVM, so every test begins on
     * whatever page the one before it left.
     */
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void dontQuitGoesBackIntoTheProgram() {
        openExitPage();
        // press moves the focus down from Tell A Friend one button at a time; it never presses UP.
        press("Don't Quit!");
        Phone.waitForPage("index.html");
        assertNotNull(Phone.node("twitid"));
    }

    @Test
    public void openingFocusesTellAFriendWhichOpensThatPage() {
        openExitPage();
        Phone.waitFor("the focus on Tell A Friend", () -> Phone.node("firstbutton").hasFocus());
        assertEquals("Tell A Friend", Phone.prop("firstbutton", "value"));
        Phone.key(Phone.FIRE);
        Phone.waitForPage("tellAFriend.html");
    }

    /**
     * Under NAME_ASCENDING this sorts last. After it the MIDlet has ended, so no later test in
     * this JVM can drive its pages.
     */
    @Test
    public void quitEndsTheMidlet() {
        openExitPage();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof CMBMTWITTER);
        press("Quit");
        // notifyDestroyed() hands the device back to MicroEmulator's launcher
        Phone.waitFor("MicroEmulator's launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
        Phone.waitFor("the launcher's list", () -> Phone.display() != null && Phone.display().getCurrent() instanceof List);
        assertNull(Router.getCanvas()); // the MIDlet's own destroyApp ran: MicroEmulator skips it after notifyDestroyed
    }

    /** From the settings page, the menu or the tell-a-friend page, goes through the menu's "Quit" to the exit page. */
    private static void openExitPage() {
        // Only the settings page, the menu and the tell-a-friend page are handled. From any other
        // page the wait for menu.html fails after 60 s.
        if (Phone.page().startsWith("tellAFriend.html")) {
            Phone.key(Phone.LEFT_SOFT); // "Back to Menu"
        } else if (Phone.page().startsWith("index.html")) {
            Phone.key(Phone.RIGHT_SOFT); // "Don't Save"
        }
        Phone.waitForPage("menu.html");
        Phone.key(Phone.RIGHT_SOFT); // "Quit"
        Phone.waitForPage("exitpage.html");
        Phone.waitFor("the exit page's buttons", () -> Phone.node("firstbutton") != null);
    }

    /** Moves the focus down from "Tell A Friend" to the button with this label, as a user does, and presses fire. */
    private static void press(String label) {
        Phone.waitFor("the focus on Tell A Friend", () -> Phone.node("firstbutton").hasFocus());
        // The buttons' siblings include line breaks. The loop expects each DOWN to move the focus
        // to the next button in this child order.
        Vector nodes = Phone.node("firstbutton").getParentNode().getChildren();
        for (int i = 0; i < nodes.size(); i++) {
            Node button = (Node) nodes.elementAt(i);
            if (button.getProperty("value") == null) continue; // a line break
            if (!button.hasFocus()) {
                Phone.key(Phone.DOWN);
                // Waiting after every DOWN keeps the key presses from outrunning the focus.
                Phone.waitFor("the focus on " + button.getProperty("value").stringValue(), button::hasFocus);
            }
            if (label.equals(button.getProperty("value").stringValue())) {
                Phone.key(Phone.FIRE);
                return;
            }
        }
        // Reached when no button has this label, with the focus left on the last button.
        fail("no button " + label);
    }
}

package com.rennedor.breeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandIns.Status;

/** status.html: posting a status update (StatusPage, ScriptWindow). */
public class StatusPageTest {
    static final String NOT_REGISTERED = "You can not update your status until you register your Twitter account in the settings page.";
    static String firstBox, firstStatus;
    static boolean firstUpdateDisabled, firstButtonDisabled;

    /** The first visit comes before any id is saved (once saved, the session keeps an id). */
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.waitForPage("index.html");
        Phone.key(Phone.RIGHT_SOFT);
        openStatusPage();
        firstUpdateDisabled = Phone.prop("update", "disabled").equals("true");
        firstButtonDisabled = Phone.prop("updatebutton", "disabled").equals("true");
        firstBox = Phone.text("messageBox");
        firstStatus = Phone.text("status");
    }

    @Test
    public void withoutASavedIdTheFormIsDisabled() {
        assertTrue(firstUpdateDisabled);
        assertTrue(firstButtonDisabled);
        assertEquals(NOT_REGISTERED, firstBox);
        assertEquals(NOT_REGISTERED + "  Select 'Menu' to go back.", firstStatus);
    }

    @Test
    public void updateSendsTheStatusShowsItAndItReachesTheTimelines() {
        saveCredentials("alice", "wonderland");
        openStatusPage();
        assertEquals("Using twitter id: alice", Phone.text("twitid"));
        assertTrue(Phone.node("update").hasFocus());
        post("Tea at the March Hare's");
        Phone.waitFor("the reply", () -> Phone.text("status").equals("Update successfully sent") && Phone.text("twits").length() > 0);
        Status s = Phone.stubs.statuses().get(0);
        assertEquals("Tea at the March Hare's", s.text());
        assertEquals("alice", s.user().screenName());
        assertTrue(Phone.text("twits"), Phone.text("twits").matches("alice @ \\w{3} \\w{3} \\d\\d \\d\\d:\\d\\d:\\d\\dTea at the March Hare's"));

        Phone.key(Phone.LEFT_SOFT);
        toMenu();
        Phone.key(Phone.FIRE);
        Phone.waitForPage("feedpage.html");
        Phone.waitFor("the focus on Public", () -> Phone.focused("public"));
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("alice's timeline", () -> Phone.text("status").startsWith("user_timeline.json updated: "));
        assertTrue(Phone.text("twits"), Phone.text("twits").startsWith("alice @ ") && Phone.text("twits").contains("Tea at the March Hare's"));
    }

    @Test
    public void updateWithNoTextSaysSoAndSendsNothing() {
        saveCredentials("alice", "wonderland");
        openStatusPage();
        int before = Phone.stubs.statuses().size();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the message box", () -> Phone.node("messageBox").isVisible());
        assertEquals("You have not entered anything.", Phone.text("messageBox"));
        assertEquals(before, Phone.stubs.statuses().size());
    }

    @Test
    public void plusSignsAndCharactersBeyondAsciiArriveAsTyped() {
        saveCredentials("alice", "wonderland");
        openStatusPage();
        post("1+1=2 & caf\u00e9 \u20ac5");
        Phone.waitFor("the reply", () -> Phone.text("status").equals("Update successfully sent") && Phone.text("twits").length() > 0);
        assertEquals("1+1=2 & caf\u00e9 \u20ac5", Phone.stubs.statuses().get(0).text());
        assertTrue(Phone.text("twits"), Phone.text("twits").endsWith("1+1=2 & caf\u00e9 \u20ac5"));
    }

    @Test
    public void aWrongPasswordSaysTheAccountWasNotFound() {
        saveCredentials("alice", "looking-glass");
        openStatusPage();
        List<Status> before = Phone.stubs.statuses();
        post("Off with their heads");
        Phone.waitFor("the reply", () -> Phone.text("status").startsWith("Updated: "));
        assertEquals("Twitter could not find the specified user account.", Phone.text("messageBox"));
        assertEquals(before, Phone.stubs.statuses());
    }

    /** Waits for the menu (after a key that leads there), then "Update your Status" and the page's onload. */
    private static void openStatusPage() {
        toMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitForPage("status.html");
        Phone.waitFor("the page's onload", () -> Phone.text("status").length() + Phone.text("twitid").length() > 0);
    }

    /** Waits for the menu and its onload focus on the first button. */
    private static void toMenu() {
        Phone.waitForPage("menu.html");
        Phone.waitFor("the focus on the first button", () -> Phone.focused("firstbutton"));
    }

    /** From the status page: "Menu", "Change Settings", the id and the password, "Save Changes"; ends on the menu. */
    private static void saveCredentials(String id, String pwd) {
        Phone.key(Phone.LEFT_SOFT);
        toMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitForPage("index.html");
        Phone.waitFor("the focus on the id", () -> Phone.focused("twitid"));
        Phone.key(Phone.FIRE);
        Phone.type(id);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.type(pwd);
        Phone.key(Phone.LEFT_SOFT);
    }

    /** Types the text into #update (which has the focus) and presses "Update". */
    private static void post(String text) {
        Phone.key(Phone.FIRE);
        Phone.type(text);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
    }
}

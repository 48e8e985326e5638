package com.rennedor.breeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennedor.util.HttpClient;
import unnamed.BrowserCanvas;
import unnamed.Node;
import unnamed.Rect;
import unnamed.Router;

/** menu.html (MenuScreen, MainScope) and feedpage.html (FeedPage, Env): the menu and the timelines. */
public class MenuAndFeedTest {

    @BeforeClass
    public static void start() throws Exception {
        // The app is started only once per JVM. Other test classes in the same run share it, and
        // with it their page and stored credentials.
        Phone.start();
    }

    @Test
    public void menuFocusStartsOnPublicFeedsAndEveryButtonGoesToItsPageAndBack() {
        toMenu();
        String[] pages = { "feedpage.html", "userpage.html", "status.html", "index.html?change=true", "tellAFriend.html" };
        for (int i = 0; i < pages.length; i++) {
            // Button i is reached by i DOWN presses from the first button. For example, i = 3
            // presses DOWN three times and opens the settings page with change=true.
            for (int d = 0; d < i; d++) Phone.key(Phone.DOWN);
            Phone.key(Phone.FIRE);
            Phone.waitForPage(pages[i]);
            assertEquals(pages[i], Phone.page());
            // menu() waits for the focus to return to the first button, so the DOWN count starts
            // again from zero for the next page.
            Phone.key(pages[i].startsWith("index") ? Phone.RIGHT_SOFT : Phone.LEFT_SOFT); // "Don't Save" / "Menu"
            menu();
        }
        // The loop ends on the exit page, and toMenu in the next test leads back from there.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitForPage("exitpage.html");
    }

    @Test
    public void theCentredMenuBoxKeepsWithinTheBody() {
        toMenu();
        Rect box = Phone.node("firstbutton").getParentNode().getLayoutBox().bounds; // div.menudiv, margins auto
        // The left edge of 4 is the body's margin, the same margin that puts the right edge at
        // 172.
        assertEquals(4, box.left);
        assertEquals(172, box.right); // the body's right edge: screen 176 less its margin
    }

    @Test
    public void publicListsEveryStatusNewestFirstWithOneJustPosted() throws Exception {
        post("carol", "singer", "Posted straight to the stand-in");
        saveCredentials("alice", "wonderland");
        openFeed();
        assertEquals("Public", focusedValue());
        Phone.key(Phone.FIRE);
        Phone.waitFor("the public timeline", () -> Phone.text("status").startsWith("public_timeline.json updated: Mon Dec 01 "));
        String twits = Phone.text("twits");
        assertTrue(twits, twits.startsWith("carol @ Mon Dec 01 "));
        int posted = twits.indexOf("Posted straight to the stand-in");
        int bob = twits.indexOf("bob @ Wed Nov 05 12:34:56Can we fix it? Yes we can!");
        assertTrue(twits, posted > 0 && bob > posted && twits.endsWith("carol @ Tue Nov 04 09:15:00Good morning from Carol"));
    }

    @Test
    public void mineListsOwnStatusesAndFriendsThoseOfTheFollowed() {
        // With credentials saved, the feed page offers Public, Mine and Friends in that focus
        // order.
        saveCredentials("alice", "wonderland");
        openFeed();
        Phone.key(Phone.DOWN);
        assertEquals("Mine", focusedValue());
        Phone.key(Phone.FIRE);
        Phone.waitFor("the own timeline", () -> Phone.text("status").startsWith("user_timeline.json updated: "));
        assertEquals("alice @ Wed Nov 05 18:02:10Down the rabbit hole with \"Breeze\" & friends", Phone.text("twits"));
        Phone.key(Phone.DOWN);
        assertEquals("Friends", focusedValue());
        Phone.key(Phone.FIRE);
        Phone.waitFor("the friends timeline", () -> Phone.text("status").startsWith("friends_timeline.json updated: "));
        String twits = Phone.text("twits");
        assertTrue(twits, twits.startsWith("alice @ Wed Nov 05 18:02:10") && twits.contains("bob @ Wed Nov 05 12:34:56"));
        // Carol is not in alice's friends list, so the friends timeline must hold none of her
        // statuses.
        assertFalse(twits, twits.contains("carol @"));
    }

    @Test
    public void withoutStoredCredentialsOnlyRefreshPublicTimeLineIsOffered() {
        // Saving empty fields clears the stored credentials, and the page then drops the timeline
        // choices.
        saveCredentials("", "");
        openFeed();
        assertEquals("", Phone.text("timelines")); // "Select Time Line:" and the three buttons are gone
        assertEquals("Refresh Public TimeLine", focusedValue());
        Phone.key(Phone.FIRE);
        Phone.waitFor("the public timeline", () -> Phone.text("status").startsWith("public_timeline.json updated: "));
        assertTrue(Phone.text("twits").contains("bob @ Wed Nov 05 12:34:56Can we fix it? Yes we can!"));
    }

    @Test
    public void aWrongPasswordShowsTheFailureInTheMessageBoxUntilAKeyIsPressed() {
        saveCredentials("alice", "looking-glass");
        openFeed();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the message box", () -> "visible".equals(messageBoxVisibility()));
        assertEquals("Failed to make network request: Unauthorized(401)", Phone.text("messageBox"));
        assertEquals("", Phone.text("twits"));
        // Any key press hides the message box again, while the list of statuses stays empty.
        Phone.key(Phone.UP);
        assertEquals("hidden", messageBoxVisibility());
    }

    @Test
    public void abortStopsTheRunningRequest() throws Exception {
        saveCredentials("alice", "wonderland");
        openFeed();
        // The static lock of HttpClient is taken through reflection. Holding it keeps the request
        // from going out, so the Abort soft key can be pressed while the request is pending.
        Field lock = HttpClient.class.getDeclaredField("lock");
        lock.setAccessible(true);
        synchronized (lock.get(null)) { // a slow network: no request gets through until "Abort" is pressed
            Phone.key(Phone.FIRE);
            Phone.waitFor("the request", () -> "Fetching data please wait...".equals(Phone.text("status")));
            Phone.key(Phone.RIGHT_SOFT);
            Phone.waitFor("the abort", () -> Phone.text("status").startsWith("Aborted request: "));
        }
        // Leaving the synchronized block releases the lock, and the cancelled request then runs.
        // Two settle calls give it about 600 ms to finish.
        Phone.settle(); // the request, cancelled, now goes through and must not overwrite the status
        Phone.settle();
        assertTrue(Phone.text("status"), Phone.text("status").startsWith("Aborted request: Mon Dec 01 "));
        assertEquals("", Phone.text("twits"));
    }

    /** POSTs a status to the Twitter stand-in as another client would. */
    private static void post(String id, String pwd, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://twitter.com/statuses/update.json").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The Basic header is the Base64 form of "id:pwd" encoded in UTF-8. The body is one
        // form-encoded status field.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((id + ":" + pwd).getBytes("UTF-8")));
        c.getOutputStream().write(("status=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    /** Saves the credentials on the settings page ("Change Settings"), as a user does, and lands on the menu. */
    private static void saveCredentials(String id, String pwd) {
        toMenu();
        // Three DOWN presses from the first button reach "Change Settings", the fourth button.
        for (int d = 0; d < 3; d++) Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitForPage("index.html");
        focusOn("twitid");
        // FIRE opens a native TextBox for the field, and type() fills it and returns to the page.
        // DOWN then moves to the password field.
        Phone.key(Phone.FIRE);
        Phone.type(id);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.type(pwd);
        // The left soft key saves the settings and goes to the menu.
        Phone.key(Phone.LEFT_SOFT);
        menu();
    }

    private static void openFeed() {
        toMenu();
        Phone.key(Phone.FIRE);
        Phone.waitForPage("feedpage.html");
        // Either value is accepted because the page shows "Refresh Public TimeLine" instead of the
        // choices when no credentials are stored.
        Phone.waitFor("the focus on the timelines",
                () -> "Public".equals(focusedValue()) || "Refresh Public TimeLine".equals(focusedValue()));
    }

    /** Goes back to the menu with the current page's own soft keys (the exit page through "Don't Quit!"). */
    private static void toMenu() {
        String p = Phone.page();
        if (p.startsWith("menu.html")) return;
        if (p.startsWith("exitpage.html")) {
            // The exit page focuses its first button, and two DOWN presses reach "Don't Quit!",
            // which leads to the settings page.
            focusOn("firstbutton");
            Phone.key(Phone.DOWN);
            Phone.key(Phone.DOWN);
            Phone.key(Phone.FIRE);
            Phone.waitForPage("index.html");
            p = Phone.page();
        }
        // The settings page leaves without saving by its right soft key, and other pages go back
        // to the menu by their left one.
        Phone.key(p.startsWith("index.html") ? Phone.RIGHT_SOFT : Phone.LEFT_SOFT);
        menu();
    }

    /** Waits for the menu and its focus on "Public Feeds". */
    private static void menu() {
        Phone.waitForPage("menu.html");
        focusOn("firstbutton");
    }

    /** Waits for the focus on the element with this id (a page's onload sets it after the page shows). */
    private static void focusOn(String id) {
        Phone.waitFor("the focus on #" + id, () -> Phone.focused(id));
    }

    private static String focusedValue() {
        try {
            // The canvas keeps the focused node in a private field. A null focus gives null here
            // instead of throwing.
            Field f = BrowserCanvas.class.getDeclaredField("focus");
            f.setAccessible(true);
            Node n = (Node) f.get(Router.getCanvas());
            return n == null ? null : n.getProperty("value").stringValue();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String messageBoxVisibility() {
        // The message box is shown and hidden through its inline style, so its visibility property
        // holds "visible" or "hidden".
        return Phone.node("messageBox").getProperty("style").toObject().get("visibility").stringValue();
    }
}

package com.rennedor.breeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.ContainerElement;
import unnamed.LocalStore;
import unnamed.Node;
import unnamed.Rect;
import unnamed.Router;

/** index.html: the settings page (IndexPage, GlobalScope). */
public class SettingsPageTest {
    static final String VALID = "Your Twitter credentials are valid.";
    /** The colour of the focus outline (BrowserCanvas.paintFocus). */
    static final int OUTLINE = 0x3366CC;
    static String firstPage;
    static boolean firstFocusOnId, firstUsersShown;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.waitForPage("index.html");
        Phone.idle();
        // Read once here, because later tests change the page. This assumes this class starts the
        // MIDlet first in its JVM.
        firstPage = Phone.page();
        firstFocusOnId = Phone.node("twitid").hasFocus();
        firstUsersShown = Phone.node("hideusers").isVisible();
    }

    @Test
    public void firstStartShowsTheFormWithFocusOnTheId() {
        assertEquals("index.html", firstPage);
        assertTrue(firstFocusOnId);
        assertFalse(firstUsersShown);
    }

    @Test
    public void saveStoresTheCredentialsAndChangeSettingsShowsThem() throws Exception {
        openSettings();
        enter("alice", "wonderland");
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("menu.html");
        assertEquals("alice", LocalStore.getString("twitid"));
        assertEquals("wonderland", LocalStore.getString("twitpwd"));
        // "twitter" is written on save and, as the next test shows, remains after an empty id is
        // saved.
        assertTrue(LocalStore.exists("twitter"));

        openSettings();
        assertEquals("alice", Phone.prop("twitid", "value"));
        assertEquals("wonderland", Phone.prop("twitpwd", "value"));
        assertTrue(Phone.node("twitid").hasFocus());
    }

    @Test
    public void savingAnEmptyIdRemovesTheCredentials() throws Exception {
        // Written straight to the store, not through the page.
        LocalStore.setString("twitid", "bob");
        LocalStore.setString("twitpwd", "lookingglass");
        openSettings();
        enter("", "lookingglass");
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("menu.html");
        assertFalse(LocalStore.exists("twitid"));
        assertFalse(LocalStore.exists("twitpwd"));
        assertTrue(LocalStore.exists("twitter"));
    }

    @Test
    public void dontSaveGoesToTheMenuAndStoresNothing() throws Exception {
        openSettings();
        // Null when no earlier test in this JVM saved an id.
        String before = LocalStore.getString("twitid");
        enter("carol", "secret");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitForPage("menu.html");
        assertEquals(before, LocalStore.getString("twitid"));
    }

    @Test
    public void verifyTellsThatTheCredentialsAreValid() {
        openSettings();
        enter("alice", "wonderland");
        verify();
        assertEquals(VALID, Phone.text("messageBox"));
        assertEquals(VALID, Phone.text("status"));
    }

    @Test
    public void verifyWithAWrongPasswordOrNoIdSaysSo() {
        openSettings();
        enter("alice", "wrong");
        verify();
        assertEquals("Twitter could not find the specified user account.", Phone.text("messageBox"));
        // The key that hides the message box also moves the focus. Verify → password → id leaves
        // the focus on the id, as enter expects.
        Phone.key(Phone.UP);
        Phone.key(Phone.UP);
        enter("", "");
        verify();
        assertEquals("There is no Twitter ID to verify.", Phone.text("messageBox"));
    }

    @Test
    public void theMessageBoxCoversTheFocusOutlineAndAnyKeyHidesIt() {
        openSettings();
        enter("", "");
        verify(); // the focus stays on "Verify", under the box
        Node box = Phone.node("messageBox");
        // With grow 0, no outline pixel may show inside the box's own area.
        assertEquals(0, Phone.pixels(Phone.snapshot(), OUTLINE, onScreen(box, 0)));
        Phone.key(Phone.UP);
        assertFalse(box.isVisible());
        assertTrue(Phone.focused("twitpwd"));
        // Counts outline pixels up to one pixel outside the field's border box.
        assertTrue(Phone.pixels(Phone.snapshot(), OUTLINE, onScreen(Phone.node("twitpwd"), 1)) > 0);
    }

    @Test
    public void clearEmptiesBothFields() {
        openSettings();
        enter("alice", "wonderland");
        // From the password field, DOWN reaches Verify and then Clear.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        assertEquals("", Phone.prop("twitid", "value"));
        assertEquals("", Phone.prop("twitpwd", "value"));
    }

    @Test
    public void removeSelectedRemovesTheCheckedUsers() throws Exception {
        // Ids are joined with "|". The list shows each id after two spaces, e.g. "  bob  carol
        // dave".
        LocalStore.setString("twituserids", "bob|carol|dave");
        openSettings();
        Phone.waitFor("the saved users", () -> "  bob  carol  dave".equals(Phone.text("userlist")));
        assertTrue(Phone.node("hideusers").isVisible());
        // Each user takes three children of userlist, checkbox first: dave, index 2, is child 6.
        downTo(checkbox(0));
        Phone.key(Phone.FIRE);
        downTo(checkbox(2));
        Phone.key(Phone.FIRE);
        downTo(Phone.node("removebtn"));
        Phone.key(Phone.FIRE);
        // bob and dave were checked, so only carol stays.
        assertEquals("carol", LocalStore.getString("twituserids"));
        assertEquals("  carol", Phone.text("userlist"));
    }

    @Test
    public void removeAllAsksAndOnOkRemovesEveryUser() throws Exception {
        LocalStore.setString("twituserids", "bob|carol");
        openSettings();
        downTo(Phone.node("clearbtn"));
        Phone.key(Phone.FIRE);
        assertEquals("Really clear all users from your saved user list?", alert().getString());
        Phone.command(alert(), "Cancel");
        // The Alert replaced the canvas. Keys sent before the canvas shows again would go to the
        // Alert.
        Phone.waitFor("the page", () -> Router.getCanvas().isShown());
        Phone.idle();
        assertEquals("bob|carol", LocalStore.getString("twituserids"));

        downTo(Phone.node("clearbtn"));
        Phone.key(Phone.FIRE);
        Phone.command(alert(), "OK");
        Phone.waitFor("the list to go", () -> !Phone.node("hideusers").isVisible());
        // OK removes the key itself, not just its value.
        assertNull(LocalStore.getString("twituserids"));
    }

    /** Leaves the page without saving if on the settings page, then opens the menu's "Change Settings". */
    private static void openSettings() {
        // Leaving through "Don't Save" stores nothing that was half entered.
        if (Phone.page().startsWith("index.html")) {
            Phone.key(Phone.RIGHT_SOFT);
            Phone.waitForPage("menu.html");
        }
        Phone.idle();
        // Three DOWNs from Public Feeds reach "Change Settings".
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitForPage("index.html");
        Phone.idle();
    }

    /** Types the id and the password into the fields (focus on the id), leaving the focus on the password. */
    private static void enter(String id, String pwd) {
        Phone.key(Phone.FIRE);
        Phone.type(id);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.type(pwd);
    }

    /** Moves from the password field to "Verify", presses it and waits for the message box (a first https request is slow). */
    private static void verify() {
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        long end = System.currentTimeMillis() + 60000;
        while (!Phone.node("messageBox").isVisible() && System.currentTimeMillis() < end)
            Phone.settle();
        assertTrue("the message box", Phone.node("messageBox").isVisible());
    }

    /** The node's border box on the screen, grown by some pixels on each side. */
    private static Rect onScreen(Node n, int grow) {
        synchronized (Router.getCanvas()) { // read between layouts, as a paint does
            Rect r = n.getBounds();
            // Page coordinates to screen coordinates: top 200 with scroll 120 is drawn at 80.
            int dy = n.getScrollY();
            return new Rect(r.left - grow, r.top - dy - grow, r.right + grow, r.bottom - dy + grow);
        }
    }

    private static Node checkbox(int i) {
        return ((ContainerElement) Phone.node("userlist")).childAt(3 * i);
    }

    private static void downTo(Node n) {
        // At most 20 DOWNs. A node that never takes the focus, e.g. one that is hidden, fails the
        // assert.
        for (int i = 0; i < 20 && !n.hasFocus(); i++)
            Phone.key(Phone.DOWN);
        assertTrue(n.hasFocus());
    }

    private static Alert alert() {
        Phone.waitFor("the alert", () -> Phone.display().getCurrent() instanceof Alert);
        return (Alert) Phone.display().getCurrent();
    }
}

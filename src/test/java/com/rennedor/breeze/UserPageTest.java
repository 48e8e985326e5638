package com.rennedor.breeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennedor.util.HttpClient;

import unnamed.AnchorBox;
import unnamed.History;
import unnamed.LocalStore;
import unnamed.Router;

/** userpage.html: a user's timeline (UserPage, PageScope). */
public class UserPageTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void theListComesFromTheStoreAndChoosingCopiesTheId() throws Exception {
        LocalStore.setString("twituserids", "alice|bob");
        openUserPage();
        // the table's cells sit side by side: the list, the id field, then the button
        synchronized (Router.getCanvas()) { // read between layouts, as a paint does
            assertTrue(Phone.node("userlist").getBounds().right <= Phone.node("userid").getBounds().left
                    && Phone.node("userid").getBounds().right <= Phone.node("fetchBtn").getBounds().left);
        }
        assertEquals("2", Phone.prop("userlist", "length"));
        assertEquals("alice", Phone.prop("userid", "value"));
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("bob in the id field", () -> "bob".equals(Phone.prop("userid", "value")));
    }

    @Test
    public void fetchSavesTheIdAndListsTheUsersStatuses() throws Exception {
        LocalStore.setString("twituserids", "alice");
        openUserPage();
        Phone.key(Phone.FIRE);
        Phone.type("carol");
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the timeline", () -> Phone.text("status").startsWith("Updated: "));
        assertEquals("Tue Nov 04 09:15:00Good morning from Carol", Phone.text("twits"));
        assertTrue(Phone.text("status"), Phone.text("status").startsWith("Updated: Mon Dec 01"));
        assertEquals("alice|carol", LocalStore.getString("twituserids"));
        assertEquals("2", Phone.prop("userlist", "length"));
    }

    @Test
    public void anEmptyIdIsRefusedAndAnUnknownUserIsReported() throws Exception {
        LocalStore.setString("twituserids", "alice");
        openUserPage();
        Phone.key(Phone.FIRE);
        Phone.type("");
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the message", () -> "You must enter a user id to lookup".equals(Phone.text("messageBox")));
        assertEquals("alice", LocalStore.getString("twituserids"));
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.type("zed");
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the error", () -> Phone.text("status").startsWith("Updated: "));
        assertEquals("Twitter could not find the specified user account.", Phone.text("messageBox"));
        assertEquals("", Phone.text("twits"));
    }

    @Test
    public void abortStopsTheFetch() throws Exception {
        LocalStore.setString("twituserids", "bob");
        openUserPage();
        Phone.key(Phone.DOWN);
        synchronized (networkLock()) { // a slow network: the request waits for the line
            Phone.key(Phone.FIRE);
            Phone.waitFor("the fetch", () -> "Abort".equals(rightSoftKey()));
            Phone.key(Phone.RIGHT_SOFT);
        }
        Phone.waitFor("the abort", () -> Phone.text("status").startsWith("Aborted request: "));
        Phone.settle();
        assertEquals("", Phone.text("twits"));
        assertTrue(Phone.text("status"), Phone.text("status").startsWith("Aborted request: "));
        assertEquals("bob", LocalStore.getString("twituserids")); // an id already listed is not added again
    }

    @Test
    public void quitGoesToTheExitPage() throws Exception {
        LocalStore.setString("twituserids", "alice");
        openUserPage();
        assertEquals("Quit", rightSoftKey());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitForPage("exitpage.html");
    }

    /** Reaches the user page as a user does: settings "Don't Save", then "User Feeds" in the menu. */
    private static void openUserPage() {
        if (Phone.page().startsWith("userpage.html")) {
            Phone.key(Phone.LEFT_SOFT); // "Menu"
        } else {
            if (Phone.page().startsWith("exitpage.html")) {
                Phone.key(Phone.DOWN);
                Phone.key(Phone.DOWN);
                Phone.key(Phone.FIRE); // "Don't Quit!"
            }
            Phone.waitForPage("index.html");
            Phone.key(Phone.RIGHT_SOFT); // "Don't Save"
        }
        Phone.waitForPage("menu.html");
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitForPage("userpage.html");
    }

    /** The lock HttpClient holds for each exchange: while the test holds it, requests wait as on a slow network. */
    private static Object networkLock() throws Exception {
        Field f = HttpClient.class.getDeclaredField("lock");
        f.setAccessible(true);
        return f.get(null);
    }

    /** The label of the right soft key as painted. */
    private static String rightSoftKey() {
        try {
            Field f = History.class.getDeclaredField("rightSoftKey");
            f.setAccessible(true);
            AnchorBox key = (AnchorBox) f.get(Phone.screen().getSoftKeyBar());
            return key == null ? null : key.label;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

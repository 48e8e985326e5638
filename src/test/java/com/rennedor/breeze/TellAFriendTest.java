package com.rennedor.breeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandIns;

/** tellAFriend.html: tell a friend (TellAFriendPage, TellFriendScope, the CMTAG host object Marker). */
public class TellAFriendTest {
    static final String FILL_ALL = "You need to fill in all the fields before sending the request.";

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.waitForPage("index.html");
    }

    @Test
    public void sendReachesTheRecommendServiceAndTheSenderIsPrefilledNextTime() {
        openTellAFriend();
        fill("Ann", "5551234", "5559876");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor("the reply", () -> Phone.text("messageBox").equals("Your request has been sent."));
        assertEquals(new StandIns.Recommendation("Ann", "5551234", "5559876", ""),
                Phone.stubs.recommendations().get(Phone.stubs.recommendations().size() - 1));

        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("menu.html");
        openTellAFriend();
        assertEquals("Ann", Phone.prop("yourName", "value"));
        assertEquals("5551234", Phone.prop("phoneNumber", "value"));
        assertEquals("", Phone.prop("friendPhoneNumber", "value"));
    }

    @Test
    public void aNameBeyondLatin1ArrivesIntact() {
        openTellAFriend();
        fill("\u0141\u00f3d\u017a \u20ac Zo\u00eb", "5551234", "5559876");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor("the reply", () -> Phone.text("messageBox").equals("Your request has been sent."));
        assertEquals("\u0141\u00f3d\u017a \u20ac Zo\u00eb", Phone.stubs.recommendations().get(Phone.stubs.recommendations().size() - 1).senderName());
    }

    @Test
    public void anEmptyFieldIsNotSent() {
        openTellAFriend();
        int before = Phone.stubs.recommendations().size();
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor("the message", () -> FILL_ALL.equals(Phone.text("messageBox")));
        assertTrue(Phone.node("messageBox").isVisible());
        Phone.key(Phone.DOWN);
        assertFalse(Phone.node("messageBox").isVisible());
        assertEquals(before, Phone.stubs.recommendations().size());
    }

    @Test
    public void aServiceThatCannotBeReachedIsReported() throws Exception {
        openTellAFriend();
        fill("Bo", "5550001", "5550002");
        int port = Phone.stubs.port();
        Phone.stubs.stop();
        try {
            Phone.key(Phone.RIGHT_SOFT);
            Phone.waitFor("the error", () -> Phone.text("messageBox").startsWith("The request could not be sent: "));
            assertEquals("The request could not be sent: Connection refused", Phone.text("messageBox"));
        } finally {
            Phone.stubs = StandIns.start(port);
        }
    }

    /** From the settings page, the menu or this page, opens tellAFriend.html from the menu ("Tell A Friend"). */
    private static void openTellAFriend() {
        if (Phone.page().startsWith("index.html")) {
            Phone.key(Phone.RIGHT_SOFT);
        } else if (Phone.page().startsWith("tellAFriend.html")) {
            Phone.key(Phone.LEFT_SOFT);
        }
        Phone.waitForPage("menu.html");
        Phone.waitFor("focus on the first button", () -> Phone.node("firstbutton") != null && Phone.node("firstbutton").hasFocus());
        for (int i = 0; i < 4; i++) Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitForPage("tellAFriend.html");
        Phone.waitFor("focus on #yourName", () -> Phone.node("yourName") != null && Phone.node("yourName").hasFocus());
    }

    /** Types the three fields in turn, starting with the focus on #yourName. */
    private static void fill(String name, String number, String friend) {
        Phone.key(Phone.FIRE);
        Phone.type(name);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.type(number);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.type(friend);
    }
}

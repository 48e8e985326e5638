/*
 * Drives the app in the emulated phone to check the ads shown in the soft-key bar. The tests run
 * in name order and share one app, and later tests rely on the page and ad history that earlier
 * ones leave behind. The setup wraps MicroEmulator's host object in a dynamic proxy. The proxy
 * records every URL passed to platformRequest and can hide the CM-Ad-URL property. The helpers
 * read the bar's children and move between the menu and the tell-a-friend page with key presses.
 */
package com.rennedor.breeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import unnamed.ContainerElement;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import com.rennedor.util.AdManager;

import unnamed.History;
import unnamed.Node;
import unnamed.Rect;
import unnamed.Router;
import unnamed.Screen;

/** Ads in the soft-key bar (AdManager, AdItem, SoftKeyBarScreen) with CM-Ad-URL from stubs/breeze.jad. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {
    static final String AD1 = "Mobi Twitter: tweet on the go", AD2 = "Tell a friend about Mobi Twitter";
    /** The URLs that reached MicroEmulator's platformRequest. */
    static final List<String> platformRequests = new CopyOnWriteArrayList<>();
    /**
     * The flag is volatile because the test thread sets it while the proxy reads it on whatever
     * thread calls the emulator. Once set, it stays true for the rest of the JVM.
     */
    static volatile boolean hideAdUrl;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.waitForPage("index.html");
        // watch the host: platformRequest and the app properties still go to MicroEmulator's own emulator
        MicroEmulator host = MIDletBridge.getMicroEmulator();
        // Every call is forwarded to the real host via reflection. platformRequest is recorded
        // before it is forwarded, and getAppProperty("CM-Ad-URL") returns null without reaching
        // the host while hideAdUrl is set.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(AdsTest.class.getClassLoader(),
                new Class[] { MicroEmulator.class }, (proxy, m, args) -> {
                    if (m.getName().equals("platformRequest")) platformRequests.add((String) args[0]);
                    if (m.getName().equals("getAppProperty") && hideAdUrl && "CM-Ad-URL".equals(args[0])) return null;
                    return m.invoke(host, args);
                }));
    }

    @Test
    public void adInTheBarOpensItsLinkWhenSelected() {
        Phone.waitFor("the first ad", () -> AD1.equals(adText()));
        assertTrue(Phone.stubs.adRequests().get(0).startsWith("/ads?zone=breeze&fmt=b&n=5"));

        // Leaving the settings page without saving shows the menu, which brings the second ad.
        Phone.key(Phone.RIGHT_SOFT);
        toMenu();
        assertEquals(AD2, adText());
        Node ad = (Node) bar().getChildren().elementAt(0);
        // At most ten DOWN presses are made, so an ad that never takes focus fails the assertion
        // instead of looping forever.
        for (int i = 0; i < 10 && !ad.hasFocus(); i++) Phone.key(Phone.DOWN);
        assertTrue(ad.hasFocus());
        Phone.key(Phone.FIRE);
        Phone.waitFor("platformRequest", () -> !platformRequests.isEmpty());
        // The list's toString shows exactly one recorded URL, the click link of ad 2.
        assertEquals("[http://127.0.0.1:8089/ads/click?id=2]", platformRequests.toString());
        // Opening the link goes out through platformRequest, and the app stays on the menu.
        assertEquals("menu.html", Phone.page());
    }

    @Test
    public void anAdFlaggedOnceIsNotShownAgain() {
        openTellAFriend();
        assertEquals(AD1, adText());
        // Going back from tell-a-friend to the menu makes the app pick the next ad. Ad 2 was
        // already opened in the earlier test.
        Phone.key(Phone.LEFT_SOFT);
        toMenu();
        assertEquals("", adText()); // the third ad, an image, instead of the second again
    }

    @Test
    public void anImageAdShowsItsPictureFromTheStandIn() {
        // the menu as anAdFlaggedOnceIsNotShownAgain left it: the image ad (stubs/ad.png, 100 x 16) in the bar
        Node image = (Node) ((ContainerElement) bar().getChildren().elementAt(0)).getChildren().elementAt(0);
        // The wait ends when the image's laid-out width reaches 100, which happens once the
        // picture has loaded and the page has been laid out again.
        Phone.waitFor("the ad's image", () -> image.getBounds().right - image.getBounds().left == 100);
        synchronized (Router.getCanvas()) { // read between layouts, as a paint does
            assertEquals(16, image.getBounds().bottom - image.getBounds().top);
        }
        assertTrue(Phone.stubs.adRequests().contains("/ads/ad.png"));
        Rect bottom = new Rect(0, Screen.screenHeight * 3 / 4, Screen.screenWidth, Screen.screenHeight);
        // The threshold of 800 is half of the 100 x 16 = 1600 pixels of the image, counted in the
        // bottom quarter of the screen, where the bar is.
        assertTrue(Phone.pixels(Phone.snapshot(), 0xFFCC33, bottom) > 100 * 8); // its orange, painted in the bar
    }

    @Test
    public void withoutAnAdUrlThereAreNoAds() {
        // The flag is set before the reset, so the next ad setup reads the property through the
        // proxy and gets null. This test sorts last by name, so the earlier tests still see the
        // URL.
        hideAdUrl = true;
        AdManager.reset();
        int requests = Phone.stubs.adRequests().size();
        openTellAFriend();
        assertEquals(0, bar().getChildren().size());
        assertEquals(requests, Phone.stubs.adRequests().size());
        Phone.key(Phone.LEFT_SOFT);
        toMenu();
        assertEquals(0, bar().getChildren().size());
    }

    private static History bar() {
        return Router.getCanvas().getSoftKeyBar();
    }

    /** The text of the ad in the soft-key bar, or null. */
    private static String adText() {
        Vector items = bar().getChildren();
        // Only the first child of the bar is read, and this is null when the bar is empty.
        return items.isEmpty() ? null : ((Node) items.elementAt(0)).getProperty("textContent").stringValue();
    }

    private static void toMenu() {
        Phone.waitForPage("menu.html");
        // The menu's onload sets the focus after the page shows, so key presses made before that
        // would be lost.
        Phone.waitFor("focus on the first button", () -> Phone.node("firstbutton") != null && Phone.node("firstbutton").hasFocus());
    }

    private static void openTellAFriend() {
        if (!Phone.page().startsWith("menu.html")) {
            // The settings page leaves with its right soft key ("Don't Save"), and any other page
            // is taken to leave with its left one.
            Phone.key(Phone.page().startsWith("index.html") ? Phone.RIGHT_SOFT : Phone.LEFT_SOFT);
            toMenu();
        }
        // This moves up to the first button and then four steps down to the fifth, the
        // tell-a-friend button.
        for (int i = 0; i < 10 && !Phone.node("firstbutton").hasFocus(); i++) Phone.key(Phone.UP);
        for (int i = 0; i < 4; i++) Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitForPage("tellAFriend.html");
        Phone.waitFor("focus on #yourName", () -> Phone.node("yourName") != null && Phone.node("yourName").hasFocus());
    }
}

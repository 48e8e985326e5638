package com.rennedor.breeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** index.html: the settings page (IndexPage, GlobalScope). */
public class SettingsPageTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void firstStartShowsTheFormWithFocusOnTheId() {
        Phone.waitForPage("index.html");
        assertTrue(Phone.node("twitid").hasFocus());
    }
}

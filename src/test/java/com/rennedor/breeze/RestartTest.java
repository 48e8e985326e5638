package com.rennedor.breeze;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** index.html: the first start after the settings were saved goes straight to the menu (RMS kept on disk). */
public class RestartTest {

    @Test
    public void theFirstStartAfterSavingGoesToTheMenu() throws Exception {
        // A new, empty user.home means the file RMS holds no saved settings, so the start shows
        // the settings page.
        System.setProperty("user.home", Files.createTempDirectory("breeze").toString());
        // If another test class already started the MIDlet in this JVM, start returns at once and
        // "--rms file" is ignored.
        Phone.start("--rms", "file");
        Phone.waitForPage("index.html");
        Phone.waitFor("the focus on the id", () -> Phone.focused("twitid"));
        Phone.key(Phone.FIRE);
        Phone.type("alice");
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.type("wonderland");
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitForPage("menu.html");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitForPage("exitpage.html");
        // One DOWN from Tell A Friend reaches "Quit". Two DOWNs reach "Don't Quit!".
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);

        // a new start: MicroEmulator's own class loader gives the MIDlet fresh classes, as on a phone
        Phone.launch("--rms", "file");
        // String.valueOf turns a null page into "null", so startsWith cannot throw while the new
        // MIDlet is starting.
        Phone.waitFor("the menu", () -> String.valueOf(page(MIDletBridge.getCurrentMIDlet())).startsWith("menu.html"));
        assertTrue(page(MIDletBridge.getCurrentMIDlet()).startsWith("menu.html"));
    }

    /** The current page's name in the MIDlet's own classes. */
    private static String page(MIDlet midlet) {
        try {
            // The test's own unnamed.Router is a different class with its own statics. Only the
            // MIDlet's class loader sees the running page.
            Class<?> router = midlet.getClass().getClassLoader().loadClass("unnamed.Router");
            Object canvas = router.getMethod("getCanvas").invoke(null);
            Object screen = canvas == null ? null : canvas.getClass().getMethod("getScreen").invoke(canvas);
            return screen == null ? null : (String) screen.getClass().getMethod("getName").invoke(screen);
        } catch (ReflectiveOperationException e) {
            // Null while the classes or the canvas are not ready yet, which waitFor retries.
            return null;
        }
    }
}

package com.rennedor.breeze;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.rennedor.util.TaskScheduler;

import stubs.StandIns;
import unnamed.BrowserCanvas;
import unnamed.Node;
import unnamed.Page;
import unnamed.Rect;
import unnamed.Router;
import unnamed.Screen;
import unnamed.Value;

/** Test helper: the MIDlet in MicroEmulator's headless device, driven as a user does, and the stand-ins. */
final class Phone {
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static StandIns stubs;

    /** Starts the stand-ins and the MIDlet (once per test JVM) and waits for the first page. */
    static void start(String... options) throws Exception {
        // The options only take effect on the first call in a JVM. Later calls return before
        // looking at them.
        if (stubs != null) return;
        // The port comes from the system property stubs.port, default 8089.
        stubs = StandIns.start(Integer.getInteger("stubs.port", 8089));
        launch("--usesystemclassloader", options);
        waitFor("a page", () -> screen() != null && Router.getCanvas().isShown());
    }

    /** Starts the MIDlet in MicroEmulator's headless device (memory RMS unless the options say "--rms file"). */
    static void launch(String classLoading, String... options) {
        // For options {"--rms", "file"}: args = [classLoading, "--rms", "file", "--propertiesjad",
        // "stubs/breeze.jad", "com.rennedor.breeze.CMBMTWITTER"], 2 + 4 = 6 entries.
        String[] args = new String[options.length + 4];
        args[0] = classLoading;
        System.arraycopy(options, 0, args, 1, options.length);
        System.arraycopy(new String[] { "--propertiesjad", "stubs/breeze.jad", "com.rennedor.breeze.CMBMTWITTER" }, 0,
                args, options.length + 1, 3);
        Headless.main(args);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Page screen() {
        return Router.getCanvas().getScreen();
    }

    static String page() {
        Page s = screen();
        return s == null ? null : s.getName();
    }

    /** Waits until the page (name without query) is shown and its onload has run. */
    static void waitForPage(String name) {
        // startsWith lets a name match a page opened with a query, e.g. "index.html?change=true".
        waitFor("page " + name, () -> page() != null && page().startsWith(name) && Router.getCanvas().isShown()
                && !busy());
        idle();
    }

    private static boolean busy() {
        try {
            // The private field "busy" is read by name. Renaming it breaks every page wait at run
            // time.
            Field f = BrowserCanvas.class.getDeclaredField("busy");
            f.setAccessible(true);
            return f.getBoolean(Router.getCanvas());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app has run the key presses and script tasks queued so far, or shows another screen (an
     * Alert waits for its answer). A page switch clears the queue, so the marker task is queued again.
     */
    static void idle() {
        boolean[] done = new boolean[1];
        waitFor("the app to be idle", () -> {
            TaskScheduler.getInstance().enqueue((Runnable) () -> done[0] = true);
            // Up to 40 × 50 ms = 2 s per attempt before a new marker is queued. Markers from
            // earlier attempts may still run later and only set the same flag.
            for (int i = 0; i < 40 && !done[0]; i++) settle(50);
            // Another displayable counts as idle: the canvas's tasks wait until it is answered.
            return done[0] || !(display().getCurrent() instanceof BrowserCanvas);
        });
    }

    /** Whether the element exists (the page may still be switching) and has the focus. */
    static boolean focused(String id) {
        Node n = node(id);
        return n != null && n.hasFocus();
    }

    static Node node(String id) {
        return screen().getNode(id);
    }

    /** The element's text, or "" while the page is being set up. */
    static String text(String id) {
        Node n = node(id);
        Value v = n == null ? null : n.getProperty("textContent");
        return v == null ? "" : v.stringValue();
    }

    static String prop(String id, String name) {
        return node(id).getProperty(name).stringValue();
    }

    static void key(int code) {
        // 300 ms before and after, so an earlier repaint or task cannot overlap this key.
        settle();
        // Both press and release are sent, as a device sends them.
        display().keyPressed(code);
        display().keyReleased(code);
        settle();
        idle();
    }

    /** Enters text into the native TextBox that the focused field opened, and presses its OK command. */
    static void type(String text) {
        waitFor("the text box", () -> display().getCurrent() instanceof TextBox);
        TextBox box = (TextBox) display().getCurrent();
        box.setString(text);
        command(box, "OK");
        waitFor("the page back", () -> Router.getCanvas().isShown());
        settle();
    }

    /** Presses the command with this label on the current displayable (text box, alert). */
    static void command(Displayable d, String label) {
        try {
            // getCommands is not public on Displayable, so it is called by reflection.
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            Vector commands = (Vector) m.invoke(d);
            for (int i = 0; i < commands.size(); i++) {
                Command c = (Command) commands.elementAt(i);
                // The label must match exactly, case included, and the first matching command
                // wins.
                if (c.getLabel().equals(label)) {
                    display().commandAction(c, d);
                    return;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Reached only when no command has this label.
        fail("no command " + label);
    }

    /** What the canvas shows: its paint into an image of the screen's size, as RGB pixels (row by row). */
    static int[] snapshot() {
        // Calls paint directly on the test thread into an off-screen image. The screen itself is
        // not read.
        Image image = Image.createImage(Screen.screenWidth, Screen.screenHeight);
        try {
            Method paint = BrowserCanvas.class.getDeclaredMethod("paint", Graphics.class);
            paint.setAccessible(true);
            paint.invoke(Router.getCanvas(), image.getGraphics());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int[] rgb = new int[Screen.screenWidth * Screen.screenHeight];
        // The scan length equals the width, so row y starts at y * screenWidth.
        image.getRGB(rgb, 0, Screen.screenWidth, 0, 0, Screen.screenWidth, Screen.screenHeight);
        return rgb;
    }

    /** How many pixels of the snapshot inside the rectangle (screen coordinates) have this RGB colour. */
    static int pixels(int[] rgb, int color, Rect r) {
        int n = 0;
        // The rectangle is clipped to the screen. A rectangle wholly off screen, or empty, counts
        // 0.
        for (int y = Math.max(r.top, 0); y < Math.min(r.bottom, Screen.screenHeight); y++)
            for (int x = Math.max(r.left, 0); x < Math.min(r.right, Screen.screenWidth); x++)
                if ((rgb[y * Screen.screenWidth + x] & 0xFFFFFF) == color) n++;
        return n;
    }

    /** Lets queued key events, script tasks and repaints run. */
    static void settle() {
        settle(300);
    }

    private static void settle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000; // a first https request is slow on a busy machine
        // A condition that already holds returns without sleeping. The deadline is only checked
        // between polls.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }
}

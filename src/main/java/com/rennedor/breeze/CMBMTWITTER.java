package com.rennedor.breeze;

import com.rennedor.util.AppConfig;
import com.rennedor.util.CascadaMIDlet;
import com.rennedor.util.TaskScheduler;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import unnamed.Router;

/**
 * This is the main class for MIDlet called 'CMBMTWITTER'
 */
public class CMBMTWITTER extends CascadaMIDlet implements CommandListener {

	private PageList pages;

	private SplashCanvas splashScreen;
	private boolean started;
	/** Lock the splash screen waits on; null while no splash is shown */
	private static Object splashLock = null;

	@Override
	protected void startApp() {

		// startApp runs again on every resume, and this guard limits setup to the first call.
		if (started) {
			return;
		}

		// setting midlet instance
		AppConfig.setMidlet(this);

		new PageRegistry();

		pages = new PageList();

		// registering this MIDlet with the scheduler
		TaskScheduler.getInstance().enqueue(this);

		started = true;
	}

	public void commandAction(Command command, Displayable displayable) {
		// wakes up the splash screen wait so that startup goes on
		Object lock = splashLock;
		// The field is copied first so the null check and the monitor use the same object even if
		// run clears the field meanwhile.
		if (lock != null) {
			synchronized (lock) {
				lock.notify();
			}
		}
	}

	public void run() {
		try {

			Image splashImage = null;

			// extracting image by splash path
			try {
				splashImage = Image.createImage(AppConfig.getInstance()
						.resolvePath("splash.png"));
			} catch (Exception ex) {
				splashImage = null;
			}

			// initializing and show splashScreen
			if (splashImage != null) {

				splashScreen = new SplashCanvas(this, splashImage,
						-1, this, new Command(
								"OK", Command.OK, 1));

				splashLock = new Object();

				// Holding the lock across setCurrent means a command that fires at once blocks
				// until wait releases the lock, so its notify cannot be lost.
				synchronized (splashLock) {
					AppConfig.getDisplay().setCurrent(splashScreen);
					try {
						// Returns after at most 2500 ms, or earlier on the first notify from
						// commandAction.
						splashLock.wait(2500);
					} catch (InterruptedException ie) {
					}
				}

				splashLock = null;
			}

			splashScreen = null;
			
			Router.go(pages.getHomePage().getName());
			

		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}
}

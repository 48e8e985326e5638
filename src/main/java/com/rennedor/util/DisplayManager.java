package com.rennedor.util;

import javax.microedition.lcdui.Display;

/** Gives the MIDlet's Display (the one AppConfig holds). */
public final class DisplayManager {

	public static Display getDisplay() {
		return AppConfig.getDisplay();
	}
}

/*
 * Holds MIDlet-wide settings: a lazily created singleton keeps a base name and a URI-to-resource
 * table, while static fields keep the MIDlet and its Display. setMidlet must run first, since
 * getDisplay returns null and getAppProperty throws until the MIDlet is set.
 */
package com.rennedor.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class AppConfig {
	private static AppConfig instance = null;

	private String baseName;
    private Hashtable mappings; // uri => resource

    private static MIDlet midlet = null;
    private static Display display = null;

    // Constructors------------------------------------------------------------
    protected AppConfig() {
    	baseName = "unknown";
        mappings = new Hashtable(); 
    }

	// Accessors---------------------------------------------------------------
    public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

    public static void setMidlet(MIDlet midlet) {
    	AppConfig.midlet = midlet;
    	// Cached here so callers get the Display without needing the MIDlet.
    	display = Display.getDisplay(AppConfig.midlet);
    }

    public static MIDlet getMidlet() {
		return midlet;
    }
    
	public static Display getDisplay() {
		return display;
	}

	public static HttpClient getDispatcher() {
		return HttpClient.getInstance();
	}
	
	// Mutators----------------------------------------------------------------
	public final void setBaseName(String baseName) {
		this.baseName = baseName;
	}
	
	public final String getBaseName() {
		return baseName;
	}
	
	public final void putMapping(String uri, String resource) {
		mappings.put(uri, resource);
    }

	/**
     * Resolves an URI path into a resource name.
     * @param uri an URI path
     * @return an absolute resource name
     */
    public final String resolvePath(String uri) {
        String resource;
        // Mapped names win, and unmapped URIs pass through unchanged, e.g. "img/a.png" with no
        // mapping resolves to "/img/a.png".
        if ((resource = (String) mappings.get(uri)) != null) {
            return "/" + resource;
        } else {
            return "/" + uri;
        }
    }

    public static String getAppProperty(String property) {
		return midlet.getAppProperty(property);
    }

    public final boolean navigate(String url) {
    	PlatformLauncher launcher = new PlatformLauncher(this);
    	launcher.url = url;
		// The launcher runs later on the UI event thread, so navigate returns true before
		// navigation happens and regardless of its outcome.
		Display.getDisplay(midlet).callSerially(launcher);
		return true;
    }
}

package com.rennedor.util;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.BrowserCanvas;
import unnamed.CssDocument;
import unnamed.History;
import unnamed.Router;
import unnamed.SoftKeyBarScreen;
import unnamed.Utils;

/**
 * Singleton that fetches a batch of ads over HTTP, listens for its own response, and shows one ad
 * at a time in an empty soft-key bar history.
 */
public final class AdManager implements ResponseListener {

	private static String platformEncoding =
		System.getProperty("microedition.encoding");

	private String adUrl, localeKey, contentId, publisherId, deviceId;
	private Vector ads;
	private static AdManager instance = null;
	private boolean loaded = false;
	private int adIndex = 0;

	// Accessors-------------------------------------------------------
	public static AdManager getInstance() {
		// Until onResponse or onError sets loaded, every call enqueues another ad request, not
		// only the first one.
		if (instance == null) {
			instance = new AdManager();
			instance.requestAds();
		} else if (!instance.loaded) {
			instance.requestAds();
		}
		return instance;
	}

	/**
	 * Clears the held ads and drops the instance, so the next getInstance builds a new one and
	 * requests again.
	 */
	public static void reset() {
		if (instance != null) {
			instance.ads.removeAllElements();
			instance = null;
		}
	}

	// Constructors----------------------------------------------------

	public AdManager() {
		AppConfig.getInstance();
		adUrl = AppConfig.getAppProperty("CM-Ad-URL");
		try {
			String cs = AppConfig.getAppProperty("CM-Ad-Cache-Size");
			if (cs != null) {
				Integer.parseInt(cs);
			}
		} catch (NumberFormatException nfe) {}
		localeKey = AppConfig.getAppProperty("CM-LocKey");
		contentId = AppConfig.getAppProperty("CM-Application-Content-ID");
		publisherId = AppConfig.getAppProperty("CM-Publisher-ID");
		deviceId = AppConfig.getAppProperty("CM-Device-ID");
		ads = new Vector();
	}

	/**
	 * Nothing is requested when CM-Ad-URL is unset. Parameters are joined with '&', so the
	 * configured URL must already carry a query part.
	 */
	private void requestAds() {
		if (hasAdUrl()) {
			int numAds = 5;
			StringBuffer url = new StringBuffer();
			url.append(adUrl);
			url.append("&fmt=b");
			url.append("&n=");
			url.append(numAds);
			// A locale key replaces the content, publisher and device IDs; those are sent only
			// when it is absent.
			if (localeKey != null) {
				url.append("&lk=");
				url.append(localeKey);
			} else {
				if (contentId != null) {
					url.append("&a=");
					url.append(contentId);
				}
				if (publisherId != null) {
					url.append("&p=");
					url.append(publisherId);
				}
				if (deviceId != null) {
					url.append("&d=");
					url.append(deviceId);
				}
			}
			HttpRequest req = new HttpRequest(url.toString(),
					"GET", null, null, this, null, null);
			HttpClient.getInstance().enqueue(req);
		}
	}

	private boolean hasAdUrl() {
		if (adUrl != null) {
			return true;
		}
		return false;
	}

	private boolean hasAds() {
		if (hasAdUrl() && ads.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Shows an ad only when ads are held and the history is empty; in every other case it returns
	 * without change.
	 */
	public final void showNextAd(History history) {
		if (history == null) {
			return;
		}

		if (!hasAds()) {
			return;
		}

		if (history.hasItems()) {
			return;
		}

		AdItem ad = null;
		if (hasAds()) {
			// adIndex grows without bound and is reduced by the current size, e.g. adIndex 7 with
			// 5 ads picks index 2.
			int index = adIndex % ads.size();
			ad = (AdItem) ads.elementAt(index);
			adIndex++;
			// An exhausted ad is still shown this once, then leaves the rotation.
			if (ad.isExhausted()) {
				ads.removeElementAt(index);
			}
		}

		history.appendChild(new SoftKeyBarScreen(ad));

		BrowserCanvas canvas = Router.getCanvas();
		CssDocument doc = canvas.getDocument();
		doc.invalidate();
		canvas.prepareRepaint();
		doc.invalidate();
	}

	// ResponseListener methods-----------------------------------------

	/**
	 * Called when a response to the request is received.
	 * @param request the request object that originated the call.
	 * @param context the context object passed into the listener.
	 * @param statusCode the status code of the response
	 * @param body the message body or null
	 */
	public final void onResponse(
		Object request, Object context, int statusCode, byte[] body) {
		// Set before parsing, so an empty or unparsable body still stops getInstance from
		// requesting again.
		loaded = true;
		// convert the bytes array to string
		String content = body == null ? "" : decodeBody(body);
		// parse content, one ad per line
		Vector lines = Utils.split(content, "\n", true);
		Enumeration en = lines.elements();
		while (en.hasMoreElements()) {
			String line = (String) en.nextElement();
			// Each line must split into exactly four fields, url|image|text|flags. Other lines are
			// skipped. Flags map s=1, o=2, f=4, so "sf" gives 5.
			Vector fields = Utils.split(line, "|", false);
			AdItem ad = null;
			if (fields.size() != 4) {
				continue;
			}

			String url = (String) fields.elementAt(0);
			String imgUrl = (String) fields.elementAt(1);
			String text = (String) fields.elementAt(2);
			String flags = (String) fields.elementAt(3);

			int flagBits = 0;
			if (flags.indexOf('s') >= 0) {
				flagBits |= 1;
			}
			if (flags.indexOf('o') >= 0) {
				flagBits |= 2;
			}
			if (flags.indexOf('f') >= 0) {
				flagBits |= 4;
			}

			ad = new AdItem(url, imgUrl, text, flagBits);

			if (ad != null) {
				// Ads are appended to those already held, so a later response extends the list.
				ads.addElement(ad);
			}
		}

		BrowserCanvas canvas = Router.getCanvas();
		if (canvas == null) {
			return;
		}

		showNextAd(canvas.getSoftKeyBar());
	}

	// Helper methods---------------------------------------------------

	private static String decodeBody(byte[] body) {
		// The same Latin-1 charset is tried under several names, since platforms accept different
		// spellings. The first supported name wins.
		String[] encodings = { "ISO8859_1", "iso-8859-1",
				"ISO-8859-1", platformEncoding };
		// the encodings are tried in order, the later ones are fallbacks
		for (int i = 0; i < encodings.length; i++) {
			try {
				return new String(body, encodings[i]);
			} catch (UnsupportedEncodingException enc) {
			}
		}
		// if we fall that far just return the platform encoding.
		return new String(body);
	}

	/**
	 * Called when an exception occurs.
	 * @param request the request object that originated the call.
	 * @param context the context object passed into the listener.
	 * @param t the thrown Throwable object
	 */
	public final void onError(Object request, Object context, Throwable t) {
		// Also set on failure, so getInstance does not retry until reset.
		loaded = true;
		synchronized (BrowserCanvas.lock) {
			BrowserCanvas canvas = Router.getCanvas();
			if (canvas == null) {
				return;
			}
			CssDocument doc = canvas.getDocument();
			doc.invalidate();
			doc.invalidate();
		}
	}
}

package com.rennedor.util;

/** One ad from the ad server: link|imageUrl|text|flags (s=1, o=2, f=4). */
public final class AdItem {
	private String link;
	private String imageUrl;
	private String text;
	private int flags;

	public AdItem(String link, String imageUrl, String text, int flags) {
		this.link = link;
		this.imageUrl = imageUrl;
		this.text = text;
		this.flags = flags;
	}

	/** An ad flagged 'o' (once) is dropped after it has been shown. */
	public final boolean isExhausted() {
		// Only bit 2 is read here; the bits 1 and 4 are kept in flags but not used by this class.
		return (flags & 2) != 0;
	}

	public final String getLink() {
		return link;
	}

	public final boolean isImage() {
		// An empty URL counts as no image, so the ad is shown by its text.
		return imageUrl != null && imageUrl.length() > 0;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getText() {
		return text;
	}
}

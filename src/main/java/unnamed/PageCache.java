package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** The page's image cache: images from the application's resources, by source name. */
public final class PageCache {

    private static Hashtable cache = new Hashtable();

    private final Image image;

    private PageCache(Image image) {
        this.image = image;
    }

    /** Finds (loading it the first time) the image for src; width, height and the flag are hints. */
    public static PageCache lookup(String src, int width, int height, boolean flag) {
        String key = src == null ? "" : src;
        PageCache entry = (PageCache) cache.get(key);
        if (entry == null) {
            Image img = null;
            try {
                img = Image.createImage(key.startsWith("/") ? key : "/" + key);
            } catch (Exception e) {
                img = null;
            }
            entry = new PageCache(img);
            cache.put(key, entry);
        }
        return entry;
    }

    public static void clear() {
        cache.clear();
    }

    public final boolean isReady() {
        return image != null;
    }

    public final Image getImage() {
        return image;
    }

    public final int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public final int getHeight() {
        return image == null ? 0 : image.getHeight();
    }
}

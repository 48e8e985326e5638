/*
 * Builds a fixed table from page file names to numeric IDs and, while doing so, sets a base name
 * and a series of path-to-resource-name mappings on the object returned by AppConfig.getInstance.
 * All work happens in the constructor, so creating a PageRegistry is what applies these
 * configuration changes.
 */
package com.rennedor.breeze;

import com.rennedor.util.AppConfig;

import java.util.Hashtable;

/**
 * The table of all pages
 */
final class PageRegistry {
        
    // the table for IDs of pages
    private Hashtable pageIds = new Hashtable();

    /** Creates the page table and registers the resource mappings */
    public PageRegistry() {
        // The base name and mappings below go to whatever object getInstance returns, not to any
        // field of this registry.
        AppConfig config = AppConfig.getInstance();
        config.setBaseName("lglx550");
         // Paths under js/ and at the top level with the same file name get distinct targets, such
         // as Entries. versus Entries1., so the two sets do not overwrite each other.
         config.putMapping("js/CVS/Entries", "Entries.");
         config.putMapping("CVS/Entries", "Entries1.");
         config.putMapping("js/CVS/Entries.Extra.Old", "Entries.Extra.Old");
         config.putMapping("js/CVS/Entries.Old", "Entries.Old");
         config.putMapping("CVS/Entries.Old", "Entries1.Old");
         config.putMapping("CVS/Root", "Root.");
         config.putMapping("js/CVS/Entries.Extra", "Entries.Extra");
         config.putMapping("js/CVS/Root", "Root1.");
         config.putMapping("CVS/Repository", "Repository.");
         config.putMapping("CVS/Template", "Template.");
         config.putMapping("js/CVS/Repository", "Repository1.");
         config.putMapping("CVS/Entries.Extra.Old", "Entries.Extra1.Old");
         config.putMapping("js/CVS/Template", "Template1.");
          config.putMapping("CVS/Entries.Extra", "Entries1.Extra");
         // IDs run from 1 to 7 with no repeats, so each page name gets a unique Integer; putting
         // an existing key again would replace its earlier ID.
         pageIds.put("tellAFriend.html", new Integer(6));
         pageIds.put("status.html", new Integer(5));
         pageIds.put("userpage.html", new Integer(7));
         pageIds.put("feedpage.html", new Integer(3));
         pageIds.put("exitpage.html", new Integer(2));
         pageIds.put("menu.html", new Integer(4));
         pageIds.put("index.html", new Integer(1));
        
        
        
    }
   

}

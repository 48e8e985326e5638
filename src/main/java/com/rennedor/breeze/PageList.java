/*
 * Creates seven page objects, registers each with Router under the name its getName returns, and
 * keeps them in a fixed array whose first slot is handed out as the home page.
 */
package com.rennedor.breeze;

import unnamed.Router;
import unnamed.Page;

/**
 * This is the class to register HTML pages.
 */
final class PageList
{
    private Page[] pages = null;

    public PageList()
    {
        pages = new Page[7];
        pages[0] = new IndexPage();
        pages[1] = new TwitterPage();
        pages[2] = new FeedPage();
        pages[3] = new MenuScreen();
        pages[4] = new StatusPage();
        pages[5] = new TellAFriendPage();
        pages[6] = new UserPage();
        // The bound 7 must match the array size set above, so adding a page means changing both.
        for (int i = 0; i < 7; i++)
        {
            final Page page = pages[i];
            Router.register(page.getName(), page);
        }
    }

    /**
     * Returns the home page.
     */
    public final Page getHomePage()
    {
        // Slot 0 holds the IndexPage instance, so reordering the array changes the home page.
        return pages[0];
    }
}

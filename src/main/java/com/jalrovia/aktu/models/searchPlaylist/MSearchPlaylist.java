/*
 * Gson root of the search response; items stays null when the JSON lacks it.
 */
package com.jalrovia.aktu.models.searchPlaylist;

import java.util.List;

/** YouTube search results limited to playlists. */
public class MSearchPlaylist {
    private List<ItemsItem> items;

    public List<ItemsItem> getItems() {
        return items;
    }
}

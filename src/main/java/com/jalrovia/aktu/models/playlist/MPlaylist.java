/*
 * Gson root of the playlists response; items stays null when the JSON lacks it.
 */
package com.jalrovia.aktu.models.playlist;

import java.util.List;

/** A YouTube channel's playlists. */
public class MPlaylist {
    private List<ItemsItem> items;

    public List<ItemsItem> getItems() {
        return items;
    }
}

/*
 * Gson root of one page of playlist entries; nextPageToken is passed back as the pageToken
 * argument of getPlaylistVideos to fetch the following page.
 */
package com.jalrovia.aktu.models.playlistvideos;

import java.util.List;

/** A page of YouTube playlist items. */
public class MPlaylistVideos {
    private String nextPageToken;
    private List<ItemsItem> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ItemsItem> getItems() {
        return items;
    }
}

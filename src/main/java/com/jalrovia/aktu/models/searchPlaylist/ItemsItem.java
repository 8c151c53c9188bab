package com.jalrovia.aktu.models.searchPlaylist;

import com.jalrovia.aktu.models.playlistvideos.Snippet;

/**
 * One search result: an Id object that wraps the playlist id, plus a shared Snippet.
 */
public class ItemsItem {
    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}

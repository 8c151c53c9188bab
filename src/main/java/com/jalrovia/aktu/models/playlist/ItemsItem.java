package com.jalrovia.aktu.models.playlist;

import com.jalrovia.aktu.models.playlistvideos.Snippet;

/**
 * One playlist from the YouTube response: its id, a Snippet shared with the playlistvideos models,
 * and its item count.
 */
public class ItemsItem {
    private String id;
    private Snippet snippet;
    private ContentDetails contentDetails;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }
}

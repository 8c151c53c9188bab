package com.jalrovia.aktu.models.playlistvideos;

/**
 * One playlist entry: its snippet for display and its contentDetails holding the video id.
 */
public class ItemsItem {
    private Snippet snippet;
    private ContentDetails contentDetails;

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }
}

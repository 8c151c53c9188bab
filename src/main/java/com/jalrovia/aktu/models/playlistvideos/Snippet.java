package com.jalrovia.aktu.models.playlistvideos;

/**
 * Title, description and thumbnails of a YouTube item, shared by the playlist, playlist video and
 * search playlist models.
 */
public class Snippet {
    private String title;
    private String description;
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}

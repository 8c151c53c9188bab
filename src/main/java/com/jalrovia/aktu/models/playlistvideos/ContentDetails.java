package com.jalrovia.aktu.models.playlistvideos;

/**
 * Gson model for a playlist entry's contentDetails, carrying that entry's video id.
 */
public class ContentDetails {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}

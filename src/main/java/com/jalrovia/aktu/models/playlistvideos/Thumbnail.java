package com.jalrovia.aktu.models.playlistvideos;

/**
 * One thumbnail size from the YouTube response, holding only its image URL.
 */
public class Thumbnail {
    private String url;

    public String getUrl() {
        return url;
    }
}

package com.jalrovia.aktu.models.playlistvideos;

/**
 * Holds the medium and high thumbnail sizes; either one is null when the JSON omits it.
 */
public class Thumbnails {
    private Thumbnail medium;
    private Thumbnail high;

    public Thumbnail getMedium() {
        return medium;
    }

    public Thumbnail getHigh() {
        return high;
    }
}

package com.jalrovia.aktu.models.searchPlaylist;

/**
 * The id object of a search result, holding the playlist's id.
 */
public class Id {
    private String playlistId;

    public String getPlaylistId() {
        return playlistId;
    }
}

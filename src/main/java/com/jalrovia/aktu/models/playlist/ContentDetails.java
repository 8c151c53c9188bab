package com.jalrovia.aktu.models.playlist;

/**
 * Gson model for a playlist's contentDetails, giving the number of items it holds.
 */
public class ContentDetails {
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }
}

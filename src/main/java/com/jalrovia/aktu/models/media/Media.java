package com.jalrovia.aktu.models.media;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding a media item's source_url; toString wraps that URL in a readable form.
 */
public class Media {
    @SerializedName("source_url")
    private String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public String toString() {
        return "Media{sourceUrl=" + sourceUrl + "}";
    }
}

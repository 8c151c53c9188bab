package com.jalrovia.aktu.models.media;

import com.google.gson.annotations.SerializedName;

public class Media {
    private int id;
    @SerializedName("source_url")
    private String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public String toString() {
        return "Media{id=" + id + ", sourceUrl=" + sourceUrl + "}";
    }
}

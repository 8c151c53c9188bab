/*
 * Static settings read across the app: the name of the preferences file, the site and YouTube
 * addresses, the channel id and the home tab lists.
 */
package com.jalrovia.aktu;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings: the site's and YouTube's addresses and the home tabs read from preferences.
 */
public class Config {
    /**
     * The preferences file that holds both the intro flag and the saved home tabs.
     */
    public static final String DEF_SHAREF_PREF = "aktu_preferences";

    // The WordPress site, with a trailing slash.
    public static String SITE_URL = "https://www.jalrovia.com/";
    // YouTube Data API: the playlist-items address, and the base of its other calls.
    public static String YOUTUBE_URL = "https://www.googleapis.com/youtube/v3/";
    public static String API_BASE_URL = YOUTUBE_URL + "playlistItems";
    public static String CHANNEL_ID = "UCjalroviaAktuChannel01";

    /**
     * Parallel lists: index i holds the name and id of home tab i. HomeFragment skips index 0.
     */
    public static List<String> tab_names = new ArrayList<>();
    public static List<Integer> tab_ids = new ArrayList<>();
}

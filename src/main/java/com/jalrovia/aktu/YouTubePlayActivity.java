/*
 * Plays a YouTube video in a full-screen WebView with JavaScript enabled.
 */
package com.jalrovia.aktu;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video of the videoId extra. YouTube's player is a host service: a WebView of the
 * video's embed address stands in for it.
 */
public class YouTubePlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // The video id is appended to the embed address exactly as given, so videoId "abc" loads
        // the embed page ending in /embed/abc.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId"));
    }
}

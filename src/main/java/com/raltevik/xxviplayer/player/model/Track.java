/*
 * Holds one media-store row: its id as a string, MIME type, display name and content URI, all set
 * once in the constructor, with no setters.
 */
package com.raltevik.xxviplayer.player.model;

import android.net.Uri;

/**
 * One video of the media store.
 */
public class Track {

    private String id;
    private String type;
    private String title;
    private Uri uri;

    public Track(String id, String type, String title, Uri uri) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    // MIME type of the video.
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The same URI serves both playback and thumbnail loading.
     */
    public Uri getUri() {
        return uri;
    }
}

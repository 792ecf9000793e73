// Stand-in for the YouTube Android Player API, which no registry here serves: only the members this
// app calls.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    INVALID_API_KEY
}

/*
 * Static holder of the current Track plus an in-use flag; getTrack is an instance method over the
 * same static field, so any instance sees the same track.
 */
package com.ixnezo.lyricstranslator.lyricsDownloader.utils;

public class NowPlaying {

    public static boolean isLyTransInUse;
    private static Track track;

    public static void setTrack(Track track) {
        NowPlaying.track = track;
    }

    public Track getTrack() {
        return track;
    }
}

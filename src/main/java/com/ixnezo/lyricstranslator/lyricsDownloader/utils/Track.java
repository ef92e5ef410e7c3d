/*
 * Value for a playing track. Artist, title and file path are fixed at construction, while lyrics
 * stay null until setLyrics is called. toString gives "artist - title".
 */
package com.ixnezo.lyricstranslator.lyricsDownloader.utils;

public class Track {

    private final String artist;
    private final String title;
    private final String path;
    private String lyrics;

    public Track(String artist, String title, String path) {
        this.artist = artist;
        this.title = title;
        this.path = path;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    @Override
    public String toString() {
        // Null parts print as "null", e.g. a missing artist gives "null - Title".
        return artist + " - " + title;
    }
}

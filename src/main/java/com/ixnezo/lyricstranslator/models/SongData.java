/*
 * Song record passed between screens as an intent extra. It holds the title, artist and lyrics.
 * The mp3 path, saved flag and source type have setters only.
 */
package com.ixnezo.lyricstranslator.models;

import java.io.Serializable;

/**
 * Serializable so putExtra and getSerializableExtra can carry it; every field, the enum included,
 * must stay serializable for that to keep working.
 */
public class SongData implements Serializable {

    private String title;
    private String artist;
    private String mp3Path;
    private String lyrics;
    private boolean lyricsAlreadySaved;
    private SongDataTypeEnum sourceType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setLyricsAlreadySaved(boolean lyricsAlreadySaved) {
        this.lyricsAlreadySaved = lyricsAlreadySaved;
    }

    public void setSourceType(SongDataTypeEnum sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        // ArrayAdapter lists render toString(), so the song list shows the title alone.
        return title;
    }
}

/*
 * Reads the lyrics text from an MP3 file's ID3v2 tag with mp3agic. It returns null when the file
 * has no such tag or cannot be opened or parsed.
 */
package com.ixnezo.lyricstranslator.lyricsDownloader.utils;

import com.mpatric.mp3agic.Mp3File;

public class Mp3TagManager {

    public static String loadLyricsTag(String path) {
        try {
            Mp3File mp3File = new Mp3File(path);
            return mp3File.hasId3v2Tag() ? mp3File.getId3v2Tag().getLyrics() : null;
        } catch (Exception e) {
            return null;
        }
    }
}

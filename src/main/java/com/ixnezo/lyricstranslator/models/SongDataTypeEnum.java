/*
 * Kinds of source a SongData can come from; only MP3 is defined.
 */
package com.ixnezo.lyricstranslator.models;

public enum SongDataTypeEnum {
    MP3
}

/*
 * Screen that only sets its title to "artist - title" from the SongData in the "songData" extra;
 * it sets no content view of its own.
 */
package com.ixnezo.lyricstranslator;

import android.app.Activity;
import android.os.Bundle;

import com.ixnezo.lyricstranslator.models.SongData;

public class LyricsSongListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SongData songData = (SongData) getIntent().getSerializableExtra("songData");
        // Without the extra the default title stays.
        if (songData != null) {
            setTitle(songData.getArtist() + " - " + songData.getTitle());
        }
    }
}

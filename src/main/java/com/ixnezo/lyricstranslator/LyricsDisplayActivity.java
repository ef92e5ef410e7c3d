/*
 * Shows the lyrics of the SongData passed in the "songData" extra as one scrollable TextView, with
 * the song's title as the screen title.
 */
package com.ixnezo.lyricstranslator;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ixnezo.lyricstranslator.models.SongData;

public class LyricsDisplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be set: without it songData is null and the next line throws.
        SongData songData = (SongData) getIntent().getSerializableExtra("songData");
        setTitle(songData.getTitle());
        TextView lyricsView = new TextView(this);
        lyricsView.setText(songData.getLyrics());
        // ScrollingMovementMethod lets this bare TextView scroll long lyrics without a ScrollView
        // around it.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        setContentView(lyricsView);
    }
}

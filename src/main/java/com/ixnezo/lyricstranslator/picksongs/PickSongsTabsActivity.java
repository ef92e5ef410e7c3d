/*
 * Lists MyApplication.presetSongs by title and opens LyricsDisplayActivity with the tapped song as
 * the "songData" extra.
 */
package com.ixnezo.lyricstranslator.picksongs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnezo.lyricstranslator.LyricsDisplayActivity;
import com.ixnezo.lyricstranslator.MyApplication;
import com.ixnezo.lyricstranslator.models.SongData;

public class PickSongsTabsActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter wraps the shared list itself, so the presets must be loaded before this
        // screen opens; an empty list shows no rows.
        setListAdapter(new ArrayAdapter<SongData>(this, android.R.layout.simple_list_item_1, MyApplication.presetSongs));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, LyricsDisplayActivity.class);
        // position indexes the same list the adapter shows, so that list must not change while
        // this screen is open.
        intent.putExtra("songData", MyApplication.presetSongs.get(position));
        startActivity(intent);
    }
}

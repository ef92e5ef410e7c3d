/*
 * Turns a music player's track broadcast into the shared NowPlaying track, then starts
 * LyricsServiceForPossibleNotifications to react to it. When the player reports playing, the media
 * id is resolved through MediaStore to a file path and a Track is built from the "artist" and
 * "track" extras. Otherwise the shared track is set to null.
 */
package com.ixnezo.lyricstranslator;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixnezo.lyricstranslator.lyricsDownloader.utils.NowPlaying;
import com.ixnezo.lyricstranslator.lyricsDownloader.utils.Track;

public class MusicPlayerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Track track = null;
        // A missing "playing" extra counts as playing, so broadcasts that carry only artist and
        // track still set a track.
        if (intent.getBooleanExtra("playing", true)) {
            String path = null;
            // Reads the DATA column (file path) of the audio row with the broadcast id; a missing
            // id is queried as -1.
            Cursor cursor = context.getContentResolver().query(
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, intent.getLongExtra("id", -1)),
                    new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
            if (cursor != null) {
                // With no matching row, path stays null and the Track is still built, just without
                // a file.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            track = new Track(intent.getStringExtra("artist"), intent.getStringExtra("track"), path);
        }
        // Null here clears the shared track when playback has stopped.
        NowPlaying.setTrack(track);
        // The action is set and the class is made explicit, so the intent goes straight to this
        // app's service.
        context.startService(new Intent(BuildConfig.action_lyrics_service_ext).setClass(context, LyricsServiceForPossibleNotifications.class));
    }
}

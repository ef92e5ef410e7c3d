/*
 * Holds process-wide static flags and the preset song list, with two helpers. One turns an
 * implicit service intent into an explicit one, and one fills presetSongs from a string-array
 * resource. The statics are shared by any screen or service in the process. Of them, only
 * presetSongs is reset by this class, on each load.
 */
package com.ixnezo.lyricstranslator;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.ixnezo.lyricstranslator.models.SongData;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    public static boolean internalPlayerMode;
    public static boolean tempDisableNotif;
    public static int offlineTranslatedWordsForDemo;
    public static List<SongData> presetSongs = new ArrayList<SongData>();

    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        // Asks the package manager which services match the implicit intent.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // Zero or several matches give null, so callers must handle null; only a single match is
        // made explicit.
        if (resolveInfo.size() != 1) {
            return null;
        }
        ServiceInfo serviceInfo = resolveInfo.get(0).serviceInfo;
        // Copies the given intent, keeping its action and extras, and pins the copy to the one
        // resolved component.
        return new Intent(implicitIntent).setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
    }

    public static void loadPresetSongs(Context context) {
        // Cleared first so that loading again doesn't duplicate songs.
        presetSongs.clear();
        String[] songs = context.getResources().getStringArray(R.array.preset_songs);
        // The array alternates title, lyrics. For example, five entries give two songs, from
        // indices 0–1 and 2–3. The trailing title at index 4 is skipped because 4 + 1 < 5 fails.
        for (int i = 0; i + 1 < songs.length; i += 2) {
            SongData songData = new SongData();
            songData.setTitle(songs[i]);
            songData.setLyrics(songs[i + 1]);
            presetSongs.add(songData);
        }
    }
}

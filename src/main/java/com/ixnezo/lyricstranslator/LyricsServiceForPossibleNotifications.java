/*
 * Reacts to start commands by finding the track now playing and showing or clearing one
 * notification under NOTIFICATION_ID. For the external action it also binds to MusicService to
 * stop its playback, and may post the notification. For any action it then clears the notification
 * when no track is found. Otherwise, while NowPlaying.isLyTransInUse is set, it opens a lyrics
 * screen through startNewSongIntent. onBind returns null, so the service is only started, never
 * bound to.
 */
package com.ixnezo.lyricstranslator;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.ixnezo.lyricstranslator.lyricsDownloader.utils.Mp3TagManager;
import com.ixnezo.lyricstranslator.lyricsDownloader.utils.NowPlaying;
import com.ixnezo.lyricstranslator.lyricsDownloader.utils.Track;
import com.ixnezo.lyricstranslator.models.SongData;
import com.ixnezo.lyricstranslator.models.SongDataTypeEnum;

/**
 * Service that shows or clears the notification and opens the lyrics screens for the current track.
 *
 */
public class LyricsServiceForPossibleNotifications extends Service {

    /**
     * Set on binding, so the explicit intent is built from it and onDestroy unbinds; the binding itself goes through
     * musicConnection.
     */
    private Intent playIntent;

    /**
     * One shared id, so doShowNotification, its delayed cancel and clearNotification all act on
     * the same notification.
     */
    public final static int NOTIFICATION_ID = 17777;
    /**
     * Refreshed from NowPlaying on every start command that has an intent; null means no track was
     * found, and startNewSongIntent needs it to be non-null.
     */
    private Track mCurrentTrack = null;

    //MusicService
    private MusicService musicSrv;

    //connect to the service
    private ServiceConnection musicConnection = new ServiceConnection() {

        // Binding completes asynchronously, so stopping here covers the start command in which
        // musicSrv was still null right after bindService.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            //get service
            musicSrv = binder.getService();
            if (musicSrv != null) {
                musicSrv.stop();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (playIntent != null) {
            unbindService(musicConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            NowPlaying np = new NowPlaying();
            mCurrentTrack = np.getTrack();
            // Only the external service action leaves internal player mode and stops MusicService;
            // every other action goes straight to the track check below.
            if (action != null && action.equals(BuildConfig.action_lyrics_service_ext)) {
                MyApplication.internalPlayerMode = false;
                playIntent = new Intent(this, MusicService.class);
                Intent explicitFromImplicitIntent = MyApplication.createExplicitFromImplicitIntent(this, playIntent);
                bindService(explicitFromImplicitIntent, musicConnection, Context.BIND_AUTO_CREATE);
                if (musicSrv != null) {
                    musicSrv.stop();
                }
                // tempDisableNotif suppresses one notification only: the flag is reset here, so
                // the next external start shows the notification again.
                if (MyApplication.tempDisableNotif ) {
                    MyApplication.tempDisableNotif = false;
                } else {
                    showNotification();
                }
            }

            // This runs for every action, so a notification just posted above is cancelled again
            // when no track is playing.
            if (mCurrentTrack == null) {
                clearNotification();
            } else {
                // Screens open only while a LyTrans activity is in the foreground;
                // TutorialActivity sets this flag in onResume and clears it in onPause.
                if (NowPlaying.isLyTransInUse) {
                    startNewSongIntent();
                }
            }


        }
    }


    private boolean useNotification() {
        // Notifications are opt-in: a missing "notifications" preference counts as off.
        return PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("notifications", false);
    }


    private void showNotification() {
        if (useNotification()) {
            doShowNotification();
        } else {
            clearNotification();
        }
    }



    private void doShowNotification() {
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = getText(R.string.notification_title);
        long when = System.currentTimeMillis();
        CharSequence contentTitle = getText(R.string.notification_title);
        CharSequence contentText = getText(R.string.notification_content_disable);
        Intent notificationIntent = new Intent(this, LyricsSongListActivity.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the song
        // list, so only the newest one stays live.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Notification notification = builder.setContentIntent(contentIntent).setSmallIcon(icon)
                .setTicker(tickerText)
                .setWhen(when)
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentText(contentText).build();
        mNotificationManager.notify(NOTIFICATION_ID, notification);

        // The Handler is tied to the thread running onStart, so the cancel runs there 420000 ms
        // later (7 * 60 * 1000) and removes the notification even if it was never tapped.
        Handler h = new Handler();
        long delayInMilliseconds = 7 * 60 * 1000; // 7 minutes
        h.postDelayed(new Runnable() {
            public void run() {
                mNotificationManager.cancel(NOTIFICATION_ID);
            }
        }, delayInMilliseconds);
    }


    private void clearNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(NOTIFICATION_ID);
    }


    private void startNewSongIntent() {
        // Lyrics embedded in the file's tag decide the target screen: non-empty lyrics open the
        // display directly, while null or "" fall back to the song list.
        String lyrics = Mp3TagManager.loadLyricsTag(mCurrentTrack.getPath());

        mCurrentTrack.setLyrics(lyrics);
        if (lyrics != null && !lyrics.isEmpty()) {
            // lyrics saved on the mp3, start a new activity
            Intent intent = new Intent(this, LyricsDisplayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            SongData songData = new SongData();
            // The display screen gets the track's toString as its title with no separate artist,
            // and the song is flagged as having lyrics already saved in the MP3.
            songData.setTitle(mCurrentTrack.toString());
            songData.setMp3Path(mCurrentTrack.getPath());
            songData.setLyrics(mCurrentTrack.getLyrics());
            songData.setLyricsAlreadySaved(true);
            songData.setSourceType(SongDataTypeEnum.MP3);
            intent.putExtra("songData", songData);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LyricsSongListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            SongData songData = new SongData();
            // The song-list path passes title and artist separately, along with whatever the tag
            // held, which here is null or empty.
            songData.setTitle(mCurrentTrack.getTitle());
            songData.setArtist(mCurrentTrack.getArtist());
            songData.setMp3Path(mCurrentTrack.getPath());
            songData.setLyrics(mCurrentTrack.getLyrics());
            songData.setSourceType(SongDataTypeEnum.MP3);
            intent.putExtra("songData", songData);
            startActivity(intent);
        }
    }


}

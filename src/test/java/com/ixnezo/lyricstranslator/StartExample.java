/*
 * Runnable walkthrough of startup. It opens whichever activity the launcher intent names, then
 * simulates a player's track change with the artist and track taken from the -Dartist and -Dtrack
 * system properties. After running the receiver and the service it starts, it prints each screen
 * that was launched and whether any notification is showing.
 */
package com.ixnezo.lyricstranslator;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The start (README): the launcher screen, then a music player's track change (-Dartist, -Dtrack)
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launcher intent, so the example follows
        // whichever activity the manifest declares as launcher.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        System.out.println("screen: " + launch.getComponent().getClassName());
        // Android's part: a binder for bindService
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        // No "playing" or "id" extra is sent, so the receiver treats the track as playing and
        // queries id -1; unset properties give null artist or track.
        app.sendBroadcast(new Intent("com.android.music.metachanged")
                .putExtra("artist", System.getProperty("artist")).putExtra("track", System.getProperty("track")));
        shadowOf(getMainLooper()).idle();
        // Robolectric only records the start, so the service is built and started here with the
        // receiver's intent.
        Robolectric.buildService(LyricsServiceForPossibleNotifications.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Drains the queue of started activities, printing each in launch order.
        for (Intent screen; (screen = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("screen: " + screen.getComponent().getClassName());
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("notification shows: " + !shadowOf(notifications).getAllNotifications().isEmpty());
    }
}

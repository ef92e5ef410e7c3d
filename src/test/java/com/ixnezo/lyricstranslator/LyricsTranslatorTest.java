/*
 * Robolectric tests that drive the app's screens, broadcast receiver and notification service end
 * to end. setUp inserts a MediaStore audio row backed by the test lyrics.mp3 and registers
 * MusicService's binder so that bindService can connect in the test environment. play sends a
 * track-change broadcast, runs the main looper so the receiver fires, then builds and starts the
 * service that the receiver launched. open checks which activity was started next and builds it
 * with that intent. Flags in MyApplication and NowPlaying are static and outlive each test, so
 * tests set what they rely on.
 */
package com.ixnezo.lyricstranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.ixnezo.lyricstranslator.lyricsDownloader.utils.NowPlaying;
import com.ixnezo.lyricstranslator.picksongs.PickSongsTabsActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LyricsTranslatorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Default shared preferences, where the tests write "notifications" and "date_unlimited_pro"
     * and check "language_from".
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private MusicService musicService;
    private ServiceController<?> service;
    /**
     * MediaStore id of the inserted MP3; play(mp3Id + 1) targets an id with no row.
     */
    private long mp3Id;

    @Before
    public void setUp() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, "lyrics.mp3");
        Uri mp3 = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Writes the real file's bytes into the new row, so a path lookup finds an MP3 whose ID3v2
        // tag holds "Tagged lyrics".
        Files.copy(Paths.get("src/test/resources/lyrics.mp3"), app.getContentResolver().openOutputStream(mp3));
        mp3Id = ContentUris.parseId(mp3);
        // Android's part: a binder for bindService
        musicService = Robolectric.buildService(MusicService.class).create().get();
        // Makes bindService for MusicService connect to this instance, so the test can see
        // stopSelf called on it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), musicService.onBind(null));
        // Reset because the flag is static and some tests set it.
        NowPlaying.isLyTransInUse = false;
    }

    private TutorialActivity tutorial() {
        // setup() runs create, start and resume, so effects of resuming, like the in-use flag,
        // already apply.
        return Robolectric.buildActivity(TutorialActivity.class).setup().get();
    }

    private Activity open(Class<? extends Activity> screen) {
        // Takes the next queued started activity; the class assertion makes each call also check
        // which screen was launched.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private String shownText(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Relies on the screen's content view being a single TextView, as LyricsDisplayActivity
        // sets.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    // a player's track change, then the service it starts
    private Intent play(long id, boolean playing) {
        // Cleared so getNextStartedService returns the service from this broadcast, not from an
        // earlier one.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("artist", "Artist")
                .putExtra("track", "Title").putExtra("id", id).putExtra("playing", playing));
        // The broadcast is delivered on the main looper; idling it runs the receiver.
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric only records the started service, so it is built and started by hand with
        // the receiver's intent and kept for a later destroy.
        service = Robolectric.buildService(LyricsServiceForPossibleNotifications.class, started).create().startCommand(0, 1);
        return started;
    }

    private void notificationsOn(boolean on) {
        // commit rather than apply, so the value is written before the next step reads it.
        prefs.edit().putBoolean("notifications", on).commit();
    }

    private Notification shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null means no notification with the service's NOTIFICATION_ID is showing.
        return shadowOf(manager).getNotification(LyricsServiceForPossibleNotifications.NOTIFICATION_ID);
    }

    @Test
    public void tutorialShowsRunningLogoAndOkButton() {
        TutorialActivity activity = tutorial();
        ImageView logo = activity.findViewById(R.id.tutorial_image);
        // The logo animation must already be running once setup completes.
        assertTrue(((AnimationDrawable) logo.getDrawable()).isRunning());
        assertTrue(activity.findViewById(R.id.okButton).isShown());
    }

    @Test
    public void okPlaysAnimationAndOpensSongPicker() {
        View ok = tutorial().findViewById(R.id.okButton);
        ok.performClick();
        // The click starts an animation on the button as well as launching the picker.
        assertNotNull(ok.getAnimation());
        open(PickSongsTabsActivity.class);
    }

    @Test
    public void initStoresLanguageDemoAllowanceAndPresetSongs() {
        // Cleared so the test proves that starting the tutorial loads the presets.
        MyApplication.presetSongs.clear();
        tutorial();
        assertEquals("en", prefs.getString("language_from", null));
        // Without a pro date the demo allowance is 0. A pro date one day (86,400,000 ms) ahead
        // raises it to 100 on the next start.
        assertEquals(0, MyApplication.offlineTranslatedWordsForDemo);
        assertEquals("Twinkle, Twinkle, Little Star", MyApplication.presetSongs.get(0).getTitle());
        prefs.edit().putLong("date_unlimited_pro", System.currentTimeMillis() + 86400000L).commit();
        tutorial();
        assertEquals(100, MyApplication.offlineTranslatedWordsForDemo);
    }

    @Test
    public void eulaShowsOnlyForGooglePlayInstall() {
        tutorial();
        // No installer is set yet, so no EULA dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Sets the store's installer package name, after which the next start shows the dialog.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        tutorial();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void inUseWhileResumedAndBackFinishes() {
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        assertTrue(NowPlaying.isLyTransInUse);
        controller.pause();
        // Pausing clears the in-use flag that resuming set.
        assertFalse(NowPlaying.isLyTransInUse);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void songPickerOpensPickedPresetSongInLyricsScreen() {
        tutorial().findViewById(R.id.okButton).performClick();
        ListView list = ((ListActivity) open(PickSongsTabsActivity.class)).getListView();
        // Two presets come from the resource array; clicking index 1 opens the second one.
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        Activity lyrics = open(LyricsDisplayActivity.class);
        assertEquals("Row, Row, Row Your Boat", lyrics.getTitle());
        assertTrue(shownText(lyrics).startsWith("Row, row"));
    }

    @Test
    public void trackChangeStartsServiceAndNoTrackClearsNotification() {
        notificationsOn(true);
        Intent started = play(mp3Id, true);
        assertEquals(LyricsServiceForPossibleNotifications.class.getName(), started.getComponent().getClassName());
        assertEquals(BuildConfig.action_lyrics_service_ext, started.getAction());
        // new NowPlaying() reads the shared static track, so a fresh instance sees what the
        // receiver set.
        assertEquals("Artist - Title", new NowPlaying().getTrack().toString());
        // The path comes from the MediaStore row inserted in setUp.
        assertTrue(new NowPlaying().getTrack().getPath().contains("/lyrics"));
        assertNotNull(shown());
        // playing=false clears the track and with it the notification.
        play(mp3Id, false);
        assertNull(new NowPlaying().getTrack());
        assertNull(shown());
    }

    @Test
    public void externalPlayerStopsMusicService() {
        MyApplication.internalPlayerMode = true;
        play(mp3Id, true);
        // A track from an external player turns internal mode off, and MusicService is stopped
        // through its binder.
        assertFalse(MyApplication.internalPlayerMode);
        assertTrue(shadowOf(musicService).isStoppedBySelf());
        service.destroy();
        // Destroying the lyrics service must also unbind its connection to MusicService.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void notificationFollowsPreferenceAndIsCancelledAfterSevenMinutes() {
        notificationsOn(true);
        play(mp3Id, true);
        Notification notification = shown();
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(app.getText(R.string.notification_title), shadowOf(notification).getContentTitle());
        assertEquals(app.getText(R.string.notification_content_disable), shadowOf(notification).getContentText());
        // Tapping the notification opens the song list screen.
        assertEquals(new ComponentName(app, LyricsSongListActivity.class), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
        // After seven minutes on the clock the service has cancelled its notification.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(7));
        assertNull(shown());
        // Shown again here, then turning the preference off makes the next track change show
        // nothing.
        play(mp3Id, true);
        notificationsOn(false);
        play(mp3Id, true);
        assertNull(shown());
        notificationsOn(true);
        // One-shot suppression: it skips a single notification and resets itself, so the following
        // track shows one again.
        MyApplication.tempDisableNotif = true;
        play(mp3Id, true);
        assertNull(shown());
        assertFalse(MyApplication.tempDisableNotif);
        play(mp3Id, true);
        assertNotNull(shown());
    }

    @Test
    public void inUseOpensMp3LyricsElseSongList() {
        play(mp3Id, true);
        // While the app isn't in use, a track change opens no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        NowPlaying.isLyTransInUse = true;
        play(mp3Id, true);
        // In use, an MP3 whose tag holds lyrics opens them directly.
        Activity lyrics = open(LyricsDisplayActivity.class);
        assertEquals("Artist - Title", lyrics.getTitle());
        assertEquals("Tagged lyrics", shownText(lyrics));
        // An id with no MediaStore row gives no path and so no tag lyrics, and the song list opens
        // instead.
        play(mp3Id + 1, true);
        assertEquals("Artist - Title", open(LyricsSongListActivity.class).getTitle());
    }
}

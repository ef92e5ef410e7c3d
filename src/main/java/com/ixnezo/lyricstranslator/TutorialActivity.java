/*
 * Shows the tutorial layout with an animated logo and an OK button that opens
 * PickSongsTabsActivity, and runs init on creation to seed preferences and app-wide state. init
 * writes the source-language preference, sets MyApplication's offline demo word allowance from a
 * stored expiry time, loads the preset songs and shows the EULA for Google Play installs. onResume
 * and onPause toggle NowPlaying.isLyTransInUse, which the lyrics service checks before opening
 * screens.
 */
package com.ixnezo.lyricstranslator;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.appjolt.sdk.Appjolt;
import com.ixnezo.lyricstranslator.lyricsDownloader.utils.NowPlaying;
import com.ixnezo.lyricstranslator.picksongs.PickSongsTabsActivity;

import java.util.Date;

public class TutorialActivity extends Activity {

    private ImageView mAnimLogo;
    private AnimationDrawable mAnimation;

    // private fields
    private ImageButton okButton;
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.tutorial_activity);
        } catch (OutOfMemoryError e) {
            // If inflating the layout runs out of memory, none of the views exist; init still runs
            // and the user goes straight to song picking before the method returns.
            e.printStackTrace();
            init();
            Intent intent = new Intent(getApplicationContext(), PickSongsTabsActivity.class);
            startActivity(intent);
            return;
        }
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttons_anim);

        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                okButton.startAnimation(animation);
                Intent intent = new Intent(getApplicationContext(), PickSongsTabsActivity.class);
                startActivity(intent);
            }
        });

        // anim image
        mAnimLogo = (ImageView)findViewById(R.id.tutorial_image);
        mAnimation = (AnimationDrawable)mAnimLogo.getDrawable();
        // Posting defers start until the view is attached, because starting an AnimationDrawable
        // directly in onCreate can leave it on its first frame.
        mAnimLogo.post(new Runnable()
        {
            public void run()
            {
                mAnimation.start();
            }
        });

        init();


    }

    @Override
    public void onResume() {
        super.onResume();
        NowPlaying.isLyTransInUse = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        NowPlaying.isLyTransInUse = false;
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    private void init() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String languageFromDefault = "en";
        // The preference is overwritten on every init: with language_from set to "all" the value
        // stays "en", and any other build value replaces it.
        if (!BuildConfig.language_from.equals("all")) {
            languageFromDefault = BuildConfig.language_from;
        }
        SharedPreferences.Editor e = prefs.edit();
        e.putString("language_from", languageFromDefault);
        e.commit();

        Date currentDate = new Date();
        // A missing key reads as 0, the epoch, so the current date is after it and the allowance
        // becomes 0; a stored time still in the future grants 100 words.
        long millisUnlimitedDate = prefs.getLong("date_unlimited_pro", 0);
        Date unlimitedDateLimit = new Date(millisUnlimitedDate);
        if (currentDate.after(unlimitedDateLimit)) {
            MyApplication.offlineTranslatedWordsForDemo = 0; // expired
        } else {
            MyApplication.offlineTranslatedWordsForDemo = 100;
        }
        MyApplication.loadPresetSongs(getApplicationContext());

        // Show EULA for Google Play installs
        if (Appjolt.isGooglePlayInstall(this)) {
            Appjolt.showEULA(this);
        }

    }



}

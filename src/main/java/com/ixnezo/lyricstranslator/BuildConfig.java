package com.ixnezo.lyricstranslator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnezo.lyricstranslator.lytrans";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lytrans";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "1.4.5";
  public static final String MASHAPE_AUTH_KEY = "YOUR_MASHAPE_AUTH_KEY";
  public static final String action_lyrics_service = "com.ixnezo.lyricstranslator.lytrans.action_lyrics_service";
  public static final String action_lyrics_service_ext = "com.ixnezo.lyricstranslator.lytrans.action_lyrics_service_ext";
  public static final String action_playstatechanged_internal = "com.ixnezo.lyricstranslator.lytrans.internal_song";
  public static final String app_name = "Lyrics Translator";
  public static final String ga_trackingId = "YOUR_GA_TRACKING_ID";
  public static final String language_from = "all";
  public static final boolean pro_version_flag = false;
}

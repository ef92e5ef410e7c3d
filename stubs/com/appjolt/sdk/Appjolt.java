// Stand-in for the Appjolt SDK, which no registry serves here.
package com.appjolt.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class Appjolt {

    public static boolean isGooglePlayInstall(Context context) {
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static void showEULA(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("End User License Agreement").setPositiveButton("Accept", null).show();
    }
}

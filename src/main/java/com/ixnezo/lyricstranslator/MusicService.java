/*
 * Bound service whose binder returns the service instance itself, so a bound client can call
 * stop(), which ends it with stopSelf().
 */
package com.ixnezo.lyricstranslator;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MusicService extends Service {

    public class MusicBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder on each bind, but every one returns the same enclosing service.
        return new MusicBinder();
    }

    public void stop() {
        stopSelf();
    }
}

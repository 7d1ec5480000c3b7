// Stand-in for the GeTui push SDK's PushService (com.igexin.sdk), a push service no registry
// here serves. The push connection is the stand-in PushManager, so this service, which the app
// subclasses and declares, holds nothing and binds to nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

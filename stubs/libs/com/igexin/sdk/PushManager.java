// Stand-in for the GeTui push SDK's PushManager (com.igexin.sdk), a push service that no
// registry here serves and that can't be reached.
//
// initialize(context) registers the app: it finds the app's GTIntentService subclass among the
// services of its manifest, gives the install a client id (made once, kept in the shared
// preferences "igexin_standin") and reports the service pid, the client id and the online state
// to that service. sendFeedbackMessage is logged and answered with true.
//
// Hooks for a device stand-in (after initialize; each returns false when no app is registered):
//   PushManager.pushPayload(Context context, String taskId, String messageId, byte[] payload)
//       a pushed payload, delivered to onReceiveMessageData as a GTTransmitMessage;
//   PushManager.pushCommandResult(Context context, GTCmdMessage result)
//       a command result (SetTagCmdMessage, BindAliasCmdMessage, UnBindAliasCmdMessage,
//       FeedbackCmdMessage, or any GTCmdMessage action), delivered to onReceiveCommandResult.
// Each event reaches the app as a started service (context.startService) of its subclass.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private volatile String clientId;
    private volatile Class<?> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        intentService = findIntentService(app);
        SharedPreferences prefs = app.getSharedPreferences("igexin_standin", Context.MODE_PRIVATE);
        String cid = prefs.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", cid).apply();
        }
        clientId = cid;
        deliver(app, GTIntentService.EVENT_SERVICE_PID, Process.myPid());
        deliver(app, GTIntentService.EVENT_CLIENT_ID, cid);
        deliver(app, GTIntentService.EVENT_ONLINE_STATE, true);
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        Log.i(TAG, "feedback taskid=" + taskid + " messageid=" + messageid + " actionid=" + actionid);
        return true;
    }

    public static boolean pushPayload(Context context, String taskId, String messageId, byte[] payload) {
        String cid = INSTANCE.clientId;
        if (cid == null) {
            return false;
        }
        String pkg = context.getPackageName();
        return INSTANCE.deliver(context, GTIntentService.EVENT_MESSAGE_DATA,
                new GTTransmitMessage(pkg, taskId, messageId, payload, pkg, cid));
    }

    public static boolean pushCommandResult(Context context, GTCmdMessage result) {
        return INSTANCE.clientId != null
                && INSTANCE.deliver(context, GTIntentService.EVENT_COMMAND_RESULT, result);
    }

    private boolean deliver(Context context, int event, Serializable value) {
        if (intentService == null) {
            return false;
        }
        Intent intent = new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_EVENT, event)
                .putExtra(GTIntentService.EXTRA_VALUE, value);
        return context.startService(intent) != null;
    }

    private static Class<?> findIntentService(Context context) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            services = null;
        }
        for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
            try {
                Class<?> type = Class.forName(service.name, false, context.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(type)) {
                    return type;
                }
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "service class not found: " + service.name);
            }
        }
        Log.w(TAG, "the manifest declares no GTIntentService subclass");
        return null;
    }
}

/*
 * Stand-in for the Weibo app on the phone, which can't be had here (nor Weibo's servers behind it).
 * The system property "weibo.uid" names the Weibo account the app is signed in to; unset or blank,
 * the phone has no Weibo app. install() puts the app on the phone as the Weibo SDK looks for it: a
 * signed package com.sina.weibo that answers "com.sina.weibo.action.sdkidentity", carries the asset
 * weibo_for_sdk.json and has the sign-in (SSO) and composer activities. answer() answers what the
 * SDK asks of it as the Weibo app does, as an activity result: a sign-in with a fresh access token
 * for the account and its uid, a share as done.
 */
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class WeiboApp {
    private static final String PACKAGE = "com.sina.weibo";
    private static final String SSO = PACKAGE + ".SSOActivity";
    private static final String IDENTITY = PACKAGE + ".SdkIdentityService";
    private static final String COMPOSER = PACKAGE + ".ComposerActivity";
    private static final String COMPOSE = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    private static final SecureRandom RANDOM = new SecureRandom();

    private WeiboApp() {
    }

    private static String uid() {
        return System.getProperty("weibo.uid", "").trim();
    }

    /** Installs the Weibo app when the phone has a Weibo account. */
    public static void install(Context context) throws IOException {
        if (uid().isEmpty()) return;
        File apk = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE).resolve("base.apk").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/weibo_for_sdk.json"));
            zip.write(("{\"support_api\":10791,\"authActivityName\":\"" + SSO + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo p = new PackageInfo();
        p.packageName = PACKAGE;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir = apk.getPath();
        p.signatures = new Signature[] {new Signature(random(64))};
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(p);
        pm.addOrUpdateService(component(new ServiceInfo(), p, IDENTITY));
        pm.addIntentFilterForService(new ComponentName(PACKAGE, IDENTITY), filter("com.sina.weibo.action.sdkidentity"));
        pm.addOrUpdateActivity(component(new ActivityInfo(), p, SSO));
        pm.addOrUpdateActivity(component(new ActivityInfo(), p, COMPOSER));
        pm.addIntentFilterForActivity(new ComponentName(PACKAGE, COMPOSER), filter(COMPOSE));
    }

    /** The Weibo app's answer (a RESULT_OK result) to a request for it, or null when it is for another app. */
    public static Intent answer(Intent request) {
        ComponentName cn = request.getComponent();
        if (uid().isEmpty()) return null;
        if (cn != null && cn.getPackageName().equals(PACKAGE) && cn.getClassName().equals(SSO)) {
            return new Intent()
                    .putExtra("access_token", hex(random(16)))
                    .putExtra("refresh_token", hex(random(16)))
                    .putExtra("expires_in", String.valueOf(30 * 24 * 3600))
                    .putExtra("uid", uid());
        }
        if (COMPOSE.equals(request.getAction()) && PACKAGE.equals(request.getPackage())) {
            return new Intent()
                    .putExtra("_weibo_resp_errcode", 0)
                    .putExtra("_weibo_transaction", request.getStringExtra("_weibo_transaction"))
                    .putExtra("share_back_flag", request.getStringExtra("share_back_flag"));
        }
        return null;
    }

    private static <T extends ComponentInfo> T component(T info, PackageInfo p, String name) {
        info.packageName = PACKAGE;
        info.name = name;
        info.applicationInfo = p.applicationInfo;
        info.exported = true;
        return info;
    }

    private static IntentFilter filter(String action) {
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        return f;
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}

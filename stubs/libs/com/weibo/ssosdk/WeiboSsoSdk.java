// Stand-in for WeiboSsoSdk (com.weibo.ssosdk) of the served Weibo SDK (io.github.sinaweibosdk:core):
// the served class loads the SDK's native library libsharewind, which the AAR carries for Android
// devices only, and signs the device in at Weibo's visitor-login server, which can't be reached.
// Only this class is replaced (the build copies it over the served one); the rest of the served SDK
// runs as it is. visitorLogin answers with the install's visitor id (aid), made once and kept in the
// shared preferences "weibo_sso_standin".
package com.weibo.ssosdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class WeiboSsoSdk {
    private static WeiboSsoSdk instance;
    private static WeiboSsoSdkConfig config;

    private WeiboSsoSdk() {
    }

    public static synchronized boolean initConfig(WeiboSsoSdkConfig sdkConfig) {
        config = sdkConfig;
        return sdkConfig != null;
    }

    public static synchronized WeiboSsoSdk getInstance() {
        if (instance == null) {
            instance = new WeiboSsoSdk();
        }
        return instance;
    }

    public void visitorLogin(VisitorLoginListener listener) {
        SharedPreferences prefs = config.getApplicationContext()
                .getSharedPreferences("weibo_sso_standin", Context.MODE_PRIVATE);
        String aid = prefs.getString("aid", null);
        if (aid == null) {
            aid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("aid", aid).apply();
        }
        if (listener != null) {
            listener.handler(new VisitorLoginInfo(aid));
        }
    }

    public static final class VisitorLoginInfo {
        private final String aid;

        VisitorLoginInfo(String aid) {
            this.aid = aid;
        }

        public String getAid() {
            return aid;
        }
    }
}

/*
 * Stand-in for the WeChat app on the phone, which can't be had here. It is on the phone as the
 * package com.tencent.mm with WeChat's signing certificate (the one the served WeChat SDK checks
 * for), so the SDK sends its requests to it; the phone (Device.launch) hands each to answer().
 * It answers as WeChat does, by starting the app's WXEntryActivity through the SDK's own channel:
 * a log-in or bind (SendAuth) with a one-time code that WeChat's sign-in server (the backend
 * stand-in's /oauth/code) gives for the phone's WeChat account, which the system property
 * "weixin.openid" names; a share (SendMessageToWX) as done. With none set, WeChat has no account
 * and answers both with an error (ERR_COMM).
 */
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.json.JSONObject;

public final class WeChatApp {
    private static final String PACKAGE = "com.tencent.mm";
    private final Context weChat;

    /** Puts WeChat on the phone. */
    public WeChatApp(Context app) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        try {
            // WeChat's public signing certificate, as the served SDK knows it
            Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            info.signatures = new Signature[] {new Signature((String) cert.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        };
    }

    /** Answers the SDK's request if the intent is a log-in or share handed to WeChat; else false. */
    public boolean answer(Intent request) throws Exception {
        if (request.getComponent() == null || !PACKAGE.equals(request.getComponent().getPackageName())) return false;
        Bundle in = request.getExtras();
        String account = System.getProperty("weixin.openid", "").trim();
        BaseResp resp;
        if (in.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = new SendAuth.Req(in).state;
            if (!account.isEmpty()) auth.code = code("weixin", account);
            resp = auth;
        } else if (in.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.transaction = in.getString("_wxapi_basereq_transaction");
        resp.errCode = account.isEmpty() ? BaseResp.ErrCode.ERR_COMM : BaseResp.ErrCode.ERR_OK;
        resp.errStr = account.isEmpty() ? "no WeChat account on this phone" : null;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = in.getString("_mmessage_appPackage");
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(weChat, args);
        return true;
    }

    /** A one-time auth code for the account from WeChat's or Alipay's sign-in server (the backend stand-in's). */
    static String code(String service, String account) throws Exception {
        URL url = new URL(System.getProperty("api.base_url") + "/oauth/code?service=" + service + "&account="
                + URLEncoder.encode(account, "UTF-8"));
        try (Scanner s = new Scanner(url.openStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return new JSONObject(s.next()).getJSONObject("data").getString("code");
        }
    }
}

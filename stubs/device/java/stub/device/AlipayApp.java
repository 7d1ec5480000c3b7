/*
 * Stand-in for the Alipay app (支付宝, package com.eg.android.AlipayGphone), which can't be had. When
 * the system property "alipay.user_id" names the phone's Alipay account, install() puts the app on
 * the phone, signed with Alipay's key as the Alipay SDK checks it (a certificate that carries the
 * key's public part), and answers the SDK as the app does: the SDK opens the app's
 * TransProcessPayActivity, which closes at once (takes()), binds the app's IAlixPay service and
 * calls Pay with the auth info; the answer is a one-time auth code for the account from Alipay's
 * sign-in server (the backend stand-in's /oauth/code under api.base_url). With the property unset
 * the phone has no Alipay app.
 */
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;

public final class AlipayApp extends IAlixPay.Stub {
    private static final String PACKAGE = "com.eg.android.AlipayGphone";
    /** The modulus of the RSA key that Alipay signs its app with. */
    private static final String KEY = "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5"
            + "ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca"
            + "0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649";

    private final String userId;

    private AlipayApp(String userId) {
        this.userId = userId;
    }

    /** Puts the app on the phone if the phone has an Alipay account. */
    public static void install(Application app) throws Exception {
        String userId = System.getProperty("alipay.user_id", "").trim();
        if (userId.isEmpty()) return;
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionName = "10.5.0";
        info.versionCode = 900;
        info.signatures = new Signature[] {new Signature(certificate(KeyFactory.getInstance("RSA")
                .generatePublic(new RSAPublicKeySpec(new BigInteger(KEY, 16), BigInteger.valueOf(65537)))))};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(PACKAGE + ".IAlixPay").setPackage(PACKAGE),
                new ComponentName(PACKAGE, AlipayApp.class.getName()), new AlipayApp(userId));
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as Android does
    }

    /** An intent for the app: its service is bound (the host also lists it as started), its activity closes at once. */
    public static boolean takes(Intent intent) {
        return PACKAGE.equals(intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage());
    }

    /** The account's answer to an auth request, with a fresh auth code from Alipay's server. */
    @Override
    public String Pay(String authInfo) {
        try {
            String code = WeChatApp.code("alipay", userId);
            return "resultStatus={9000};memo={处理成功};result={success=true&result_code=200&auth_code=" + code
                    + "&user_id=" + userId + "}";
        } catch (Exception e) {
            return "resultStatus={6002};memo={网络连接异常};result={}";
        }
    }

    @Override
    public String pay02(String authInfo, Map extras) {
        return Pay(authInfo);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String test() {
        return null;
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) {
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) {
    }

    @Override
    public String prePay(String info) {
        return null;
    }

    @Override
    public void deployFastConnect() {
    }

    @Override
    public boolean manager(String info) {
        return false;
    }

    @Override
    public void r03(String type, String event, Map extras) {
    }

    @Override
    public void registerCallback03(IRemoteServiceCallback callback, String info, Map extras) {
    }

    /** An X.509 certificate (v1, unsigned) with that public key, as an app's package reports its signature. */
    static byte[] certificate(PublicKey publicKey) {
        byte[] key = publicKey.getEncoded();
        byte[] sha256WithRsa = der(0x30, der(0x06, bytes(0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 0x01, 0x01, 0x0b)), bytes(0x05, 0));
        byte[] name = der(0x30);
        byte[] validity = der(0x30, der(0x17, "240101000000Z".getBytes(StandardCharsets.US_ASCII)),
                der(0x17, "491231235959Z".getBytes(StandardCharsets.US_ASCII)));
        byte[] tbs = der(0x30, der(0x02, bytes(1)), sha256WithRsa, name, validity, name, key);
        return der(0x30, tbs, sha256WithRsa, der(0x03, bytes(0)));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.write(p, 0, p.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = body.size();
        out.write(tag);
        if (n >= 128) out.write(n >= 256 ? 0x82 : 0x81);
        if (n >= 256) out.write(n >> 8);
        out.write(n);
        out.write(body.toByteArray(), 0, n);
        return out.toByteArray();
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }
}

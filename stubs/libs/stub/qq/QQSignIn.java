// Stand-in for the QQ sign-in client: QQ's SDK is not served and the QQ app can't be had. It answers
// at once, on the caller's thread, for the device's QQ account, which the system property
// "qq.openid" names; with none set the device has no QQ account and the sign-in fails.
package stub.qq;

import android.app.Activity;

import java.security.SecureRandom;

public final class QQSignIn {

    /** The answer of one sign-in. */
    public interface Listener {
        void onComplete(String accessToken, String openId);

        void onError(String message);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A fresh access token for the account on every sign-in. */
    public void login(Activity activity, Listener listener) {
        String openId = System.getProperty("qq.openid", "").trim();
        if (openId.isEmpty()) {
            listener.onError("no QQ account on this device");
        } else {
            StringBuilder token = new StringBuilder();
            for (int i = 0; i < 16; i++) token.append(String.format("%02x", RANDOM.nextInt(256)));
            listener.onComplete(token.toString(), openId);
        }
    }
}

// Stand-in for the request class (com.alipay.sdk.m.p.e) of the served Alipay SDK
// (com.alipay.sdk:alipaysdk-android): every request of the SDK to Alipay's mobile gateway goes
// through it (the web sign-in's first step on a phone without the Alipay app, the SDK's settings,
// its device id); the served class packs the request, RSA-encrypts it and posts it there. Alipay's
// servers can't be had, and on this host the served RSA step never ends (the JDK's RSA cipher has a
// block size of 0, by which the SDK's loop steps). Only this class is replaced (the build copies it
// over the served one): a request ends as the served class ends when the gateway can't be reached,
// its HTTP client having no response; the SDK's callers take their own failure paths.
package com.alipay.sdk.m.p;

import android.content.Context;

public abstract class e {

    public b a(com.alipay.sdk.m.s.a params, Context context) throws Throwable {
        return a(params, context, "");
    }

    public b a(com.alipay.sdk.m.s.a params, Context context, String bizData) throws Throwable {
        return a(params, context, bizData, null, true);
    }

    public b a(com.alipay.sdk.m.s.a params, Context context, String bizData, String gateway, boolean retry) throws Throwable {
        throw new RuntimeException("Response is null.");
    }
}

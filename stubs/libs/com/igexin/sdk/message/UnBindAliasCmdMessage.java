// Stand-in for the GeTui push SDK's UnBindAliasCmdMessage (com.igexin.sdk.message), a push service no
// registry here serves: the result of unbinding an alias (action 10011, as the app's
// IntentGTService reads it), with the request's serial number and the result code.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}

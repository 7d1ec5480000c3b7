// Stand-in for the GeTui push SDK's BindAliasCmdMessage (com.igexin.sdk.message), a push service no
// registry here serves: the result of binding an alias (action 10010, as the app's
// IntentGTService reads it), with the request's serial number and the result code.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        super(10010);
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

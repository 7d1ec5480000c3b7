// Stand-in for the GeTui push SDK's SetTagCmdMessage (com.igexin.sdk.message), a push service no
// registry here serves: the result of setting a tag (action 10009, as the app's
// IntentGTService reads it), with the request's serial number and the result code.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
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

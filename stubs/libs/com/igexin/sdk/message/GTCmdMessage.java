// Stand-in for the GeTui push SDK's GTCmdMessage (com.igexin.sdk.message), a push service no
// registry here serves: the result of a command, told apart by its action code.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(action=" + action + ")";
    }
}

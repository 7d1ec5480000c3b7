// Stand-in for the GeTui push SDK's IUserLoggerInterface (com.igexin.sdk), a push service no
// registry here serves: a sink for the SDK's log lines.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}

// Stand-in for Umeng's crash-report service (see UMCrash): what a report carries besides the crash.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}

/*
 * Permission names as string constants, so code can refer to a permission without retyping its
 * text.
 */
package com.belsanex.android;

public final class Manifest {
  /**
   * Each constant holds the full permission string. A permission check compares the whole string,
   * so these values must match their declarations exactly.
   */
  public static final class permission {
    public static final String android = "getui.permission.GetuiService.com.belsanex.android";

    public static final String C2D_MESSAGE = "com.belsanex.android.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.belsanex.android.push.permission.MESSAGE";

    public static final String PROCESS_PUSH_MSG = "com.belsanex.android.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.belsanex.android.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.belsanex.android.permission.PUSH_WRITE_PROVIDER";
  }
}

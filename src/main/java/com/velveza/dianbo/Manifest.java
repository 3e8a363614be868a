/*
 * Holds the app's custom permission names as string constants in a nested class, so code can refer
 * to them instead of repeating the literal strings.
 */
package com.velveza.dianbo;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Each value includes the application id, as a prefix or, in the last constant, a suffix, so the
   * names differ per app package.
   */
  public static final class permission {
    public static final String MESSAGE = "com.velveza.dianbo.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.velveza.dianbo.permission.MIPUSH_RECEIVE";

    public static final String C2D_MESSAGE = "com.velveza.dianbo.permission.C2D_MESSAGE";

    public static final String RECEIVE_MSG = "com.velveza.dianbo.permission.RECEIVE_MSG";

    /**
     * 个推push 权限
     */
    public static final String dianbo = "getui.permission.GetuiService.com.velveza.dianbo";
  }
}

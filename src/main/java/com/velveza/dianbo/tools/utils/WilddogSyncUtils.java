/*
 * Declares an empty class without fields or methods.
 */
package com.velveza.dianbo.tools.utils;

public class WilddogSyncUtils {
}

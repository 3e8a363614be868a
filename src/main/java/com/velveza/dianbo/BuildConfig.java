package com.velveza.dianbo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.velveza.dianbo";
  public static final String FLAVOR = "A_Tencent";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "1.7.10";
  public static final String app_channel_key = "ALIYUN_MAN_CHANNEL";
  public static final String app_host_dev = "dev";
  public static final String app_host_release = "release";
  public static final String app_host_test = "test";
  public static final String app_build_version = "build_15";
  public static final boolean app_is_debug = false;
  public static final boolean app_show_configs_in_view = false;
  public static final String app_host_type = "release";
}

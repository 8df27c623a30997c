package com.huawei.hms.opensnscommon;

public final class BuildConfig {

  public static final String FLAVOR = "product";

  public static final String LIBRARY_PACKAGE_NAME = "com.huawei.hms.opensnscommon";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String BUILD_TIME = "2022-11-02 15:39:23";
}

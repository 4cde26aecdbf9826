package com.calsatec.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.calsatec.mobile.enterprise_81102";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "enterprisemail_81102";

  public static final String ENTERPRISE_MAIL = "81102";

  public static final String LINK_ID = "81102";

  public static final int VERSION_CODE = 5;

  public static final String VERSION_NAME = "1.2";
}

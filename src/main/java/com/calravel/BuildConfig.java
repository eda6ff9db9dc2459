package com.calravel;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.publicmediaapps.montanapbs";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "montanaPBS";

  public static final int VERSION_CODE = 360;

  public static final String VERSION_NAME = "4.5.45";
}

package bribevan.android.watchface.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "bribevan.android.watchface.info";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "infoWear1";
  public static final int VERSION_CODE = 18043;
  public static final String VERSION_NAME = "1.36";
  // Field from product flavor: info
  public static final String FLAVOR_flavors = "info";
  // Field from product flavor: wear1
  public static final String FLAVOR_api = "wear1";
}

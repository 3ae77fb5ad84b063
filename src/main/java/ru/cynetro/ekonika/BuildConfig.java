package ru.cynetro.ekonika;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.ekonika.app";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME_ERROR = "0.0.1";
  public static final String VERSION_NAME_CURRENT = "1.5.1";
  public static final String ENDPOINT = "https://shop.example/services/rest/";
  public static final String HOSTNAME = "https://shop.example/";
  public static final String APP_CENTER_SECRET = "APP_CENTER_SECRET_PLACEHOLDER";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.7.0";
}

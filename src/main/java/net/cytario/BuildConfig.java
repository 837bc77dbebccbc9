package net.cytario;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.datafile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "0.7.1";
  public static final String DEBUG_INFO = "sQ3mulxbibYCgTmXUM95_5KorMmNa15k7fFg6TfQBgw";
}

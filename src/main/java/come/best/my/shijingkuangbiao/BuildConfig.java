package come.best.my.shijingkuangbiao;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "come.best.my.shijingkuangbiao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 212;
  public static final String VERSION_NAME = "3.4.5";
}

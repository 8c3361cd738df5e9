package android.support;

public final class R {
    public static final String APPLICATION_CLASS_NAME = "";
    public static final String PACKAGE_NAME = "com.skt.sh";
}

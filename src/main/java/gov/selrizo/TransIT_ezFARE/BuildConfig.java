package gov.selrizo.TransIT_ezFARE;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

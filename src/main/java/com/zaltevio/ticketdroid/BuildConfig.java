package com.zaltevio.ticketdroid;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

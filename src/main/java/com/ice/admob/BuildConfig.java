package com.ice.admob;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.daldarel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

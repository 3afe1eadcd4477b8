package com.torronix.eWall;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

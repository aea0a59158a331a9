package com.selritro.app.lwp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.BELNENOR.ZeusBingo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.zalvirex.motogpfUllrace;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zalvirex.motogpfUllrace";
    public static final String VERSION_NAME = "1.0";
}

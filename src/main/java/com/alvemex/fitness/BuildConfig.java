package com.alvemex.fitness;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

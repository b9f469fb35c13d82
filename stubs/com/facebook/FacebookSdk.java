package com.facebook;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Facebook SDK's settings: the auto-init switch, flag p, the app id (none here)
 * and the executor that background fetches run on.
 */
public final class FacebookSdk {
    public static boolean p;
    public static boolean autoInit;
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static void setAutoInitEnabled(boolean enabled) {
        autoInit = enabled;
    }

    public static String getApplicationId() {
        // Always null here; the real SDK returns its configured app id.
        return null;
    }

    public static Executor getExecutor() {
        return executor;
    }
}

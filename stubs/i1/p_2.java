package i1;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Facebook SDK's settings: auto-init switch k, flag p, app id b() (none here)
 * and the executor c() that background fetches run on.
 */
public final class p_2 {
    public static boolean p;
    public static boolean autoInit;
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static void k(boolean enabled) {
        autoInit = enabled;
    }

    public static String b() {
        return null;
    }

    public static Executor c() {
        return executor;
    }
}

/*
 * Keeps a process-wide record of objects whose failure has been handled: handle adds the owner and
 * logs the error, and isBlocked reports membership. The weak map lets a blocked object still be
 * garbage collected.
 */
package guard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import util.Logger;

/**
 * Keeps a failing object out of further use: once a throwable is handled for an object, that
 * object is blocked.
 */
public final class CrashGuard {
    /**
     * Synchronized, so threads can add and check at the same time; membership follows the owner's
     * equals and hashCode.
     */
    private static final Set<Object> blocked = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isBlocked(Object owner) {
        return blocked.contains(owner);
    }

    public static void handle(Object owner, Throwable error) {
        blocked.add(owner);
        Logger.debug(String.valueOf(error));
    }
}

/*
 * Turns a JSON object of named entries into ConfigRule objects held in one static, process-wide
 * set. Companion.parse walks each top-level name and reads its entry. It splits the entry's key
 * list on commas and adds a rule built from the name, the parts and the value. getRules and getKey
 * pass every read through CrashGuard, which can make them return null instead.
 */
package app.remoteconfig;

import guard.CrashGuard;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import kotlin.text.StringsKt;


public final class ConfigRule {
    /**
     * Shared by all callers and filled only by Companion.parse; ConfigRule does not override
     * equals, so parsing the same JSON twice adds a second, separate rule for each name.
     */
    public static final CopyOnWriteArraySet<ConfigRule> rules = new CopyOnWriteArraySet();
    
    public final String key;
    public final String value;
    public final List<String> keys;

    public ConfigRule(String key, List<String> keys, String value) {
        this.key = key;
        this.value = value;
        this.keys = keys;
    }

    
    /**
     * Returns null while CrashGuard reports the class as blocked, and otherwise the shared set
     * itself.
     */
    public static final CopyOnWriteArraySet getRules() {
        if (CrashGuard.isBlocked(ConfigRule.class)) {
            return null;
        }
        try {
            return rules;
        } catch (Throwable th) {
            CrashGuard.handle(ConfigRule.class, th);
            return null;
        }
    }

    
    public final String getKey() {
        if (CrashGuard.isBlocked(this)) {
            return null;
        }
        try {
            return this.key;
        } catch (Throwable th) {
            CrashGuard.handle(this, th);
            return null;
        }
    }

    public static final class Companion {

        // Each entry holds a comma-separated "k" list and a "v" value.
        public static void parse(JSONObject jsonObject) {
            Iterator<String> names = jsonObject.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject entry = jsonObject.optJSONObject(name);
                if (entry != null) {
                    String keyList = entry.optString("k");
                    String value = entry.optString("v");
                    Intrinsics.checkNotNullExpressionValue(keyList, "k");
                    // optString yields an empty string when "k" is absent, so an entry without a
                    // key list adds no rule; a name whose value is not an object was already
                    // skipped because optJSONObject returned null.
                    if (!(keyList.length() == 0)) {
                        CopyOnWriteArraySet ruleSet = ConfigRule.getRules();
                        Intrinsics.checkNotNullExpressionValue(name, "key");
                        // With limit 0 every part is kept, so "a,b,c" gives three parts; parts are
                        // not trimmed, so "a, b" gives "a" and " b".
                        List<String> parts = StringsKt.split(keyList, new String[]{","}, false, 0);
                        Intrinsics.checkNotNullExpressionValue(value, "v");
                        ruleSet.add(new ConfigRule(name, parts, value));
                    }
                }
            }
        }
    }
}

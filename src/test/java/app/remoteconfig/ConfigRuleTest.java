/*
 * Checks, under Robolectric, that ConfigRule.Companion.parse keeps only entries whose value is an
 * object with a non-empty "k", split on commas. It then checks that once CrashGuard blocks a rule,
 * that rule's getKey gives null, and that once it blocks the class, getRules gives null.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import guard.CrashGuard;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigRuleTest {
    // Parse first, then block: CrashGuard's state is static.
    @Test
    public void parseKeepsObjectsWithKeysThenBlocks() throws Exception {
        // Of the four entries only a qualifies: b's k is empty, c has no k, and d is not an
        // object.
        ConfigRule.Companion.parse(new JSONObject(
                "{\"a\":{\"k\":\"x,y\",\"v\":\"1\"},\"b\":{\"k\":\"\",\"v\":\"2\"},\"c\":{\"v\":\"3\"},\"d\":\"4\"}"));
        assertEquals(1, ConfigRule.getRules().size());
        ConfigRule rule = (ConfigRule) ConfigRule.getRules().iterator().next();
        assertEquals("a", rule.getKey());
        assertEquals(Arrays.asList("x", "y"), rule.keys);
        assertEquals("1", rule.value);

        // Once this rule is blocked, its getKey gives null even though parse set it to "a".
        CrashGuard.handle(rule, new IllegalStateException());
        assertNull(rule.getKey());
        // Blocking the class object itself is what makes the static getRules give null.
        CrashGuard.handle(ConfigRule.class, new IllegalStateException());
        assertNull(ConfigRule.getRules());
    }
}

/*
 * Checks SecurePrefs against the raw SharedPreferences file beneath it. A second instance must
 * reuse the stored keysets, so entries written earlier still decrypt. No preference name or value
 * may appear in plain text. The device id, flag and stored string must survive a new instance.
 * setUp registers the keystore provider first, because SecurePrefs needs it to get its keys.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.Logger;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {
    private Context context;
    private SharedPreferences raw;

    @Before
    public void setUp() {
        // register adds the provider only when none named AndroidKeyStore exists, so calling it
        // before every test keeps a single provider.
        AndroidKeyStoreProvider.register();
        context = RuntimeEnvironment.getApplication();
        // Opens the file that SecurePrefs writes into, named by the package name plus the decoded
        // suffix, so tests can see exactly what is stored.
        raw = context.getSharedPreferences(context.getPackageName() + Logger.decode(-95030446390650L), 0);
    }

    @Test
    public void secondStartReadsKeysetsBack() {
        new SecurePrefs(context).prefs.edit().putString(Logger.decode(-93600222281082L), "t1").apply();
        // Snapshot taken before the second instance is built. If that instance created fresh
        // keysets, the map would differ, and the old entry could no longer be read.
        Map<String, ?> stored = new HashMap<>(raw.getAll());
        assertEquals(3, stored.size()); // two keysets and the entry
        SecurePrefs second = new SecurePrefs(context);
        assertEquals(stored, raw.getAll());
        // The token was written by the first instance, so reading it here shows that the reloaded
        // keysets decrypt the old entry.
        assertEquals("t1", second.getToken());
    }

    @Test
    public void valuesAreStoredEncrypted() {
        // Each name gets its own value, "v" followed by its number (for example
        // "v-93600222281082"), so a leak can be traced to a single entry.
        long[] ids = {-93600222281082L, -93634582019450L, -93703301496186L, -95657511615866L};
        SecurePrefs prefs = new SecurePrefs(context);
        for (long id : ids) {
            // The flag key is the same on every pass, so only one flag entry ends up stored.
            prefs.prefs.edit().putString(Logger.decode(id), "v" + id).putBoolean(Logger.decode(-93535797771642L), true).apply();
        }
        for (Map.Entry<String, ?> e : raw.getAll().entrySet()) {
            for (long id : ids) {
                // A stored name that contains a decoded preference name, or a stored value that
                // contains its "v" value, would mean that pair was kept in plain text.
                assertFalse(e.getKey().contains(Logger.decode(id)) || e.getValue().toString().contains("v" + id));
            }
            // The flag may not show by name, and its stored value may not be the plain string
            // "true".
            assertFalse(e.getKey().contains(Logger.decode(-93535797771642L)) || e.getValue().equals("true"));
        }
        // Reading through both the writing instance and a freshly built one checks decryption from
        // stored data, not only from state held in memory.
        for (SecurePrefs p : new SecurePrefs[]{prefs, new SecurePrefs(context)}) {
            assertEquals("v" + ids[0], p.getToken());
            assertEquals("v" + ids[1], p.getSessionId());
            assertEquals("v" + ids[2], p.getUserId());
            assertEquals("v" + ids[3], p.getRefreshToken());
            // No locale was written, yet both instances must give the same expected value.
            assertEquals(Logger.decode(-93527207837050L), p.getLocale());
        }
    }

    @Test
    public void deviceIdFlagAndStringPersist() {
        SecurePrefs prefs = new SecurePrefs(context);
        String id = prefs.getOrCreateDeviceId();
        // Round-tripping through UUID.fromString proves the id is a canonical UUID string; a
        // malformed id would throw or come back different.
        assertEquals(id, UUID.fromString(id).toString());
        // A second call must return the stored id, not generate a new one.
        assertEquals(id, prefs.getOrCreateDeviceId());
        // The stored string is absent until setStoredString is called.
        assertNull(prefs.prefs.getString(Logger.decode(-93505733000570L), null));
        prefs.setFlag(true);
        prefs.setStoredString("hosts");
        SecurePrefs again = new SecurePrefs(context);
        assertEquals(id, again.getOrCreateDeviceId());
        // getString reads the flag back as "true". That works only because setFlag stores a
        // string: getString on a stored boolean would throw ClassCastException.
        assertEquals("true", again.prefs.getString(Logger.decode(-93535797771642L), null));
        assertEquals("hosts", again.prefs.getString(Logger.decode(-93505733000570L), null));
    }
}

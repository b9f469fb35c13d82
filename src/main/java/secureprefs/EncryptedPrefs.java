/*
 * Wraps a SharedPreferences so that each entry's name and value are stored encrypted with Tink.
 * Names use deterministic AEAD with the file name as associated data, so the same key always maps
 * to the same stored name and lookups work. Values use AEAD with that encrypted name as associated
 * data, so a value moved under another name fails to decrypt. All writers turn their value into
 * text through putString, and crypto failures surface as SecurityException.
 */
package secureprefs;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;

import java.security.GeneralSecurityException;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Preferences whose entries are encrypted: names deterministically (the same name finds its entry
 * again), values with an AEAD bound to the encrypted name. Both are stored Base64. Values are kept
 * as text; a boolean as "true" or "false".
 */
public final class EncryptedPrefs {

    public enum KeyEncryptionScheme {
        AES256_SIV;

        // The constant's name is the name of Tink's template
        public KeyTemplate getKeyTemplate() throws GeneralSecurityException {
            // KeyTemplates.get throws GeneralSecurityException for a name it has no template for,
            // so renaming a constant breaks key creation.
            return KeyTemplates.get(name());
        }
    }

    public enum ValueEncryptionScheme {
        AES256_GCM;

        public KeyTemplate getKeyTemplate() throws GeneralSecurityException {
            return KeyTemplates.get(name());
        }
    }

    /**
     * Kept as UTF-8 bytes because it is the associated data of every name encryption; another file
     * name yields different stored names.
     */
    private final byte[] fileName;
    private final SharedPreferences prefs;
    private final Aead valueAead;
    private final DeterministicAead keyAead;

    public EncryptedPrefs(String fileName, SharedPreferences prefs, Aead valueAead, DeterministicAead keyAead) {
        this.fileName = fileName.getBytes(UTF_8);
        this.prefs = prefs;
        this.valueAead = valueAead;
        this.keyAead = keyAead;
    }

    public String getString(String key, String defValue) {
        try {
            String name = encryptName(key);
            // A null default marks a missing entry, so defValue is returned without any
            // decryption.
            String stored = prefs.getString(name, null);
            if (stored == null) {
                return defValue;
            }
            // Decryption checks the value against its own encrypted name: a changed value, or one
            // copied from another entry, throws and becomes a SecurityException.
            return new String(valueAead.decrypt(Base64.decode(stored, Base64.NO_WRAP), name.getBytes(UTF_8)), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SecurityException(e);
        }
    }

    public Editor edit() {
        // Edits go to the wrapped editor and are not written until commit or apply.
        return new Editor(prefs.edit());
    }

    private String encryptName(String key) {
        try {
            return Base64.encodeToString(keyAead.encryptDeterministically(key.getBytes(UTF_8), fileName), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new SecurityException(e);
        }
    }

    public final class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        @Override
        public Editor putString(String key, String value) {
            // A null value removes the entry instead of encrypting it.
            if (value == null) {
                return remove(key);
            }
            try {
                String name = encryptName(key);
                // AEAD encryption is randomised, so writing the same value twice stores different
                // text; only the stored name stays the same.
                byte[] sealed = valueAead.encrypt(value.getBytes(UTF_8), name.getBytes(UTF_8));
                editor.putString(name, Base64.encodeToString(sealed, Base64.NO_WRAP));
            } catch (GeneralSecurityException e) {
                throw new SecurityException(e);
            }
            return this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            throw new UnsupportedOperationException("string sets are not stored");
        }

        @Override
        public Editor putInt(String key, int value) {
            // Stored as decimal text, so putInt(k, 42) stores the encrypted "42", and reading it
            // back means getString and parsing.
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putLong(String key, long value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putFloat(String key, float value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor remove(String key) {
            editor.remove(encryptName(key));
            return this;
        }

        // Removes the encrypted entries only; the keysets stored in the same file stay
        @Override
        public Editor clear() {
            // Every name in the file is tried, and only names that decrypt under this file's
            // associated data are removed.
            for (String name : prefs.getAll().keySet()) {
                try {
                    // Base64.decode throws IllegalArgumentException for text that is not Base64,
                    // and the catch skips that name too.
                    keyAead.decryptDeterministically(Base64.decode(name, Base64.NO_WRAP), fileName);
                    editor.remove(name);
                } catch (GeneralSecurityException | IllegalArgumentException e) {
                    // not an encrypted name
                }
            }
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}

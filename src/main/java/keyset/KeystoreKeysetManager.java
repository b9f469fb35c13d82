/*
 * Builds a Tink KeysetManager whose keyset lives in a preferences file, encrypted with an AEAD
 * master key from the Android keystore. The caller fills the Builder's fields: usePreferences
 * names the storage, masterKeyUri locates the key that loadMasterKey fetches, and loadKeyset reads
 * or creates the keyset. loadKeyset needs masterKey and keyTemplate to be set first. The
 * constructor only copies keysetManager, so that field must be assigned before it is called.
 */
package keyset;

import android.content.Context;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.KeysetManager;
import com.google.crypto.tink.LegacyKeysetSerialization;
import com.google.crypto.tink.integration.android.AndroidKeystoreKmsClient;
import com.google.crypto.tink.integration.android.SharedPrefKeysetReader;
import com.google.crypto.tink.integration.android.SharedPrefKeysetWriter;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** A Tink keyset kept in preferences, encrypted under a master key of the Android keystore. */
public final class KeystoreKeysetManager {

    public final KeysetManager manager;

    public KeystoreKeysetManager(Builder builder) {
        this.manager = builder.keysetManager;
    }

    public static final class Builder {
        public KeyTemplate keyTemplate;
        public String masterKeyUri;
        public Aead masterKey;
        public KeysetManager keysetManager;
        private Context context;
        private String keysetName;
        private String fileName;

        // The keyset is stored under keysetName in the preferences file fileName
        public void usePreferences(Context context, String keysetName, String fileName) {
            this.context = context;
            this.keysetName = keysetName;
            this.fileName = fileName;
        }

        public Aead loadMasterKey() throws GeneralSecurityException {
            // Only looks the key up by masterKeyUri, which must be set first; nothing here creates
            // the key.
            return new AndroidKeystoreKmsClient().getAead(masterKeyUri);
        }

        // Reads the stored keyset, or makes one from keyTemplate and stores it
        public KeysetManager loadKeyset() throws GeneralSecurityException, IOException {
            KeysetHandle handle;
            // Whether keysetName is present decides the path, so a stored keyset that cannot be
            // read fails with an exception and is not replaced.
            if (context.getSharedPreferences(fileName, Context.MODE_PRIVATE).contains(keysetName)) {
                // Associated data is an empty array for both reading and writing; the two must
                // agree, or decryption fails.
                handle = LegacyKeysetSerialization.parseEncryptedKeyset(
                        new SharedPrefKeysetReader(context, keysetName, fileName), masterKey, new byte[0]);
            } else {
                handle = KeysetHandle.generateNew(keyTemplate);
                // The new keyset is written encrypted before it is returned, so the next call
                // reads the same keys.
                LegacyKeysetSerialization.serializeEncryptedKeyset(
                        handle, new SharedPrefKeysetWriter(context, keysetName, fileName), masterKey, new byte[0]);
            }
            return KeysetManager.withKeysetHandle(handle);
        }
    }
}

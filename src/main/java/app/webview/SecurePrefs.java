/*
 * Opens an encrypted preferences file for this app and offers reads and writes of a few session
 * and device values. The constructor does all setup in a fixed order. It checks the master key
 * spec and creates the AES-256 key in the Android keystore if absent, then registers the Tink
 * primitives. It then loads one keyset for preference names and one for values, each tied to that
 * master key, and finally wraps the app's SharedPreferences file in EncryptedPrefs. Every accessor
 * goes through the prefs field that this setup fills.
 */
package app.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;


import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.KeyGenerator;

import keyset.KeystoreKeysetManager;

import kotlin.jvm.internal.Intrinsics;

import secureprefs.EncryptedPrefs;
import secureprefs.MasterKeyScheme;

import util.Logger;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.config.TinkFips;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.DeterministicAeadWrapper;

public final class SecurePrefs {

    public EncryptedPrefs prefs;

    public final Logger logger;

    static {
        Logger.decode(-93840740449658L);
        Logger.decode(-93823560580474L);
        Logger.decode(-93836445482362L);
        Logger.decode(-93819265613178L);
        Logger.decode(-93939524697466L);
        Logger.decode(-93896575024506L);
        Logger.decode(-93879395155322L);
        Logger.decode(-94008244174202L);
        Logger.decode(-93969589468538L);
        Logger.decode(-93952409599354L);
        Logger.decode(-94072668683642L);
        Logger.decode(-94059783781754L);
        Logger.decode(-94012539141498L);
    }


    public SecurePrefs(Context context) {
        try {
            Logger.decode(-94768453385594L);
            String simpleName = SecurePrefs.class.getSimpleName();
            Logger.decode(-94884417502586L);
            this.logger = new Logger(simpleName);

            // The file is named from the package name plus a fixed suffix, and that one name is
            // used for both keysets' storage and the encrypted data.
            String fileName = context.getPackageName() + Logger.decode(-95030446390650L);

            MasterKeyScheme keyScheme = MasterKeyScheme.AES256_GCM;
            Intrinsics.checkNotNullParameter(keyScheme, "keyScheme");
            // Only AES256_GCM is handled; any other scheme reaches the default branch and throws.
            switch (keyScheme) {
                case AES256_GCM: {
                    // Master key spec: AES-256, GCM, no padding, encrypt and decrypt.
                    KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes("GCM")
                            .setEncryptionPaddings("NoPadding")
                            .setKeySize(256)
                            .build();
                    // These checks reject a spec that is not 256-bit AES-GCM without padding for
                    // both encryption and decryption, or one that requires authentication on every
                    // operation; with the builder settings just above, each of them passes.
                    if (spec == null) {
                        throw new NullPointerException("KeyGenParameterSpec was null after build() check");
                    }
                    if (spec.getKeySize() != 256) {
                        throw new IllegalArgumentException(new StringBuilder("invalid key size, want 256 bits got ")
                                .append(spec.getKeySize()).append(" bits").toString());
                    }
                    if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
                        throw new IllegalArgumentException(new StringBuilder("invalid block mode, want GCM got ")
                                .append(Arrays.toString(spec.getBlockModes())).toString());
                    }
                    if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
                        throw new IllegalArgumentException(new StringBuilder("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ")
                                .append(spec.getPurposes()).toString());
                    }
                    if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                        throw new IllegalArgumentException(new StringBuilder("invalid padding mode, want NoPadding got ")
                                .append(Arrays.toString(spec.getEncryptionPaddings())).toString());
                    }
                    if (spec.isUserAuthenticationRequired()
                            && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
                        throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
                    }

                    // Create the master key in the Android keystore if it is not there yet.
                    String alias = spec.getKeystoreAlias();
                    // The Android keystore must be loaded, here with no parameters, before
                    // containsAlias or any other query, otherwise KeyStore throws.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    // The key is generated only on first use, so a key created earlier under the
                    // same alias is reused and data written before stays readable; a
                    // ProviderException from the keystore is rewrapped as a checked
                    // GeneralSecurityException.
                    if (!keyStore.containsAlias(alias)) {
                        try {
                            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                            keyGenerator.init(spec);
                            keyGenerator.generateKey();
                        } catch (ProviderException e) {
                            throw new GeneralSecurityException(e.getMessage(), e);
                        }
                    }
                    String masterKeyAlias = spec.getKeystoreAlias();

                    EncryptedPrefs.KeyEncryptionScheme keyEncryption = EncryptedPrefs.KeyEncryptionScheme.AES256_SIV;
                    EncryptedPrefs.ValueEncryptionScheme valueEncryption = EncryptedPrefs.ValueEncryptionScheme.AES256_GCM;
                    Intrinsics.checkNotNullParameter(fileName, "fileName");
                    Intrinsics.checkNotNullParameter(keyEncryption, "prefKeyEncryptionScheme");
                    Intrinsics.checkNotNullParameter(valueEncryption, "prefValueEncryptionScheme");

                    // The deterministic AEAD and AEAD key types have to be registered with Tink
                    // before keysets of those types are turned into primitives below; the AES-SIV
                    // manager is skipped when Tink is limited to FIPS algorithms.
                    DeterministicAeadWrapper.register();
                    if (!TinkFips.useOnlyFips()) {
                        AesSivKeyManager.register(true);
                    }
                    AeadConfig.register();
                    Context applicationContext = context.getApplicationContext();

                    // Keyset used to encrypt preference keys.
                    KeystoreKeysetManager.Builder keyBuilder = new KeystoreKeysetManager.Builder();
                    // The keyset is tied to a fixed entry in the same preferences file, and its
                    // master key is referenced through the android-keystore URI of the alias
                    // created above.
                    keyBuilder.keyTemplate = keyEncryption.getKeyTemplate();
                    keyBuilder.usePreferences(applicationContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__", fileName);
                    String keyUri = "android-keystore://" + masterKeyAlias;
                    if (!keyUri.startsWith("android-keystore://")) {
                        throw new IllegalArgumentException("key URI must start with android-keystore://");
                    }
                    keyBuilder.masterKeyUri = keyUri;
                    KeystoreKeysetManager keyManager;
                    // The master key is loaded into the builder before loadKeyset runs and before
                    // the manager is built from that same builder.
                    synchronized (keyBuilder) {
                        if (keyBuilder.masterKeyUri != null) {
                            keyBuilder.masterKey = keyBuilder.loadMasterKey();
                        }
                        keyBuilder.keysetManager = keyBuilder.loadKeyset();
                        keyManager = new KeystoreKeysetManager(keyBuilder);
                    }
                    KeysetHandle keyKeyset;
                    synchronized (keyManager) {
                        keyKeyset = keyManager.manager.getKeysetHandle();
                    }

                    // Keyset used to encrypt preference values.
                    KeystoreKeysetManager.Builder valueBuilder = new KeystoreKeysetManager.Builder();
                    // Built the same way as the name keyset but with the value scheme's template
                    // and its own fixed entry, so names and values never share key material.
                    valueBuilder.keyTemplate = valueEncryption.getKeyTemplate();
                    valueBuilder.usePreferences(applicationContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__", fileName);
                    String valueUri = "android-keystore://" + masterKeyAlias;
                    if (!valueUri.startsWith("android-keystore://")) {
                        throw new IllegalArgumentException("key URI must start with android-keystore://");
                    }
                    valueBuilder.masterKeyUri = valueUri;
                    KeystoreKeysetManager valueManager;
                    synchronized (valueBuilder) {
                        if (valueBuilder.masterKeyUri != null) {
                            valueBuilder.masterKey = valueBuilder.loadMasterKey();
                        }
                        valueBuilder.keysetManager = valueBuilder.loadKeyset();
                        valueManager = new KeystoreKeysetManager(valueBuilder);
                    }
                    KeysetHandle valueKeyset;
                    synchronized (valueManager) {
                        valueKeyset = valueManager.manager.getKeysetHandle();
                    }

                    // Names get a deterministic cipher so the same preference name always encrypts
                    // to the same stored name and can be found again; values use AES-GCM AEAD.
                    DeterministicAead keyCipher = keyKeyset.getPrimitive(DeterministicAead.class);
                    Aead valueCipher = valueKeyset.getPrimitive(Aead.class);
                    // MODE_PRIVATE keeps the underlying file readable only by this app;
                    // EncryptedPrefs receives the file name together with both ciphers.
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                    this.prefs = new EncryptedPrefs(fileName, sharedPreferences, valueCipher, keyCipher);
                    return;
                }
                default:
                    throw new IllegalArgumentException("Unsupported scheme: " + keyScheme);
            }
        } catch (Throwable error) {
            // Any failure, checked or not, is rethrown as the same object, so callers may receive
            // keystore or security exceptions this constructor does not declare.
            throw sneakyThrow(error);
        }
    }

    /**
     * Each getter reads one entry by a fixed name; token, session id, user id and refresh token
     * return null when nothing is stored.
     */
    public String getToken() {
        return this.prefs.getString(Logger.decode(-93600222281082L), null);
    }

    public String getSessionId() {
        return this.prefs.getString(Logger.decode(-93634582019450L), null);
    }

    public String getUserId() {
        return this.prefs.getString(Logger.decode(-93703301496186L), null);
    }

    public String getOrCreateDeviceId() {
        // The id is created once: on a miss a random UUID is stored with apply and returned, and
        // later calls find that stored value instead of making a new one.
        String deviceId = this.prefs.getString(Logger.decode(-94983201750394L), null);
        if (deviceId == null) {
            String id = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(id, Logger.decode(-95099165867386L));
            Logger.decode(-95481417956730L);
            this.prefs.edit().putString(Logger.decode(-94983201750394L), id).apply();
            Logger.debug(Logger.decode(-95133525605754L) + id);
            deviceId = id;
        }
        Logger.decode(-95296734363002L);
        return deviceId;
    }

    public String getLocale() {
        // Unlike the other getters, a missing locale falls back to a fixed default instead of
        // null.
        return this.prefs.getString(Logger.decode(-95605972008314L), Logger.decode(-93527207837050L));
    }

    public String getRefreshToken() {
        return this.prefs.getString(Logger.decode(-95657511615866L), null);
    }

    /**
     * Both setters write with apply, so the method returns without waiting for the write to reach
     * disk.
     */
    public void setFlag(boolean flag) {
        this.prefs.edit().putBoolean(Logger.decode(-93535797771642L), flag).apply();
    }

    public void setStoredString(String storedHosts) {
        this.prefs.edit().putString(Logger.decode(-93505733000570L), storedHosts).apply();
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees that branch end.
        throw (T) thrown;
    }
}

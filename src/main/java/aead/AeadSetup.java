package aead;

import com.google.crypto.tink.aead.AeadConfig;

import java.security.GeneralSecurityException;

public final class AeadSetup {

    public static void register() throws GeneralSecurityException {
        AeadConfig.register();
    }
}

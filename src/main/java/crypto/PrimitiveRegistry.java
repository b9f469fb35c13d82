package crypto;

import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.DeterministicAeadWrapper;

import deterministic.DeterministicWrapper;
import deterministic.SivKeyManager;

import java.security.GeneralSecurityException;

/** Registers deterministic AEAD with Tink, so keysets of AES-SIV keys give a DeterministicAead. */
public final class PrimitiveRegistry {

    public static void addWrapper(DeterministicWrapper wrapper) throws GeneralSecurityException {
        DeterministicAeadWrapper.register();
    }

    public static void addKeyManager(SivKeyManager manager, boolean newKeyAllowed)
            throws GeneralSecurityException {
        AesSivKeyManager.register(newKeyAllowed);
    }
}

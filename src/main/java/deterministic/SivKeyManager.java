package deterministic;

/**
 * Marks Tink's AES-SIV key manager for PrimitiveRegistry.addKeyManager; Tink's manager has no
 * public instance, so the registry registers it through Tink.
 */
public final class SivKeyManager {
}

package deterministic;

/**
 * Marks Tink's deterministic AEAD wrapper for PrimitiveRegistry.addWrapper; Tink's wrapper has no
 * public constructor, so the registry registers it through Tink.
 */
public final class DeterministicWrapper {
}

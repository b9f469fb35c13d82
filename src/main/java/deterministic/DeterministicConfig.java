package deterministic;

public final class DeterministicConfig {
    public static int marker;
}

package secureprefs;

public final class MasterKeyConfig {
    public static int marker;
}

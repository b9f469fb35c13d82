package fips;

import com.google.crypto.tink.config.TinkFips;

public final class FipsMode {

    // True when Tink is restricted to FIPS algorithms
    public static boolean isRequired() {
        return TinkFips.useOnlyFips();
    }
}

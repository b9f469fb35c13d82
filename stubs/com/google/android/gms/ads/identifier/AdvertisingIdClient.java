package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Play services' advertising id (an ad service). There are no Play services here, so
 * it fails unless a test's own call sets id.
 */
public final class AdvertisingIdClient {
    public static String id;

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (id == null) {
            // Play services' own client reports their absence with
            // GooglePlayServicesNotAvailableException, not IOException.
            throw new IOException("Play services are not available");
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }
    }
}

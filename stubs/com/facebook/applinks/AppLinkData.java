package com.facebook.applinks;

/**
 * Stand-in for the Facebook SDK's deferred app-link data (an ad-attribution service that is not
 * available here).
 */
public final class AppLinkData {
    /**
     * The real class gives its target as a Uri from getTargetUri.
     */
    public final String target;

    public AppLinkData(String target) {
        this.target = target;
    }

    /** Receives the fetched link data, null when there is none. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData data);
    }
}

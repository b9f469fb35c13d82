package com.facebook.applinks;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's deferred app-link fetch. With no ad click there is no link, so
 * the handler gets null, unless a test's own call sets clicked.
 */
public final class DeferredAppLinkFetch implements Runnable {
    public static AppLinkData clicked;
    public final Context context;
    public final String appId;
    public final AppLinkData.CompletionHandler handler;

    public DeferredAppLinkFetch(Context context, String appId, AppLinkData.CompletionHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Hands over clicked directly; the real SDK fetches deferred link data over the network.
        this.handler.onDeferredAppLinkDataFetched(clicked);
    }
}

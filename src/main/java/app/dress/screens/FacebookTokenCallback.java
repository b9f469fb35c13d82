package app.dress.screens;

import com.facebook.applinks.AppLinkData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class FacebookTokenCallback implements AppLinkData.CompletionHandler {
    public final Continuation<String> continuation;

    public FacebookTokenCallback(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData result) {
        // A null result or a null target resumes with the string "null", not a null value.
        String token = String.valueOf(result != null ? result.target : null);
        this.continuation.resumeWith(token);
    }
}

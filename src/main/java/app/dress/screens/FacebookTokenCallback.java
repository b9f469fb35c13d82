package app.dress.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class FacebookTokenCallback implements w1.b_2.a_2 {
    public final Continuation<String> continuation;

    public FacebookTokenCallback(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override
    public final void a(w1.b_2 result) {
        // A null result or a null a field resumes with the string "null", not a null value.
        String valueOf = String.valueOf(result != null ? result.a : null);
        this.continuation.resumeWith(valueOf);
    }
}

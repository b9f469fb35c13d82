package app.dress.screens;

public final class FacebookTokenCallback implements w1.b_2.a_2 {
    public final d7.d_2<String> continuation;

    public FacebookTokenCallback(d7.h_2 safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override
    public final void a(w1.b_2 result) {
        // A null result or a null a field resumes with the string "null", not a null value.
        String valueOf = String.valueOf(result != null ? result.a : null);
        this.continuation.resumeWith(valueOf);
    }
}

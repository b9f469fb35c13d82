/*
 * Holds the label and last result for the EntryApp.getAdId suspend call. On resume it stores the
 * result, sets the sign bit of label and calls getAdId again with itself as the continuation.
 */
package app.dress.screens;

import com.gofiveglobal.fashion.dress.u.EntryApp;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gofiveglobal.fashion.dress.u.EntryApp", f = "EntryApp.kt", l = 32, m = "getAdId")
public final class GetAdIdContinuation extends ContinuationImpl {
    public final EntryApp app;
    public int label;
    public Object result;

    public GetAdIdContinuation(EntryApp entryApp, Continuation<? super GetAdIdContinuation> continuation) {
        super((Continuation) continuation);
        this.app = entryApp;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EntryApp.getAdId(this.app, this);
    }
}

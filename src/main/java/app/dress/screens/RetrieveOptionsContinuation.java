/*
 * Holds the label and last result for the MainActivity.retrieveOptions suspend call. On resume it
 * stores the result, sets the sign bit of label and calls retrieveOptions again, passing null for
 * the three other arguments and itself as the continuation.
 */
package app.dress.screens;

import com.gofiveglobal.fashion.dress.u.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gofiveglobal.fashion.dress.u.MainActivity", f = "MainActivity.kt", l = 588, m = "retrieveOptions")
public final class RetrieveOptionsContinuation extends ContinuationImpl {
    public MainActivity savedActivity;
    public final MainActivity activity;
    public int label;
    public Object result;

    public RetrieveOptionsContinuation(MainActivity mainActivity, Continuation<? super RetrieveOptionsContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.retrieveOptions(this.activity, null, null, null, this);
    }
}

/*
 * Holds the label and last result for the MainActivity.sendPostRequest suspend call. On resume it
 * stores the result, sets the sign bit of label and calls sendPostRequest again, passing null for
 * the two other arguments and itself as the continuation.
 */
package app.dress.screens;

import com.gofiveglobal.fashion.dress.u.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gofiveglobal.fashion.dress.u.MainActivity", f = "MainActivity.kt", l = 453, m = "sendPostRequest")
public final class SendPostRequestContinuation extends ContinuationImpl {
    public MainActivity savedActivity;
    public final MainActivity activity;
    public int label;
    public Object result;

    public SendPostRequestContinuation(MainActivity mainActivity, Continuation<? super SendPostRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.sendPostRequest(this.activity, null, null, this);
    }
}

/*
 * Gets a deferred app link target string and saves it into the activity's preferences. The string
 * comes from the stored token if there is one, or else from the Facebook SDK. The body is a
 * two-state machine: label 0 does the lookup and may suspend, and label 1 resumes with the fetched
 * value in obj. Both states then reach the same save step.
 */
package app.dress.screens;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.facebook.applinks.DeferredAppLinkFetch;
import com.gofiveglobal.fashion.dress.u.MainActivity;

import app.webview.SecurePrefs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import util.Logger;



@DebugMetadata(c = "com.gofiveglobal.fashion.dress.u.MainActivity$initFacebook$1", f = "MainActivity.kt", l = 291, m = "invokeSuspend")
public final class InitFacebookCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public int label;

    public InitFacebookCoroutine(MainActivity mainActivity, Continuation<? super InitFacebookCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InitFacebookCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InitFacebookCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // Any label other than 0 or 1 is rejected with IllegalStateException.
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(Logger.decode(-97298189122938L));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            Context applicationContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, Logger.decode(-97113505529210L));
            SecurePrefs prefs = this.activity.getPrefs();
            // label is set to 1 before a possible suspension, so the resumed call takes the
            // state-1 branch.
            this.label = 1;
            SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(this));
            String token = prefs.getToken();
            if (token != null) {
                // A stored token resumes at once, so getOrThrow() returns it without suspending.
                safeContinuation.resumeWith(token);
            } else {
                // Nothing stored yet: ask the Facebook SDK in the background
                FacebookSdk.setAutoInitEnabled(true);
                FacebookSdk.p = true;
                FacebookTokenCallback facebookTokenCallback = new FacebookTokenCallback(safeContinuation);
                String appId = FacebookSdk.getApplicationId();
                Context context = applicationContext.getApplicationContext();
                // The fetch runs on the SDK's executor, and FacebookTokenCallback resumes
                // safeContinuation when it finishes.
                FacebookSdk.getExecutor().execute(new DeferredAppLinkFetch(context, appId, facebookTokenCallback));
            }
            // getOrThrow returns the value if the continuation has already resumed; otherwise it
            // returns COROUTINE_SUSPENDED. That marker is passed up so the caller waits for the
            // callback.
            obj = safeContinuation.getOrThrow();
            if (obj == suspended) {
                return suspended;
            }
        }
        String value = (String) obj;
        // The value is saved with apply, which writes to storage asynchronously.
        SharedPreferences.Editor editor = this.activity.getPrefs().prefs.edit();
        String key = Logger.decode(-93720481365370L);
        editor.putString(key, value);
        editor.apply();
        return Unit.INSTANCE;
    }
}

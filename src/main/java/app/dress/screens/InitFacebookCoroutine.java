package app.dress.screens;

import android.content.Context;
import android.content.SharedPreferences;

import com.gofiveglobal.fashion.dress.u.MainActivity;

import app.webview.SecurePrefs;

import s7.x_2;

import x1.u_2;
import x1.v;

/**
 * Uses the stored token or fetches one through the Facebook SDK, then saves the value in the
 * activity's preferences.
 */
@f7.e_2(c = "com.gofiveglobal.fashion.dress.u.MainActivity$initFacebook$1", f = "MainActivity.kt", l = 291, m = "invokeSuspend")
public final class InitFacebookCoroutine extends f7.h_2 implements j7.p_2 {
    public final MainActivity activity;
    public int label;

    public InitFacebookCoroutine(MainActivity mainActivity, d7.d_2<? super InitFacebookCoroutine> continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final d7.d_2<a7.j_2> create(Object obj, d7.d_2<?> continuation) {
        return (d7.d_2<a7.j_2>) (d7.d_2) new InitFacebookCoroutine(this.activity, (d7.d_2) continuation);
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        return ((InitFacebookCoroutine) (Object) create((x_2) scope, (d7.d_2) continuation)).invokeSuspend(a7.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e7.a_2 suspended = e7.a_2.COROUTINE_SUSPENDED;
        // Label 0 is the first run. Label 1 means the coroutine was resumed after the token
        // arrived, and obj holds it.
        int state = this.label;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(a7.h_2.h(-97298189122938L));
            }
            a1.a_2.I(obj);
        } else {
            a1.a_2.I(obj);
            Context applicationContext = this.activity.getApplicationContext();
            k7.h_2.e(applicationContext, a7.h_2.h(-97113505529210L));
            SecurePrefs prefs = this.activity.getPrefs();
            // label is set before suspending so the resumption takes the state-1 branch.
            this.label = 1;
            d7.h_2 safeContinuation = new d7.h_2<>(a1.a_2.y(this));
            String token = prefs.getToken();
            if (token != null) {
                // A stored token resumes at once, so a() returns it without suspending.
                safeContinuation.resumeWith(token);
            } else {
                // Nothing stored yet: ask the Facebook SDK in the background
                i1.p_2.k(true);
                i1.p_2.p = true;
                FacebookTokenCallback facebookTokenCallback = new FacebookTokenCallback(safeContinuation);
                int appLinkInit = w1.b_2.d;
                String tag = v.a;
                u_2 instance = u_2.a;
                String appId = i1.p_2.b();
                Context context = applicationContext.getApplicationContext();
                // The fetch runs on the SDK executor, and FacebookTokenCallback resumes this
                // coroutine with its result.
                i1.p_2.c().execute(new w1.a_2(context, appId, facebookTokenCallback));
            }
            obj = safeContinuation.a();
            // On the suspended marker this returns now and continues later in the state-1 branch.
            if (obj == suspended) {
                return suspended;
            }
        }
        String value = (String) obj;
        MainActivity mainActivity = this.activity;
        int classInit = MainActivity.CLASS_INIT;
        // The value is stored as received, which may be the string "null" from the callback.
        SharedPreferences.Editor editor = mainActivity.getPrefs().preferences.edit();
        String key = a7.h_2.h(-93720481365370L);
        c1.a_2.b_2 prefsEditor = (c1.a_2.b_2) editor;
        prefsEditor.putString(key, value);
        prefsEditor.apply();
        return a7.j_2.a;
    }
}

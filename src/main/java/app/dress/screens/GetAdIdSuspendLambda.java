package app.dress.screens;

import com.gofiveglobal.fashion.dress.u.EntryApp;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import s7.x_2;

@f7.e_2(c = "com.gofiveglobal.fashion.dress.u.EntryApp$getAdId$2", f = "EntryApp.kt", l = {}, m = "invokeSuspend")
public final class GetAdIdSuspendLambda extends f7.h_2 implements j7.p_2 {
    public final EntryApp app;

    public GetAdIdSuspendLambda(EntryApp entryApp, d7.d_2<? super GetAdIdSuspendLambda> continuation) {
        super(continuation);
        this.app = entryApp;
    }

    @Override
    public final d7.d_2<a7.j_2> create(Object obj, d7.d_2<?> continuation) {
        return (d7.d_2<a7.j_2>) (d7.d_2) new GetAdIdSuspendLambda(this.app, (d7.d_2) continuation);
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        return ((GetAdIdSuspendLambda) (Object) create((x_2) scope, (d7.d_2) continuation)).invokeSuspend(a7.j_2.a);
    }

    // Runs in one step with no suspension point.
    @Override
    public final Object invokeSuspend(Object obj) {
        e7.a_2 suspended = e7.a_2.COROUTINE_SUSPENDED;
        a1.a_2.I(obj);
        String id;
        try {
            // getAdvertisingIdInfo blocks, so this must run off the main thread.
            id = AdvertisingIdClient.getAdvertisingIdInfo(this.app.getApplicationContext()).getId();
            k7.h_2.c(id);
        } catch (Exception e) {
            // Falls back to the current time when no advertising id is available
            id = String.valueOf(System.currentTimeMillis());
        }
        return id;
    }
}

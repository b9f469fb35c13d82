/*
 * A suspend block that returns the device's advertising id as a string, or the current time in
 * milliseconds as a string when no id can be read.
 */
package app.dress.screens;

import com.gofiveglobal.fashion.dress.u.EntryApp;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


@DebugMetadata(c = "com.gofiveglobal.fashion.dress.u.EntryApp$getAdId$2", f = "EntryApp.kt", l = {}, m = "invokeSuspend")
public final class GetAdIdSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EntryApp app;

    public GetAdIdSuspendLambda(EntryApp entryApp, Continuation<? super GetAdIdSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.app = entryApp;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create builds a new block bound to the same app, and invoke runs that block at once with
        // Unit as its first result.
        return (Continuation<Unit>) (Continuation) new GetAdIdSuspendLambda(this.app, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetAdIdSuspendLambda) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed earlier result is rethrown before any lookup.
        ResultKt.throwOnFailure(obj);
        String id;
        try {
            id = AdvertisingIdClient.getAdvertisingIdInfo(this.app.getApplicationContext()).getId();
            // A null id throws here and is caught below like any other failure, so the block never
            // returns null.
            Intrinsics.checkNotNull(id);
        } catch (Exception e) {
            // Falls back to the current time when no advertising id is available
            id = String.valueOf(System.currentTimeMillis());
        }
        return id;
    }
}

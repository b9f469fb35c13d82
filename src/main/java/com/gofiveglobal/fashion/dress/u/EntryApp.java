/*
 * Gives coroutines the app's advertising id through getAdId, a suspend function written out as an
 * explicit state machine over a GetAdIdContinuation frame.
 */
package com.gofiveglobal.fashion.dress.u;

import android.app.Application;

import app.dress.screens.GetAdIdContinuation;
import app.dress.screens.GetAdIdSuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class EntryApp extends Application {

    /**
     * Suspends while GetAdIdSuspendLambda reads the advertising id on the IO dispatcher, and
     * resumes through GetAdIdContinuation with that id.
     */
    public static Object getAdId(EntryApp app, Continuation continuation) {
        GetAdIdContinuation frame;
        // A set sign bit in label marks this frame being resumed, so it is cleared and the same
        // frame is reused; any other continuation is wrapped in a new frame.
        if (continuation instanceof GetAdIdContinuation && (((GetAdIdContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (GetAdIdContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new GetAdIdContinuation(app, continuation);
        }
        Object result = frame.result;
        // Label 0 is the first entry and starts the IO work; label 1 is the resume, with the id
        // already in frame.result.
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new GetAdIdSuspendLambda(app, null), frame);
                // When the work suspends, the marker goes back to the caller, and the id arrives
                // later through the frame at label 1.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return result;
    }
}

/*
 * Hosts the game's navigation with a WebView above it. onCreate sets up the navigation host on
 * first creation, creates SecurePrefs, then launches two coroutines on the lifecycle scope, the
 * second being FetchOptionsCoroutine. That coroutine gets the ad id from EntryApp, then
 * retrieveOptions posts the device id, locale and ad id through sendPostRequest, which runs the
 * blocking post on the IO dispatcher. The answer may show a page and hand rules to ConfigRule.
 * WebViewCallbacks hides the page on home and posts page events through sendPostEventRequest.
 */
package com.gofiveglobal.fashion.dress.u;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import app.dress.screens.InitFacebookCoroutine;
import app.dress.screens.PBodyListToken;
import app.dress.screens.RetrieveOptionsContinuation;
import app.dress.screens.SendPostEventRequestContinuation;
import app.dress.screens.SendPostRequestContinuation;
import app.remoteconfig.ConfigRule;
import app.webview.AppWebViewClient;
import app.webview.SecurePrefs;

import com.gofiveglobal.fashion.dress.u.entity.PBody;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

import org.json.JSONObject;

import util.Logger;

/**
 * Hosts the game's navigation graph, and the WebView that shows a page when the backend's options
 * name one.
 */
public final class MainActivity extends FragmentActivity {
    /**
     * Assigned in onCreate, so getPrefs returns null before that.
     */
    public SecurePrefs prefs;
    public WebView webView;

    public SecurePrefs getPrefs() {
        return this.prefs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.webView = findViewById(R.id.web_view);
        // Only on first creation: after recreation the fragment manager restores the host itself,
        // and adding another host would stack a second one.
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.nav_graph);
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, host).setPrimaryNavigationFragment(host).commitNow();
        }
        // Created before the coroutines are launched, because FetchOptionsCoroutine reads it
        // through getPrefs.
        this.prefs = new SecurePrefs(this);
        initFacebook();
        // Options are fetched on every onCreate, including after recreation.
        launch(new FetchOptionsCoroutine(this, null));
    }

    public final void initFacebook() {
        launch(new InitFacebookCoroutine(this, null));
    }

    /**
     * The coroutines run in the lifecycle scope, so they are cancelled when the activity is
     * destroyed.
     */
    private void launch(Function2 block) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Shows the page over the game, with links handled by AppWebViewClient. */
    public final void showPage(String url) {
        // A new client is set on every call, and its callbacks are this activity's
        // WebViewCallbacks.
        this.webView.setWebViewClient(new AppWebViewClient(new WebViewCallbacks()));
        this.webView.setVisibility(View.VISIBLE);
        this.webView.loadUrl(url);
    }

    /**
     * Posts the device id, locale and ad id; the answer's "rules" go to ConfigRule, and a page it
     * names ("url") is shown. Without an answer the game stays.
     */
    public static Object retrieveOptions(MainActivity activity, String deviceId, String locale, String adId, Continuation continuation) {
        RetrieveOptionsContinuation frame;
        // Reuses the frame on resume, marked by the sign bit of label, the same way as
        // EntryApp.getAdId.
        if (continuation instanceof RetrieveOptionsContinuation && (((RetrieveOptionsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (RetrieveOptionsContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RetrieveOptionsContinuation(activity, continuation);
        }
        Object result = frame.result;
        // Label 0 builds and sends the body; label 1 resumes with the answer in frame.result.
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                ArrayList<PBody> body = new ArrayList<>();
                body.add(new PBody("device_id", deviceId));
                body.add(new PBody("locale", locale));
                body.add(new PBody("ad_id", adId));
                // The activity is kept in the frame because the local variable is lost when this
                // call returns suspended; label 1 restores it.
                frame.savedActivity = activity;
                frame.label = 1;
                // Gson is given the list's full type from PBodyListToken; the body is a JSON list
                // of three PBody entries named device_id, locale and ad_id.
                result = sendPostRequest(activity, "options", new Gson().toJson(body, new PBodyListToken().getType()), frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                activity = frame.savedActivity;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // null means sendPostRequest failed, and the game then stays as it is.
        if (result != null) {
            try {
                JSONObject answer = new JSONObject((String) result);
                // optString gives "" for a missing url, so the length check then shows no page.
                String url = answer.optString("url");
                if (url.length() > 0) {
                    // This runs after resumption through the intercepted frame, which is back on
                    // the lifecycle scope's main dispatcher, and WebView calls need the main
                    // thread.
                    activity.showPage(url);
                }
                // optJSONObject gives null when rules is missing or not an object; for example
                // {"rules":"x"} hands nothing to ConfigRule.
                JSONObject rules = answer.optJSONObject("rules");
                if (rules != null) {
                    ConfigRule.Companion.parse(rules);
                }
            } catch (Exception e) {
                Logger.debug(String.valueOf(e.getMessage()));
            }
        }
        return Unit.INSTANCE;
    }

    /** Posts the JSON body to the backend path on the IO dispatcher; the answer, or null on failure. */
    public static Object sendPostRequest(MainActivity activity, String path, String json, Continuation continuation) {
        SendPostRequestContinuation frame;
        if (continuation instanceof SendPostRequestContinuation && (((SendPostRequestContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SendPostRequestContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SendPostRequestContinuation(activity, continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The path is appended to the backend_url string resource with no separator, for
                // example "options" or "event".
                String address = activity.getString(R.string.backend_url) + path;
                frame.savedActivity = activity;
                frame.label = 1;
                // SafeContinuation over the intercepted frame lets the IO thread resume it once.
                // getOrThrow gives COROUTINE_SUSPENDED while the post is still running, or the
                // answer if the post has already finished.
                SafeContinuation answer = new SafeContinuation(IntrinsicsKt.intercepted(frame));
                // post catches its own exceptions, so resumeWith always gets a String or null as a
                // successful result.
                ExecutorsKt.asExecutor(Dispatchers.getIO()).execute(() -> answer.resumeWith(post(address, json)));
                result = answer.getOrThrow();
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                activity = frame.savedActivity;
                // At label 1, frame.result holds post's answer, which is returned to the caller.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return result;
    }

    /** Posts one event, named with its value, to the backend. */
    public static Object sendPostEventRequest(MainActivity activity, String name, String value, Continuation continuation) {
        SendPostEventRequestContinuation frame;
        if (continuation instanceof SendPostEventRequestContinuation && (((SendPostEventRequestContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SendPostEventRequestContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SendPostEventRequestContinuation(activity, continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                ArrayList<PBody> body = new ArrayList<>();
                // A single entry, for example the name "query" with the query text as its value.
                body.add(new PBody(name, value));
                frame.savedActivity = activity;
                frame.label = 1;
                result = sendPostRequest(activity, "event", new Gson().toJson(body, new PBodyListToken().getType()), frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                activity = frame.savedActivity;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The answer, or null on failure, is only logged, and the caller gets Unit either way.
        Logger.debug(String.valueOf(result));
        return Unit.INSTANCE;
    }

    /**
     * Blocking HTTP POST that runs on an IO thread. Any failure logs the message and gives null,
     * including an error status, where getInputStream throws.
     */
    private static String post(String address, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the body in chunks of up to 4096 bytes until read reports the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return answer.toString("UTF-8");
        } catch (Exception e) {
            Logger.debug(String.valueOf(e.getMessage()));
            return null;
        }
    }

    /** Reads the ad id, then retrieves the options with it. */
    static final class FetchOptionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        final MainActivity activity;
        /**
         * Step reached: 0 before the ad id, 1 before the options, 2 after them.
         */
        int label;

        FetchOptionsCoroutine(MainActivity activity, Continuation continuation) {
            super(2, continuation);
            this.activity = activity;
        }

        @Override
        public Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            // Each launch gets a new instance bound to the given completion, so label always
            // starts at 0.
            return (Continuation) new FetchOptionsCoroutine(this.activity, continuation);
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            // invoke builds a fresh instance and runs it from label 0, with Unit as the first
            // result.
            return ((FetchOptionsCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    this.label = 1;
                    // The cases have no breaks: a value returned at once falls into the next case,
                    // just as a resume does. The cast needs the application to be an EntryApp.
                    result = EntryApp.getAdId((EntryApp) this.activity.getApplication(), this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                case 1:
                    ResultKt.throwOnFailure(result);
                    this.label = 2;
                    SecurePrefs prefs = this.activity.getPrefs();
                    // Here result holds the ad id from getAdId, passed on as a String.
                    result = retrieveOptions(this.activity, prefs.getOrCreateDeviceId(), prefs.getLocale(), (String) result, this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                case 2:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }

    /** The web shell's events: home shows the game again, queries and deep links are posted. */
    public final class WebViewCallbacks implements AppWebViewClient.NavigationListener {
        @Override
        public void onHomeRequested() {
            // runOnUiThread puts the visibility change on the main thread whichever thread calls
            // back; the page stays loaded in the hidden view.
            runOnUiThread(() -> webView.setVisibility(View.GONE));
        }

        @Override
        public void onQuery(String query) {
            postEvent("query", query);
        }

        @Override
        public void onDeepLink(Uri uri) {
            // The full URI text is sent as the value of a "deep_link" event.
            postEvent("deep_link", uri.toString());
        }

        private void postEvent(String name, String value) {
            // launch is posted to the main thread, and each event becomes its own coroutine in the
            // lifecycle scope, cancelled together with the activity.
            runOnUiThread(() -> launch((Function2) (scope, continuation) -> sendPostEventRequest(MainActivity.this, name, value, (Continuation) continuation)));
        }
    }
}

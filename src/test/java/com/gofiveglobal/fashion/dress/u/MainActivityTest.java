/*
 * Runs MainActivity against a local HTTP backend whose options answer names PAGE. The first test
 * checks that the activity posts options with the device id, locale and ad id, then loads that
 * page. The second checks that a deferred app link, or else the stored token, is saved under one
 * preference. The third checks how AppWebViewClient handles the home host, a query, deep links and
 * other links. Work runs on background threads, so await alternates idling the main looper with
 * real sleeps. tearDown stops the server and clears the static fields of the ad-id and app-link
 * classes, so values do not carry into the next test.
 */
package com.gofiveglobal.fashion.dress.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;

import app.webview.AppWebViewClient;

import backend.BackendServer;

import com.facebook.applinks.AppLinkData;
import com.facebook.applinks.DeferredAppLinkFetch;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import util.Logger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The options answer names this URL, and its loading is the tests' signal that the options
     * call completed.
     */
    private static final String PAGE = "http://127.0.0.1:8765/page";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        keystore.AndroidKeyStoreProvider.register();
        // A temporary JSON file whose url field is PAGE; the backend serves it for the options
        // path.
        Path data = Files.createTempFile("options", ".json");
        Files.writeString(data, "{\"url\": \"" + PAGE + "\"}");
        // Listens on the port and path of the app's backend_url string, so the activity's requests
        // reach this server.
        backend = new BackendServer(RuntimeEnvironment.getApplication().getString(R.string.backend_url), data);
    }

    @After
    public void tearDown() {
        backend.stop();
        // Both fields are static and would outlive the test: a leftover id would make the next
        // test's ad id lookup succeed.
        AdvertisingIdClient.id = null;
        DeferredAppLinkFetch.clicked = null;
    }

    /** Idles the main looper until the condition holds, while background work goes on. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 passes of about 10 ms each, so roughly five seconds. Each idle runs whatever
        // background threads posted to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test when the condition still does not hold after the last pass.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void postsOptionsWithDeviceLocaleAndAdIdAndShowsTheNamedPage() throws Exception {
        AdvertisingIdClient.id = "ad-7";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // The WebView loads PAGE only after the options answer arrives, so the first entry in
        // posted exists by then.
        await(() -> PAGE.equals(web.getLastLoadedUrl()));
        // The backend records each request as its path, a space, then the body, which explains the
        // "options " prefix.
        String body = backend.posted.get(0);
        assertTrue(body.startsWith("options "));
        assertTrue(body.contains(activity.getPrefs().getOrCreateDeviceId()));
        assertTrue(body.contains(activity.getPrefs().getLocale()));
        assertTrue(body.contains("ad-7"));
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void initFacebookSavesTheFetchedLinkOrTheStoredToken() throws Exception {
        // With clicked set, the fetch hands this link to the handler instead of null.
        DeferredAppLinkFetch.clicked = new AppLinkData("link-1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String key = Logger.decode(-93720481365370L);
        // The link's target string is saved under the decoded key.
        await(() -> "link-1".equals(activity.getPrefs().prefs.getString(key, null)));
        activity.getPrefs().prefs.edit().putString(Logger.decode(-93600222281082L), "token-2").apply();
        // clicked is still set, yet the token is what ends up saved, so a stored token wins over a
        // fetched link.
        activity.initFacebook();
        await(() -> "token-2".equals(activity.getPrefs().prefs.getString(key, null)));
    }

    @Test
    public void webViewClientReportsHomeQueryAndDeepLinksAndRoutesLinks() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PAGE.equals(shadowOf(activity.webView).getLastLoadedUrl()));
        // WebViewCallbacks is an inner class, so it is bound to this activity instance.
        AppWebViewClient client = new AppWebViewClient(activity.new WebViewCallbacks());
        // A request for the decoded home host hides the WebView.
        client.shouldInterceptRequest(activity.webView, request("http://" + Logger.decode(-96061238541690L) + "/"));
        assertEquals(View.GONE, activity.webView.getVisibility());
        // A query parameter under the decoded name is reported to the backend as an event that
        // carries its value q1.
        client.shouldInterceptRequest(activity.webView, request(PAGE + "?" + Logger.decode(-96035468737914L) + "=q1"));
        await(() -> backend.posted.stream().anyMatch(p -> p.startsWith("event ") && p.contains("q1")));
        String deepLink = "app://" + Logger.decode(-96095598280058L) + "/x";
        // The deep link is taken over (true) and reported as an event that contains the whole
        // link.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, deepLink));
        await(() -> backend.posted.stream().anyMatch(p -> p.startsWith("event ") && p.contains(deepLink)));
        String link = Logger.decode(-96379066121594L) + "next";
        // Links that start with the decoded prefix are loaded in the same WebView, with the
        // client's headers, as the next assertion checks.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, link));
        assertEquals(link, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(client.headers, shadowOf(activity.webView).getLastAdditionalHttpHeaders());
        // A mailto link is handed to another activity; the started intent's action must match the
        // decoded action.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:a"));
        assertEquals(Logger.decode(-96417720827258L), shadowOf(activity).getNextStartedActivity().getAction());
    }

    private static WebResourceRequest request(String url) {
        // Only the URL varies: every request claims main frame and GET, with no redirect, gesture
        // or headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}

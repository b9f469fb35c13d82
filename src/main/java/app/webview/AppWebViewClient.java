/*
 * Watches a WebView's requests and navigations and turns certain URLs into calls on a
 * NavigationListener supplied by the main activity. Resource requests are only inspected, never
 * replaced: a request to one host with an empty or one-character path fires onHomeRequested, and a
 * non-empty value of one query parameter fires onQuery. Navigations through the String overload of
 * shouldOverrideUrlLoading take one of three branches: deep link, reload with the extra headers,
 * or hand-off to another app. Each non-null URL is consumed.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gofiveglobal.fashion.dress.u.MainActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import util.Logger;

public final class AppWebViewClient extends WebViewClient {


    public interface NavigationListener {
        public void onDeepLink(Uri uri);

        public void onHomeRequested();

        public void onQuery(String query);
    }

    /**
     * A single fixed header pair, sent only when a navigation matches one of the two reload
     * prefixes in shouldOverrideUrlLoading.
     */
    public final Map<String, String> headers = MapsKt.mapOf(new Pair<>(Logger.decode(-95863670046074L), Logger.decode(-95902324751738L)));

    public final Logger logger;
    public NavigationListener listener;

    static {
        Logger.decode(-96623879257466L);
        Logger.decode(-96735548407162L);
    }

    /**
     * The listener must be non-null or the Intrinsics check throws here, which is why the later
     * callbacks call it without their own null checks.
     */
    public AppWebViewClient(MainActivity.WebViewCallbacks listener) {
        Intrinsics.checkNotNullParameter(listener, Logger.decode(-95713346190714L));
        this.listener = listener;

        String simpleName = AppWebViewClient.class.getSimpleName();
        Logger.decode(-95683281419642L);
        this.logger = new Logger(simpleName);
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.debug(Logger.decode(-96602404420986L) + url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(webView, Logger.decode(-95906619719034L));
        Intrinsics.checkNotNullParameter(request, Logger.decode(-95893734817146L));
        // WebView calls this for every resource request, off the main thread, so listener
        // callbacks made from here arrive on that thread too.
        Uri url = request.getUrl();
        if (url == null) {
            return super.shouldInterceptRequest(webView, request);
        }

        String uri = url.toString();
        Intrinsics.checkNotNullExpressionValue(uri, Logger.decode(-95996814032250L));

        Logger.decode(-94721208745338L);
        if (url.getHost() != null && Intrinsics.areEqual(url.getHost(), Logger.decode(-96061238541690L))) {
            // An empty or one-character path on this host triggers the home callback.
            String path = url.getPath();
            if (path == null || path.length() == 0) {
                this.listener.onHomeRequested();
            } else {
                String fullPath = url.getPath();
                // A path of exactly one character, for example "/", is treated the same as an
                // empty path.
                if (fullPath != null && fullPath.length() == 1) {
                    this.listener.onHomeRequested();
                }
            }
        }

        // This check runs for every request whatever its host, so the parameter on any subresource
        // URL also reaches onQuery.
        String queryParameter = url.getQueryParameter(Logger.decode(-96035468737914L));
        if (queryParameter != null && queryParameter.length() > 0) {
            this.listener.onQuery(queryParameter);
        }

        // Returning the default response leaves loading untouched; this method only observes.
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, Logger.decode(-96108483181946L));
        if (url == null) {
            return false;
        }

        if (StringsKt.contains(url, Logger.decode(-96095598280058L), false)) {
            try {
                this.listener.onDeepLink(Uri.parse(url));
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            // A failure while parsing the URL or inside the listener is caught and dropped, and
            // the navigation is still consumed.
            return true;
        } else if (StringsKt.startsWith(url, Logger.decode(-96379066121594L), false) || StringsKt.startsWith(url, Logger.decode(-96482145336698L), false)) {
            // The URL is reloaded with the extra headers, and the original navigation is consumed.
            webView.loadUrl(url, this.headers);
            return true;
        } else {
            try {
                // Any other URL is handed to the system as an intent with an action from
                // Logger.decode; if no activity can take it the exception is only logged, and the
                // WebView still does not load the URL.
                webView.getContext().startActivity(new Intent(Logger.decode(-96417720827258L), Uri.parse(url)));
            } catch (Exception e) {
                Logger.debug(String.valueOf(e.getMessage()));
            }
            return true;
        }
    }
}

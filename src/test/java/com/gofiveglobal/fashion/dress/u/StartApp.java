/*
 * Boots MainActivity against the local backend, which serves stubs/backend/options.json. It waits
 * until the first request reaches the backend, then prints the WebView's loaded URL, or else the
 * simple name of the nested navigation fragment, followed by every visible text. Finally it draws
 * the decor view into target/screenshot.png. NATIVE graphics mode is what makes root.draw produce
 * real pixels.
 */
package com.gofiveglobal.fashion.dress.u;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches the app as a phone does, with the keystore stand-in and the
 * backend stand-in, then prints the screen that shows with its texts and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        keystore.AndroidKeyStoreProvider.register();
        // This path and target/screenshot.png are relative to the working directory, so the test
        // must run from the project root, with target already present.
        BackendServer backend = new BackendServer(
                org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.backend_url),
                Paths.get("stubs/backend/options.json"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the looper and the background work (ad id, backend call, app links) finish
        for (int i = 0; i < 300 && backend.posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A fixed half second and one more idle give the work that follows the first post time to
        // deliver its results to the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        View root = activity.getWindow().getDecorView();
        boolean page = activity.webView.getVisibility() == View.VISIBLE;
        // With the WebView hidden, the screen shown is the primary fragment of the nav host's
        // child manager, two levels below the activity.
        System.out.println("Screen: " + (page ? "web page " + shadowOf(activity.webView).getLastLoadedUrl()
                : activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                        .getPrimaryNavigationFragment().getClass().getSimpleName()));
        printTexts(root);
        // createBitmap throws when width or height is 0, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText also print here.
        if (view instanceof TextView) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

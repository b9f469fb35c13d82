package w1;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's deferred app-link fetch. With no ad click there is no link, so
 * the callback gets null, unless a test's own call sets clicked.
 */
public final class a_2 implements Runnable {
    public static b_2 clicked;
    public final Context context;
    public final String appId;
    public final b_2.a_2 callback;

    public a_2(Context context, String appId, b_2.a_2 callback) {
        this.context = context;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.a(clicked);
    }
}

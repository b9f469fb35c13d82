// Stand-in for Material's text-field internals: the end-icon layout.
package c5;

import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;

public final class n_2 {
    public final TextView h;
    public final CheckableImageButton d;

    public n_2(TextView h, CheckableImageButton d) {
        this.h = h;
        this.d = d;
    }
}

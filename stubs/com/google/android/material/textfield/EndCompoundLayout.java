// Stand-in for Material's text-field internals: the end-icon layout.
package com.google.android.material.textfield;

import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Material's EndCompoundLayout is a LinearLayout view; this one only holds two references.
 */
public final class EndCompoundLayout {
    public final TextView editText;
    public final CheckableImageButton endIconView;

    public EndCompoundLayout(TextView editText, CheckableImageButton endIconView) {
        this.editText = editText;
        this.endIconView = endIconView;
    }
}

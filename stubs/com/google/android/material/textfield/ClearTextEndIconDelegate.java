// Stand-in for Material's text-field internals: the clear-text end icon.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public final class ClearTextEndIconDelegate {
    public final EditText editText;
    public final View icon;

    public ClearTextEndIconDelegate(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    // Shows the end icon only while there is text to clear
    public void updateEndIconVisibility() {
        icon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

package ui.textinput;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import c5.n_2;

import com.google.android.material.internal.CheckableImageButton;


import ui.textinput.d_2;

import androidx.core.view.ViewCompat;

/**
 * Updates the end icon button's accessibility mode when touch exploration is switched on or off.
 * Equality and hash follow the delegate, so two listeners wrapping equal delegates count as one.
 */
public final class PasswordToggleTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final d_2 delegate;

    public PasswordToggleTouchListener(d_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PasswordToggleTouchListener)) {
            return false;
        }
        return this.delegate.equals(((PasswordToggleTouchListener)other).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(final boolean enabled) {
        // The delegate must be an n2.b_2 whose f is an n_2, or this cast throws
        // ClassCastException.
        final n_2 layout = ((n2.b_2)this.delegate).f;
        final TextView editText = layout.h;
        if (editText != null) {
            // Only fields without an input type change the end icon's accessibility mode
            if (editText.getInputType() != 0) {
                return;
            }
            final CheckableImageButton button = layout.d;
            int mode;
            // Left out of accessibility while touch exploration is on, kept in while it is off.
            if (enabled) {
                mode = ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO;
            }
            else {
                mode = ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES;
            }
            ViewCompat.setImportantForAccessibility(button, mode);
        }
    }
}

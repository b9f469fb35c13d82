/*
 * Listens for touch exploration being turned on or off and sets whether a text field's end icon is
 * important for accessibility. It reaches the icon and the edit text through the
 * PasswordToggleEndIconDelegate's end layout. With no edit text, nothing changes.
 */
package ui.textinput;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.EndCompoundLayout;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;


import androidx.core.view.ViewCompat;

public final class PasswordToggleTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * Only a PasswordToggleEndIconDelegate works at runtime, although the field accepts any
     * EndIconDelegate.
     */
    public final EndIconDelegate delegate;

    public PasswordToggleTouchListener(EndIconDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Two listeners are equal exactly when their delegates are equal, and hashCode follows the
     * delegate. A new listener over the same delegate therefore matches one created earlier.
     */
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
        // The delegate must be a PasswordToggleEndIconDelegate, or this cast throws
        // ClassCastException.
        final EndCompoundLayout layout = ((PasswordToggleEndIconDelegate)this.delegate).endLayout;
        final TextView editText = layout.editText;
        if (editText != null) {
            // Only fields without an input type change the end icon's accessibility mode
            if (editText.getInputType() != 0) {
                return;
            }
            final CheckableImageButton button = layout.endIconView;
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

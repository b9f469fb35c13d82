/*
 * Checks two ui.textinput helpers built on Material's end-icon delegates.
 * PasswordToggleTouchListener, registered for touch-exploration changes, must switch the end
 * icon's importantForAccessibility. MultiClickListener wrapping a ClearTextEndIconDelegate must
 * clear the field and hide its icon.
 */
package ui.textinput;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import app.dress.screens.MultiClickListener;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.EndCompoundLayout;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextFieldEndIconTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void touchExplorationSetsEndIconAccessibility() {
        EditText field = new EditText(context);
        field.setInputType(0);
        CheckableImageButton icon = new CheckableImageButton(context);
        PasswordToggleEndIconDelegate delegate = new PasswordToggleEndIconDelegate(new EndCompoundLayout(field, icon));
        PasswordToggleTouchListener listener = new PasswordToggleTouchListener(delegate);
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        // The shadow manager calls this listener whenever setTouchExplorationEnabled changes the
        // state, which drives the checks below.
        manager.addTouchExplorationStateChangeListener(listener);

        shadowOf(manager).setTouchExplorationEnabled(true);
        // With touch exploration on, the icon is kept out of accessibility.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, icon.getImportantForAccessibility());
        shadowOf(manager).setTouchExplorationEnabled(false);
        // Turning exploration off restores YES, so the listener handles both directions.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, icon.getImportantForAccessibility());
        // Equality follows the delegate, not identity: a new listener on the same delegate equals
        // the registered one.
        assertEquals(listener, new PasswordToggleTouchListener(delegate));
    }

    @Test
    public void clearTextClickClearsAndRefreshesEndIcon() {
        EditText field = new EditText(context);
        field.setText("abc");
        View icon = new View(context);
        // A plain View is enough for the icon, because the delegate only sets its visibility.
        ClearTextEndIconDelegate clearText = new ClearTextEndIconDelegate(field, icon);

        // One onClick empties the field; with no text left, updateEndIconVisibility sets the icon
        // to GONE.
        new MultiClickListener(2, clearText).onClick(icon);
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());
    }
}

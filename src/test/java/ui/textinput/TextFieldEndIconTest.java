package ui.textinput;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import app.dress.screens.MultiClickListener;

import com.google.android.material.internal.CheckableImageButton;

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
        n2.b_2 delegate = new n2.b_2(new c5.n_2(field, icon));
        PasswordToggleTouchListener listener = new PasswordToggleTouchListener(delegate);
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        manager.addTouchExplorationStateChangeListener(listener);

        shadowOf(manager).setTouchExplorationEnabled(true);
        assertEquals(2, icon.getImportantForAccessibility());
        shadowOf(manager).setTouchExplorationEnabled(false);
        assertEquals(1, icon.getImportantForAccessibility());
        assertEquals(listener, new PasswordToggleTouchListener(delegate));
    }

    @Test
    public void clearTextClickClearsAndRefreshesEndIcon() {
        EditText field = new EditText(context);
        field.setText("abc");
        View icon = new View(context);
        c5.f_2 clearText = new c5.f_2(field, icon);

        new MultiClickListener(2, clearText).onClick(icon);
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());
    }
}

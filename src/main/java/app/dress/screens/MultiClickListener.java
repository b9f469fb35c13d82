/*
 * One listener handles clicks for three screens: restarting from the end screen, resetting the
 * high score on the start screen, and the clear-text end icon of a text field.
 */
package app.dress.screens;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.data.ScoreStorage;
import app.game.FragmentStartBinding;
import app.game.GamePresenter;

import com.gofiveglobal.fashion.dress.u.EndFragment;
import com.gofiveglobal.fashion.dress.u.R;
import com.gofiveglobal.fashion.dress.u.StartFragment;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * One click handler for several screens, picked by type. target must match: 0 an EndFragment, 1 a
 * StartFragment, anything else a ClearTextEndIconDelegate; a mismatch throws ClassCastException.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                EndFragment endFragment = (EndFragment) this.target;
                Intrinsics.checkNotNullParameter(endFragment, "this$0");
                // Case 0 opens the game screen from the end screen with no arguments.
                NavHostFragment.findNavController(endFragment).navigate(R.id.action_endFragment_to_gameFragment, null);
                return;
            case 1:
                StartFragment startFragment = (StartFragment) this.target;
                Intrinsics.checkNotNullParameter(startFragment, "this$0");
                GamePresenter presenter = startFragment.presenter;
                // Without a presenter the reset is skipped, but the label below is still
                // refreshed.
                if (presenter != null) {
                    ScoreStorage storage = presenter.storage;
                    // apply writes to storage asynchronously, but it updates the in-memory
                    // preferences at once, so the read below already sees 0.
                    storage.prefs.edit().putInt("HIGH_SCORE", 0).apply();
                }
                FragmentStartBinding binding = startFragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView highScoreText = binding.highScoreText;
                GamePresenter presenter2 = startFragment.presenter;
                // The label shows the value read back from preferences, so after a reset it reads
                // High Score: 0. With no presenter it reads High Score: null.
                Integer highScore = presenter2 != null ? Integer.valueOf(presenter2.storage.prefs.getInt("HIGH_SCORE", 0)) : null;
                highScoreText.setText("High Score: " + highScore);
                return;
            default:
                ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) this.target;
                EditText editText = delegate.editText;
                // Without an edit text nothing happens; otherwise any text is cleared before the
                // end icon is updated.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.updateEndIconVisibility();
                }
                return;
        }
    }
}

/*
 * Looks up the start screen's high score text once from the inflated root, for StartFragment to
 * fill in.
 */
package app.game;

import android.view.View;
import android.widget.TextView;

import com.gofiveglobal.fashion.dress.u.R;

/** View binding of fragment_start. */
public final class FragmentStartBinding {
    public final TextView highScoreText;

    private FragmentStartBinding(View root) {
        // findViewById gives null when the layout has no view with this id.
        highScoreText = root.findViewById(R.id.highScoreText);
    }

    public static FragmentStartBinding bind(View root) {
        return new FragmentStartBinding(root);
    }
}

/*
 * Looks up the game screen's views once from the inflated root, so GameFragment can reach them as
 * fields. bind must get the layout's root view, because gameArea is that root itself and every
 * other view is found by id beneath it.
 */
package app.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gofiveglobal.fashion.dress.u.R;

/** View binding of fragment_game. */
public final class FragmentGameBinding {
    public final FrameLayout gameArea;
    public final GridLayout itemsGrid;
    public final ImageView player;
    public final TextView scoreText;
    public final ImageView lifeOne;
    public final ImageView lifeTwo;

    private FragmentGameBinding(View root) {
        // The root is cast, not searched, so a root that is not a FrameLayout throws
        // ClassCastException here.
        gameArea = (FrameLayout) root;
        itemsGrid = root.findViewById(R.id.itemsGrid);
        player = root.findViewById(R.id.player);
        scoreText = root.findViewById(R.id.scoreText);
        lifeOne = root.findViewById(R.id.lifeOne);
        lifeTwo = root.findViewById(R.id.lifeTwo);
    }

    public static FragmentGameBinding bind(View root) {
        return new FragmentGameBinding(root);
    }
}

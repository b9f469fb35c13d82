/*
 * Makes the player follow the finger horizontally across the game area, using the fragment's
 * binding for the player and game-area widths.
 */
package app.dress.screens;

import android.view.MotionEvent;
import android.view.View;

import app.game.FragmentGameBinding;

import com.gofiveglobal.fashion.dress.u.GameFragment;
import kotlin.jvm.internal.Intrinsics;

public final class GameTouchListener implements View.OnTouchListener {
    public final GameFragment fragment;

    public GameTouchListener(GameFragment gameFragment) {
        this.fragment = gameFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GameFragment gameFragment = this.fragment;
        Intrinsics.checkNotNullParameter(gameFragment, "this$0");
        // Moves the player horizontally with the finger while it stays inside the game area
        if (motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            // Every event is consumed, but only move events reposition the player.
            return true;
        }
        float rawX = motionEvent.getRawX();
        FragmentGameBinding binding = gameFragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A move is accepted only when the finger's raw screen x lies strictly between half the
        // player width and the game-area width minus that half. For a 100 px player in a 1080 px
        // area, x must be between 50 and 1030.
        if (rawX - (binding.player.getWidth() / 2) > 0.0f) {
            float rawX2 = motionEvent.getRawX();
            FragmentGameBinding binding2 = gameFragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            int width = binding2.gameArea.getWidth();
            FragmentGameBinding binding3 = gameFragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (rawX2 < width - (binding3.player.getWidth() / 2)) {
                FragmentGameBinding binding4 = gameFragment.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View player = binding4.player;
                float rawX3 = motionEvent.getRawX();
                FragmentGameBinding binding5 = gameFragment.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Centres the player under the finger: x = 500 puts its left edge at 450. Half the
                // width uses integer division, so a 101 px player counts as 50. Outside the range
                // the player stays where it was.
                player.setX(rawX3 - (binding5.player.getWidth() / 2));
            }
        }
        return true;
    }
}

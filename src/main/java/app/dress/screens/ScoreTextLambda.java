/*
 * Observes the score value and writes it into the game screen's score text: 30 shows Score: 30 and
 * a null value shows Score: null.
 */
package app.dress.screens;

import app.game.FragmentGameBinding;

import com.gofiveglobal.fashion.dress.u.GameFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScoreTextLambda extends Lambda implements Function1 {
    public final GameFragment fragment;

    public ScoreTextLambda(GameFragment gameFragment) {
        super(1);
        this.fragment = gameFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer score = (Integer) obj;
        // The fragment's binding must be set before a value arrives, or an uninitialized-property
        // exception is thrown.
        FragmentGameBinding binding = this.fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.scoreText.setText("Score: " + score);
        return Unit.INSTANCE;
    }
}

/*
 * Observes the lives value, hides one heart icon per lost life and keeps the fragment's lives
 * counter in step.
 */
package app.dress.screens;

import android.view.View;

import app.game.FragmentGameBinding;

import com.gofiveglobal.fashion.dress.u.GameFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LifeIconLambda extends Lambda implements Function1 {
    public final GameFragment fragment;

    public LifeIconLambda(GameFragment gameFragment) {
        super(1);
        this.fragment = gameFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer lives = (Integer) obj;
        GameFragment gameFragment = this.fragment;
        FragmentGameBinding binding = gameFragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A value of 2 hides lifeTwo and a value of 1 hides lifeOne, and each lowers
        // fragment.lives by one. Null or any other value changes nothing.
        if (lives != null && lives.intValue() == 2) {
            binding.lifeTwo.setVisibility(View.GONE);
            gameFragment.lives--;
        } else if (lives != null && lives.intValue() == 1) {
            binding.lifeOne.setVisibility(View.GONE);
            gameFragment.lives--;
        }
        return Unit.INSTANCE;
    }
}

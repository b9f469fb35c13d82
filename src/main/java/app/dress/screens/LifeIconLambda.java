package app.dress.screens;

import app.game.FragmentGameBinding;

import com.gofiveglobal.fashion.dress.u.GameFragment;

public final class LifeIconLambda extends k7.i_2 implements j7.l_2 {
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
            k7.h_2.l("binding");
            throw null;
        }
        // A value of 2 hides the second life icon and 1 hides the first; each also decrements the
        // fragment's lives. Other values, including 0 and null, change nothing.
        if (lives != null && lives.intValue() == 2) {
            binding.lifeTwo.setVisibility(8);
            gameFragment.lives--;
        } else if (lives != null && lives.intValue() == 1) {
            binding.lifeOne.setVisibility(8);
            gameFragment.lives--;
        }
        return a7.j_2.a;
    }
}

package app.dress.screens;

import app.game.FragmentGameBinding;

import com.gofiveglobal.fashion.dress.u.GameFragment;

public final class ScoreTextLambda extends k7.i_2 implements j7.l_2 {
    public final GameFragment fragment;

    public ScoreTextLambda(GameFragment gameFragment) {
        super(1);
        this.fragment = gameFragment;
    }

    /**
     * Shows "Score: " and the value, which reads "Score: null" for null. Without a binding this
     * throws.
     */
    @Override
    public final Object invoke(Object obj) {
        Integer score = (Integer) obj;
        FragmentGameBinding binding = this.fragment.binding;
        if (binding == null) {
            k7.h_2.l("binding");
            throw null;
        }
        binding.scoreText.setText("Score: " + score);
        return a7.j_2.a;
    }
}

/*
 * Runs one round of the game while its view exists. onViewCreated binds the views, resets
 * CURRENT_SCORE to 0, connects the presenter's score and lives to ScoreTextLambda and
 * LifeIconLambda, hands touches on the game area to GameTouchListener, and starts GameTickTimer;
 * onDestroyView cancels that timer. Each helper is built with this fragment, so it can reach the
 * fragment's public fields.
 */
package com.gofiveglobal.fashion.dress.u;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.dress.screens.GameTickTimer;
import app.dress.screens.GameTouchListener;
import app.dress.screens.LifeIconLambda;
import app.dress.screens.ScoreTextLambda;
import app.game.FragmentGameBinding;
import app.game.GamePresenter;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.fragment.app.Fragment;

/** Game screen: items fall in the grid, the player catches coins and runs from dynamite. */
public final class GameFragment extends Fragment {
    public FragmentGameBinding binding;
    public GamePresenter presenter;
    public int tickCount;
    public final ArrayList<Integer> itemImages =
            new ArrayList<>(Arrays.asList(R.drawable.catch_coin, R.drawable.dynamite));
    public final ArrayList<ImageView> fallingItems = new ArrayList<>();
    // Pixels an item falls per tick
    public float speed = 2f;
    /**
     * Starts at 3, the same as the presenter's lives.
     */
    public int lives = 3;
    private GameTickTimer timer;

    public GameFragment() {
        super(R.layout.fragment_game);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = FragmentGameBinding.bind(view);
        presenter = new GamePresenter(requireContext());
        // A new game starts at score 0 (the presenter's score starts there too)
        presenter.storage.prefs.edit().putInt("CURRENT_SCORE", 0).apply();
        ScoreTextLambda showScore = new ScoreTextLambda(this);
        LifeIconLambda showLives = new LifeIconLambda(this);
        // Both observers are tied to the view's lifecycle, so they stop at onDestroyView, and a
        // recreated view registers fresh ones.
        presenter.score.observe(getViewLifecycleOwner(), showScore::invoke);
        presenter.lives.observe(getViewLifecycleOwner(), showLives::invoke);
        binding.gameArea.setOnTouchListener(new GameTouchListener(this));
        // The game runs while the view is shown
        timer = new GameTickTimer(this);
        timer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks started in onViewCreated, so none of them run after the view is gone.
        timer.cancel();
    }
}

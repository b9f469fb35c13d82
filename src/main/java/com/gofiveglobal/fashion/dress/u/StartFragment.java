/*
 * Shows the stored HIGH_SCORE and wires the start screen's controls. Play navigates to the game
 * screen through the nav graph's action, and reset hands 1 and this fragment to
 * MultiClickListener.
 */
package com.gofiveglobal.fashion.dress.u;

import android.os.Bundle;
import android.view.View;

import app.dress.screens.MultiClickListener;
import app.game.FragmentStartBinding;
import app.game.GamePresenter;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/** Start screen: the high score, a reset control and a play control. */
public final class StartFragment extends Fragment {
    public GamePresenter presenter;
    public FragmentStartBinding binding;

    public StartFragment() {
        super(R.layout.fragment_start);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = new GamePresenter(requireContext());
        binding = FragmentStartBinding.bind(view);
        // Read once when the view is created, so the text shows the value stored at that moment;
        // getInt gives 0 before any high score is saved.
        binding.highScoreText.setText("High Score: " + presenter.storage.prefs.getInt("HIGH_SCORE", 0));
        view.findViewById(R.id.resetButton).setOnClickListener(new MultiClickListener(1, this));
        view.findViewById(R.id.playButton).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.action_startFragment_to_gameFragment));
    }
}

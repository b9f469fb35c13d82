/*
 * Shows the end-of-game text passed in the "text" argument and wires the two controls.
 * requireArguments throws IllegalStateException when the fragment was opened without arguments.
 */
package com.gofiveglobal.fashion.dress.u;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dress.screens.FragmentNavigateClickListener;
import app.dress.screens.MultiClickListener;

import androidx.fragment.app.Fragment;

/** End screen: shows why the game ended; both controls start a new game. */
public final class EndFragment extends Fragment {

    public EndFragment() {
        super(R.layout.fragment_end);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.endText)).setText(requireArguments().getString("text"));
        // MultiClickListener is given 0 here, while StartFragment gives it 1 for its reset
        // control.
        view.findViewById(R.id.playAgainButton).setOnClickListener(new MultiClickListener(0, this));
        view.findViewById(R.id.restartButton).setOnClickListener(new FragmentNavigateClickListener(this));
    }
}

/*
 * Handles a click by treating the stored target as an EndFragment and moving its navigation from
 * the end screen to the game screen with no arguments.
 */
package app.dress.screens;

import android.view.View;

import com.gofiveglobal.fashion.dress.u.EndFragment;
import com.gofiveglobal.fashion.dress.u.R;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentNavigateClickListener implements View.OnClickListener {
    public final Object target;

    public FragmentNavigateClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The cast runs on every click, so a target that is not an EndFragment throws
        // ClassCastException.
        EndFragment endFragment = (EndFragment) this.target;
        Intrinsics.checkNotNullParameter(endFragment, "this$0");
        NavHostFragment.findNavController(endFragment).navigate(R.id.action_endFragment_to_gameFragment, null);
    }
}

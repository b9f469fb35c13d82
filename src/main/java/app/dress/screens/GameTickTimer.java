/*
 * Runs the falling-item game loop of GameFragment and reads and writes the fragment's binding,
 * presenter, item list, tick counter and speed directly. On each tick it may spawn an item. It
 * then tests every tracked item against the bottom of the game area and the player's hit box, and
 * updates score and lives through the presenter. When loseLife returns 0 it opens the end screen.
 * Spawning, hit checks, the 16-item reset and movement run in that order on every tick.
 */
package app.dress.screens;

import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;


import app.game.FragmentGameBinding;
import app.game.GamePresenter;

import com.gofiveglobal.fashion.dress.u.GameFragment;
import com.gofiveglobal.fashion.dress.u.R;

import java.util.ArrayList;
import java.util.Iterator;
import androidx.core.os.BundleKt;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

/**
 * The fragment's binding and presenter must be set before the first tick, or the
 * uninitialized-property exceptions below are thrown.
 */
public final class GameTickTimer extends CountDownTimer {
    public final GameFragment fragment;

    public GameTickTimer(GameFragment gameFragment) {
        // Runs for 500 000 ms with a tick every 15 ms, about 33 ticks a second. With a spawn every
        // 30 ticks, a new item appears about every 450 ms.
        super(500000L, 15L);
        this.fragment = gameFragment;
    }

    @Override
    public final void onFinish() {
        Toast.makeText(this.fragment.getActivity(), "Time has gone", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        GameFragment gameFragment = this.fragment;
        // Every 30 ticks a new falling item is spawned
        if (++gameFragment.tickCount == 30) {
            ImageView imageView = new ImageView(gameFragment.getContext());
            FragmentGameBinding binding = gameFragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The new item is randomly visible or invisible. Invisible items still fall but fail
            // every hit check below.
            ArrayList visibilities = CollectionsKt.arrayListOf(new Integer[]{View.VISIBLE, View.INVISIBLE});
            Random.Default random = Random.Default;
            // Picks one drawable id from itemImages. Only the coin gets the tag Catch and only
            // dynamite gets Run, so any other image matches no hit check and just falls.
            int imageId = CollectionsKt.random(gameFragment.itemImages, random).intValue();
            imageView.setImageResource(imageId);
            if (imageId != R.drawable.catch_coin) {
                if (imageId == R.drawable.dynamite) {
                    imageView.setTag("Run");
                }
            } else {
                imageView.setTag("Catch");
            }
            FragmentGameBinding binding2 = gameFragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Item size is a sixth of the grid's measured width: a 600 px grid gives 100 px. The
            // height below uses the same width, so items are square.
            int itemWidth = binding2.itemsGrid.getMeasuredWidth() / 6;
            FragmentGameBinding binding3 = gameFragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            int itemHeight = binding3.itemsGrid.getMeasuredWidth() / 6;
            imageView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = binding.gameArea.getWidth();
            imageView.setLayoutParams(new AbsListView.LayoutParams(width, 0));
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            FragmentGameBinding binding4 = gameFragment.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.itemsGrid.addView(imageView, layoutParams);
            imageView.setVisibility(((Number) CollectionsKt.random(visibilities, random)).intValue());
            gameFragment.fallingItems.add(imageView);
            // Resetting the counter restarts the 30-tick wait for the next spawn.
            gameFragment.tickCount = 0;
            if (gameFragment.presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            // Each spawn raises the fall speed by 0.1 px per tick, so after 10 spawns items fall 1
            // px per tick faster than they did at the start.
            gameFragment.speed += 0.1f;
        }
        // Both rects are reused and refilled from the views for every item, because Rect.intersect
        // overwrites playerRect with the overlap when the two meet.
        Rect itemRect = new Rect();
        Rect playerRect = new Rect();
        for (ImageView item : gameFragment.fallingItems) {
            FragmentGameBinding binding5 = gameFragment.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            item.getHitRect(itemRect);
            binding5.player.getHitRect(playerRect);
            // The branches are tried in order and at most one fires per item per tick. Each first
            // hides the item, which stops it from matching again on later ticks.
            if (item.getY() >= binding5.gameArea.getHeight() && item.getVisibility() != View.INVISIBLE && Intrinsics.areEqual(item.getTag(), "Catch")
                    && item.getX() <= binding5.gameArea.getWidth() - 100) {
                // A coin fell past the bottom without being caught
                item.setVisibility(View.INVISIBLE);
                GamePresenter presenter = gameFragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // loseLife gets the fragment's current life count. A result of 0 opens the end
                // screen with the argument text set to Catch.
                if (presenter.loseLife(gameFragment.lives) == 0) {
                    NavHostFragment.findNavController(gameFragment).navigate(R.id.action_gameFragment_to_endFragment, BundleKt.bundleOf(new Pair<>("text", "Catch")));
                }
            } else if (playerRect.intersect(itemRect) && item.getVisibility() != View.INVISIBLE && Intrinsics.areEqual(item.getTag(), "Run")
                    && item.getX() <= binding5.gameArea.getWidth() - 40) {
                // The player hit dynamite
                item.setVisibility(View.INVISIBLE);
                GamePresenter presenter = gameFragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // The high score is updated before the life is taken, and if no lives are left the
                // end screen gets the text Run.
                presenter.updateHighScore();
                GamePresenter presenter2 = gameFragment.presenter;
                if (presenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                if (presenter2.loseLife(gameFragment.lives) == 0) {
                    NavHostFragment.findNavController(gameFragment).navigate(R.id.action_gameFragment_to_endFragment, BundleKt.bundleOf(new Pair<>("text", "Run")));
                }
            } else if (playerRect.intersect(itemRect) && item.getVisibility() != View.INVISIBLE && Intrinsics.areEqual(item.getTag(), "Catch")
                    && item.getX() <= binding5.gameArea.getWidth() - 40) {
                // The player caught a coin: 10 points
                item.setVisibility(View.INVISIBLE);
                GamePresenter presenter = gameFragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // The running score is kept in preferences under CURRENT_SCORE. A stored 20
                // becomes 30, which is posted to the score LiveData and written back.
                int score = presenter.storage.prefs.getInt("CURRENT_SCORE", 0) + 10;
                ((MutableLiveData) presenter.score).setValue(score);
                presenter.storage.prefs.edit().putInt("CURRENT_SCORE", score).apply();
                GamePresenter presenter2 = gameFragment.presenter;
                if (presenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter2.updateHighScore();
            }
        }
        // When exactly 16 items are tracked, the list and every view in the grid are cleared
        // together, so the next tick starts with no items.
        if (gameFragment.fallingItems.size() == 16) {
            ArrayList items = gameFragment.fallingItems;
            items.removeAll(items);
            FragmentGameBinding binding6 = gameFragment.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding6.itemsGrid.removeAllViews();
        }
        // Movement comes last, so an item spawned on this tick is already moved once, using the
        // speed just raised.
        Iterator<ImageView> iterator = this.fragment.fallingItems.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            view.setY(view.getY() + this.fragment.speed);
        }
    }
}

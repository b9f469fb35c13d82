/*
 * Drives the game screens of MainActivity under Robolectric. It covers the start screen with its
 * stored high score and reset control, a full round in which coins fall until no lives are left,
 * dragging the player, and the two end-screen controls that start a new game. The main looper is
 * advanced only by idle, so the game's timer ticks only as far as each test lets it. The tests
 * reach into the fields of GameFragment to shape a round and observe it. ScoreStorage uses the
 * same application preferences as the game.
 */
package com.gofiveglobal.fashion.dress.u;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.data.ScoreStorage;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Built on the same application as the activity, so a value written here is what the start
     * screen reads, and the saved high score shows up here.
     */
    private final ScoreStorage storage = new ScoreStorage(RuntimeEnvironment.getApplication());
    private MainActivity activity;

    @Before
    public void setUp() {
        // Frames (layout) run without moving the clock: idling 15 ms runs one game tick
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // The device's keystore, which MainActivity's preferences need
        keystore.AndroidKeyStoreProvider.register();
    }

    private void idle(long ms) {
        // Moves the looper clock forward by ms and runs every task due by then, including delayed
        // game ticks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The short idle lets work that the click posted to the main looper, such as a screen
        // change, run before views are read.
        idle(10);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The start screen, then the game through its play control
    private GameFragment play() {
        start();
        click(R.id.playButton);
        // findFragment walks up from the game area view to the fragment that owns it.
        return FragmentManager.findFragment(activity.findViewById(R.id.gameArea));
    }

    @Test
    public void startScreenShowsAndResetsHighScore() {
        // commit writes synchronously, so the score is in place before the activity starts.
        storage.prefs.edit().putInt("HIGH_SCORE", 40).commit();
        start();
        assertEquals("High Score: 40", text(R.id.highScoreText));
        click(R.id.resetButton);
        // Reset updates the text at once, without a restart.
        assertEquals("High Score: 0", text(R.id.highScoreText));
        click(R.id.playButton);
        assertNotNull(activity.findViewById(R.id.gameArea));
    }

    @Test
    public void coinsAreCaughtOrMissedUntilTheEnd() {
        GameFragment game = play();
        assertEquals("Score: 0", text(R.id.scoreText));
        assertEquals(View.VISIBLE, game.binding.lifeOne.getVisibility());
        assertEquals(View.VISIBLE, game.binding.lifeTwo.getVisibility());
        // Only coins, each shown when it spawns; the player stands under the first column
        game.itemImages.remove((Integer) R.drawable.dynamite);
        game.binding.player.setX(0);
        // Each pass advances 15 ms, which is one tick. The loop ends once the end screen's text
        // view exists.
        while (activity.findViewById(R.id.endText) == null) {
            idle(15);
            // The test treats tickCount back at 0 with items present as the moment of a spawn, so
            // the newest falling item is the last one in the list.
            if (game.tickCount == 0 && !game.fallingItems.isEmpty()) {
                game.fallingItems.get(game.fallingItems.size() - 1).setVisibility(View.VISIBLE);
            }
        }
        // The first coin is caught; the next three are missed
        assertEquals("Catch", text(R.id.endText));
        // One caught coin is worth 10 points.
        assertEquals("Score: 10", game.binding.scoreText.getText().toString());
        // The round's score was saved as the high score, because 10 beats the empty store.
        assertEquals(10, storage.prefs.getInt("HIGH_SCORE", 0));
        assertEquals(View.GONE, game.binding.lifeOne.getVisibility());
        assertEquals(View.GONE, game.binding.lifeTwo.getVisibility());
        // The timer stopped with the game's view
        int ticks = game.tickCount;
        idle(100);
        // No tick ran in 100 ms, which is about six 15 ms intervals, so the timer stopped once the
        // game's view went away.
        assertEquals(ticks, game.tickCount);
    }

    @Test
    public void dragMovesPlayer() {
        GameFragment game = play();
        // The arguments are downTime, eventTime, action, x, y and metaState: a move to (100, 200)
        // with no prior down event.
        game.binding.gameArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 200, 0));
        // Centred under the finger: 100 - 48 / 2
        assertEquals(76f, game.binding.player.getX(), 0);
    }

    @Test
    public void endScreenControlsStartNewGames() {
        // Each pass builds a new activity, so both controls are tried from the same starting
        // state.
        for (int control : new int[] {R.id.playAgainButton, R.id.restartButton}) {
            GameFragment game = play();
            Bundle args = new Bundle();
            args.putString("text", "Run");
            // Jumps straight to the end screen with a text argument, without playing a round.
            NavHostFragment.findNavController(game).navigate(R.id.action_gameFragment_to_endFragment, args);
            idle(10);
            assertEquals("Run", text(R.id.endText));
            click(control);
            // A score of 0 shows that a new game screen is in front again.
            assertEquals("Score: 0", text(R.id.scoreText));
        }
    }
}

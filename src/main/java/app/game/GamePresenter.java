/*
 * Holds one game's observed score and lives, and keeps the stored high score up to date.
 * GameFragment observes score and lives, and loseLife pushes each new lives count to that
 * observer. updateHighScore only compares the two stored values, so CURRENT_SCORE must be written
 * to storage before it is called.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.ScoreStorage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** Score and lives of one game; the scores are kept in storage. */
public final class GamePresenter {
    public final ScoreStorage storage;
    /**
     * Typed as LiveData, so callers cannot set it through this field; it starts at 0.
     */
    public final LiveData<Integer> score = new MutableLiveData<>(0);
    /**
     * Starts at 3, the same as GameFragment's lives field.
     */
    public final MutableLiveData<Integer> lives = new MutableLiveData<>(3);

    public GamePresenter(Context context) {
        this.storage = new ScoreStorage(context);
    }

    // Takes one life: the lives left are returned and set on the observed lives
    public int loseLife(int lives) {
        // There is no lower bound, so a call with 0 gives -1.
        int left = lives - 1;
        // setValue must run on the main thread; it notifies the lives observer with the new count.
        this.lives.setValue(left);
        return left;
    }

    // HIGH_SCORE becomes CURRENT_SCORE when that is higher
    public void updateHighScore() {
        SharedPreferences prefs = storage.prefs;
        int current = prefs.getInt("CURRENT_SCORE", 0);
        if (current > prefs.getInt("HIGH_SCORE", 0)) {
            prefs.edit().putInt("HIGH_SCORE", current).apply();
        }
    }
}

/*
 * Opens the private preferences file "scores", where CURRENT_SCORE and HIGH_SCORE are kept;
 * callers read and write it through the public prefs field.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The game's scores: CURRENT_SCORE of the running game and HIGH_SCORE. */
public final class ScoreStorage {
    public final SharedPreferences prefs;

    public ScoreStorage(Context context) {
        this.prefs = context.getSharedPreferences("scores", Context.MODE_PRIVATE);
    }
}

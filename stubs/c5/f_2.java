// Stand-in for Material's text-field internals: the clear-text end icon.
package c5;

import android.view.View;
import android.widget.EditText;

public final class f_2 {
    public final EditText i;
    public final View icon;

    public f_2(EditText i, View icon) {
        this.i = i;
        this.icon = icon;
    }

    // Shows the end icon only while there is text to clear
    public void q() {
        icon.setVisibility(i.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

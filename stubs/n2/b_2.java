// Stand-in for Material's text-field internals: an end icon's delegate holding its layout.
package n2;

import c5.n_2;

import ui.textinput.d_2;

public final class b_2 implements d_2 {
    public final n_2 f;

    public b_2(n_2 f) {
        this.f = f;
    }
}

// Stand-in for Material's text-field internals: the password toggle's end-icon delegate, holding
// its layout.
package com.google.android.material.textfield;

import ui.textinput.EndIconDelegate;

public final class PasswordToggleEndIconDelegate implements EndIconDelegate {
    public final EndCompoundLayout endLayout;

    public PasswordToggleEndIconDelegate(EndCompoundLayout endLayout) {
        this.endLayout = endLayout;
    }
}

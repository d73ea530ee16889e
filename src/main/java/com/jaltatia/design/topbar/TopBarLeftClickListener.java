/*
 * Turns a click on any view into a call to onStartOptionClick on the TPTopBar.ActionListener given
 * at construction.
 */
package com.jaltatia.design.topbar;

import android.view.View;

public final class TopBarLeftClickListener implements View.OnClickListener {

    private final TPTopBar.ActionListener optionClickListener;

    @Override
    public final void onClick(View view) {
        optionClickListener.onStartOptionClick();
    }

    public TopBarLeftClickListener(TPTopBar.ActionListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }
}

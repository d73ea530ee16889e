package com.jaltatia.design.topbar;

import android.view.View;

public final class TopBarLeftClickListener implements View.OnClickListener {

    /**
     * Every click goes to TPTopBar.handleLeftClick with null as the first argument.
     */
    @Override
    public final void onClick(View view) {
        TPTopBar.handleLeftClick(null, view);
    }

    public TopBarLeftClickListener(TPTopBar.OptionClickListener optionClickListener) {
    }
}

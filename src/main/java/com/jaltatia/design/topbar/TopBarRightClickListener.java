package com.jaltatia.design.topbar;

import android.view.View;

public final class TopBarRightClickListener implements View.OnClickListener {

    /**
     * Every click goes to TPTopBar.handleRightClick with null as the first argument.
     */
    @Override
    public final void onClick(View view) {
        TPTopBar.handleRightClick(null, view);
    }

    public TopBarRightClickListener(TPTopBar.OptionClickListener optionClickListener) {
    }
}

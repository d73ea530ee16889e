/*
 * A ConstraintLayout container that hands every key event dispatched through it to a listener it
 * stores itself, then lets normal dispatch carry on unchanged.
 */
package com.jaltatia.design.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class TPTooltipDecorView extends ConstraintLayout {
    /**
     * Kept here rather than passed to View, so it is called from dispatchKeyEvent for each
     * dispatched event; null means no callback.
     */
    private View.OnKeyListener keyListener;

    public TPTooltipDecorView(@NonNull Context context) {
        super(context);
    }

    public TPTooltipDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TPTooltipDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View.OnKeyListener listener = keyListener;
        if (listener != null) {
            // The listener's boolean result is ignored, so it cannot consume the event; super
            // still dispatches it afterwards.
            listener.onKey(this, event.getKeyCode(), event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        keyListener = listener;
    }
}

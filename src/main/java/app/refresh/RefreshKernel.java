package app.refresh;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Operations components use to drive the layout. Most of them return the kernel, so calls can be
 * chained.
 */
public interface RefreshKernel {

    @NonNull
    RefreshContent getContent();

    ValueAnimator animateTo(int value);

    RefreshKernel finishRefresh();

    RefreshKernel setState(@NonNull RefreshState state);

    RefreshKernel setComponent(@NonNull RefreshComponent component, boolean isHeader);

    /**
     * @param offset 移动到指定偏移量 Move to specified offset
     * @param smooth 是否使用平滑滚动 Whether to use smooth scrolling
     */
    RefreshKernel setDragPosition(int offset, boolean smooth);

    RefreshKernel setHeaderHeight(@NonNull RefreshComponent component, int headerHeight);
}

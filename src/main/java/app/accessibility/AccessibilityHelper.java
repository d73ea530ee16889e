/*
 * Exposes rectangular virtual children of a host view to accessibility services through
 * ExploreByTouchHelper. Nodes are added to a shared list, hit-tested by their bounds, and looked
 * up by id whenever the framework asks for events, node info or actions. Clicks are routed through
 * onPerformActionForVirtualView, and other action ids go to listeners stored on each node. A
 * node's checked state lives in its alpha: 255 means checked and 127 means unchecked.
 */
package app.accessibility;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class AccessibilityHelper extends androidx.customview.widget.ExploreByTouchHelper {

    private final View host;
    /**
     * Insertion order matters, because hit-testing returns the first node whose bounds contain the
     * point. When nodes overlap, the earlier one wins.
     */
    private final List<VirtualNode> virtualViews
        = Collections.synchronizedList(new ArrayList<VirtualNode>());
    private final AtomicInteger idGenerator = new AtomicInteger(0);
    private boolean checkable = false;
    private final AtomicBoolean dirty = new AtomicBoolean(false);
    /**
     * Makes the duplicate check and the add in addNode one step with respect to each other and to
     * clearVirtualViews.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Integer.MIN_VALUE means no node; it is the id ExploreByTouchHelper treats as invalid. A
     * click sets this field, and onPopulateNodeForVirtualView reads it as a fallback.
     */
    private int lastHoveredId = Integer.MIN_VALUE;

    public AccessibilityHelper(View view) {
        super(view);
        this.host = view;
        initialize();
    }
    private void initialize() {
    }
    @Override
    protected int getVirtualViewAt(float x, float y) {
        VirtualNode virtualNode = findVirtualViewAt(x, y);
        // Returning Integer.MIN_VALUE tells ExploreByTouchHelper that no virtual view is under the
        // point.
        return virtualNode == null ? Integer.MIN_VALUE : virtualNode.getId();
    }
    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualNodeIds) {
        // Iterates over a copy, because iterating a synchronizedList is not itself synchronized
        // and a concurrent add or clear could break the loop.
        List<VirtualNode> localVirtualViews = new ArrayList<>(virtualViews);
        for (int i = 0, size = localVirtualViews.size(); i < size; i++) {
            VirtualNode node = localVirtualViews.get(i);
            virtualNodeIds.add(node.getId());
        }
    }
    public void addVirtualView(int virtualViewId, @NonNull Rect bounds, @NonNull String description, @Nullable String className) {
        addNode(new VirtualNode(virtualViewId, bounds, description, className));
    }
    public void addNode(VirtualNode virtualNode) {
        lock.lock();
        if (AccessibilityUtils.containsSimilarNode(virtualViews, virtualNode)) { // Already present, skip it.
            lock.unlock();
            return;
        }
        virtualViews.add(virtualNode);
        dirty.set(true);
        lock.unlock();
    }
    public void clearVirtualViews() {
        lock.lock();
        virtualViews.clear();
        idGenerator.set(0);
        lock.unlock();
    }

    /**
     * Coordinates are truncated to int before the Rect test, so (10.9, 5.2) is tested as (10, 5).
     * Left and top edges count as inside; right and bottom edges do not.
     */
    public VirtualNode findVirtualViewAt(float x, float y) {
        List<VirtualNode> localVirtualViews = new ArrayList<>(virtualViews);
        for (int i = 0, size = localVirtualViews.size(); i < size; i++) {
            VirtualNode virtualNode = localVirtualViews.get(i);
            Rect r = virtualNode.getBounds();
            if (r.contains((int) x, (int) y)) {
                return virtualNode;
            }
        }
        return null;
    }

    /**
     * Linear scan over a snapshot. If two nodes share an id, the first one added is returned.
     */
    public VirtualNode findVirtualViewById(int id) {
        List<VirtualNode> localVirtualViews = new ArrayList<>(virtualViews);
        for (int i = 0, size = localVirtualViews.size(); i < size; i++) {
            VirtualNode virtualNode = localVirtualViews.get(i);
            if (virtualNode.getId() == id) {
                return virtualNode;
            }
        }
        return null;
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        final VirtualNode virtualNode = findVirtualViewById(virtualViewId);
        if (virtualNode == null) {
            return false;
        }
        if (action == 16) { // click
            // This toggles the state. At alpha 127, getAlpha() != 255 is true, so the node becomes
            // checked (255). At 255 it becomes unchecked (127).
            if (checkable) {
                setChecked(virtualNode, virtualNode.getAlpha() != 255);
            }
            sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED);
            // Invalidating after the click event makes the framework re-query node info, so the
            // new checked state is reported.
            lastHoveredId = virtualViewId;
            invalidateVirtualView(virtualViewId);
            return true;
        } else {
            // Non-click actions are looked up by action id in the node's own map. If there is no
            // entry or no listener, the method returns false and the action is reported as not
            // handled.
            AccessibilityActionNode data = virtualNode.getActions().get(action);
            if (data != null && data.getActionListener() != null) {
                data.getActionListener().invoke();
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onPopulateEventForVirtualView(int virtualViewId, @NonNull AccessibilityEvent event) {
        final VirtualNode virtualNode = findVirtualViewById(virtualViewId);
        if (virtualNode == null) {
            return;
        }
        event.setContentDescription(virtualNode.getContentDescription());
        event.setClassName(virtualNode.getClassName());
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, @NonNull final AccessibilityNodeInfoCompat info) {
        VirtualNode virtualNode = findVirtualViewById(virtualViewId);
        // Fallback order when no node has the requested id: first the last clicked node, then the
        // node at that list position, then the first node.
        if (virtualNode == null && lastHoveredId != Integer.MIN_VALUE) {
            virtualNode = findVirtualViewById(lastHoveredId);
        }
        // Here the id is used as a list index. For example, id 2 with three nodes picks the third
        // node added.
        if (virtualNode == null && virtualViewId < virtualViews.size()) {
            virtualNode = virtualViews.get(virtualViewId);
        }
        if (virtualNode == null && !virtualViews.isEmpty()) {
            virtualNode = virtualViews.get(0);
        }
        // Reached only when the list is empty. The info gets an empty description and empty
        // bounds, but still offers click and focus.
        if (virtualNode == null) {
            Log.e("onPopulateNode-NULL", String.valueOf(virtualViewId));
            info.setContentDescription("");
            info.setBoundsInParent(new Rect());
            info.addAction(16); // click
            info.addAction(1); // focus
            return;
        }
        info.setClassName(virtualNode.getClassName());
        info.setFocused(virtualNode.isFocused());
        info.setContentDescription(virtualNode.getContentDescription());
        info.setBoundsInParent(virtualNode.getBounds());
        info.addAction(16); // click
        info.addAction(32); // long click
        info.addAction(1); // focus
        // Custom actions are added in ascending action-id order, since the map is a TreeMap.
        // Entries without a name are skipped.
        if (!virtualNode.getActions().isEmpty()) {
            for (final Integer actionId : virtualNode.getActions().keySet()) {
                AccessibilityActionNode data = virtualNode.getActions().get(actionId);
                if (data != null && data.getActionName() != null) {
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        actionId, String.valueOf(data.getActionName())));
                    data.getActionListener();
                }
            }
        }
        info.setEnabled(true);
        if (checkable && virtualNode.isEnabled()) {
            info.setCheckable(true);
            // Checked is read from the alpha that setChecked writes, so any alpha other than 255
            // reports unchecked.
            info.setChecked(virtualNode.getAlpha() == 255);//alpha==255->checked
        }
    }

    public void setChecked(VirtualNode virtualNode, boolean checked) {
        // Encodes the checked state in alpha: 255 for checked and 127 for unchecked.
        // AccessibilityHelper compares against 255 when reading it back.
        virtualNode.setAlpha(checked ? 255 : 127);
    }
}

/*
 * Holds one virtual child's id, bounds, description and class name, plus an alpha value that
 * AccessibilityHelper uses as its checked flag. Custom accessibility actions are kept in a map
 * keyed by action id. Focused and enabled keep their initial values, since no setter for them
 * appears here.
 */
package app.accessibility;

import android.graphics.Rect;

import java.util.TreeMap;

public class VirtualNode {

    private int id;
    private String contentDescription;
    private String className;
    private Rect bounds;
    private int alpha;

    private boolean focused = false;

    private boolean enabled = true;
    /**
     * getActions returns this map itself, so callers register actions by putting entries into it
     * directly. The TreeMap keeps them in ascending id order.
     */
    private final TreeMap<Integer, AccessibilityActionNode> actions = new TreeMap<>();

    public VirtualNode(int id, Rect bounds, String contentDescription, java.lang.String className) {
        this.id = id;
        this.bounds = bounds;
        this.contentDescription = contentDescription;
        this.className = className;
        // Starts at 127, which AccessibilityHelper reads as unchecked.
        this.alpha = 127;
    }

    public int getAlpha() {
        return alpha;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getClassName() {
        return className;
    }

    public TreeMap<Integer, AccessibilityActionNode> getActions() {
        return actions;
    }

    public int getId() {
        return id;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

}

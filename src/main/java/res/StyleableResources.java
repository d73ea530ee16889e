package res;

/**
 * R.styleable ids of the tools library's panel and circle views that the code reads through this holder.
 */
public final class StyleableResources {
    public static int[] ToolsTPCircle = R.styleable.ToolsTPCircle;
    public static int ToolsTPCircle_tools_circle_color = R.styleable.ToolsTPCircle_tools_circle_color;
    public static int[] TPEditPanel = R.styleable.TPEditPanel;
    public static int TPEditPanel_tools_editPanelHint = R.styleable.TPEditPanel_tools_editPanelHint;
    public static int TPEditPanel_tools_editPanelTips = R.styleable.TPEditPanel_tools_editPanelTips;
    public static int TPEditPanel_tools_editPanelTitle = R.styleable.TPEditPanel_tools_editPanelTitle;
    public static int[] TPPanelBar = R.styleable.TPPanelBar;
    public static int TPPanelBar_leftIcon = R.styleable.TPPanelBar_leftIcon;
    public static int TPPanelBar_leftIconDesc = R.styleable.TPPanelBar_leftIconDesc;
    public static int TPPanelBar_optionText = R.styleable.TPPanelBar_optionText;
    public static int TPPanelBar_optionTextColor = R.styleable.TPPanelBar_optionTextColor;
    public static int TPPanelBar_showPanelDivider = R.styleable.TPPanelBar_showPanelDivider;
    public static int TPPanelBar_title = R.styleable.TPPanelBar_title;
}

package res;

/**
 * R.styleable ids of the tools library that the code reads through this holder.
 */
public final class StyleableRes {
    public static int[] ToolsTPRatingBar = R.styleable.ToolsTPRatingBar;
    public static int ToolsTPRatingBar_rating = R.styleable.ToolsTPRatingBar_rating;
    public static int ToolsTPRatingBar_starCount = R.styleable.ToolsTPRatingBar_starCount;
    public static int ToolsTPRatingBar_starDistance = R.styleable.ToolsTPRatingBar_starDistance;
    public static int ToolsTPRatingBar_starEmpty = R.styleable.ToolsTPRatingBar_starEmpty;
    public static int ToolsTPRatingBar_starFull = R.styleable.ToolsTPRatingBar_starFull;
    public static int[] toolsArcView = R.styleable.toolsArcView;
    public static int toolsArcView_tools_arcHeight = R.styleable.toolsArcView_tools_arcHeight;
    public static int toolsArcView_tools_bgColorStart = R.styleable.toolsArcView_tools_bgColorStart;
    public static int toolsArcView_tools_bgColorEnd = R.styleable.toolsArcView_tools_bgColorEnd;
    public static int[] ToolsTPGradientView = R.styleable.ToolsTPGradientView;
    public static int ToolsTPGradientView_tools_gradient_start_color = R.styleable.ToolsTPGradientView_tools_gradient_start_color;
    public static int ToolsTPGradientView_tools_gradient_end_color = R.styleable.ToolsTPGradientView_tools_gradient_end_color;
    public static int[] DashboardView = R.styleable.DashboardView;
    public static int DashboardView_android_text = R.styleable.DashboardView_android_text;
    public static int DashboardView_android_textSize = R.styleable.DashboardView_android_textSize;
    public static int DashboardView_backgroundColor = R.styleable.DashboardView_backgroundColor;
    public static int DashboardView_centerCircleColor = R.styleable.DashboardView_centerCircleColor;
    public static int DashboardView_endProgressColor = R.styleable.DashboardView_endProgressColor;
    public static int DashboardView_maxNumber = R.styleable.DashboardView_maxNumber;
    public static int DashboardView_padding = R.styleable.DashboardView_padding;
    public static int DashboardView_progressColor = R.styleable.DashboardView_progressColor;
    public static int DashboardView_progressStrokeWidth = R.styleable.DashboardView_progressStrokeWidth;
    public static int DashboardView_startNumber = R.styleable.DashboardView_startNumber;
    public static int DashboardView_startProgressColor = R.styleable.DashboardView_startProgressColor;
    public static int DashboardView_textColor = R.styleable.DashboardView_textColor;
    public static int DashboardView_textDrawable = R.styleable.DashboardView_textDrawable;
    public static int DashboardView_tikeStrArray = R.styleable.DashboardView_tikeStrArray;
    public static int DashboardView_tikeStrColor = R.styleable.DashboardView_tikeStrColor;
    public static int DashboardView_tikeStrSize = R.styleable.DashboardView_tikeStrSize;
    public static int DashboardView_unit = R.styleable.DashboardView_unit;
    public static int DashboardView_unitSize = R.styleable.DashboardView_unitSize;
    public static int DashboardView_unitTextColor = R.styleable.DashboardView_unitTextColor;
}

package res;

/**
 * R.style ids of the tools library that the code reads through this holder.
 */
public final class StyleRes {
    public static int Widget_NetworkTools_Dialog = R.style.Widget_NetworkTools_Dialog;
    public static int Widget_NetworkTools_TextView_OptionText1 = R.style.Widget_NetworkTools_TextView_OptionText1;
    public static int Widget_NetworkTools_TextView_Primary_Headline3_Medium = R.style.Widget_NetworkTools_TextView_Primary_Headline3_Medium;
}

package resources;

/**
 * R.array ids of the tools library that the code reads through this holder.
 */
public final class ToolsArrays {
    public static int tools_guide_concern_array = R.array.tools_guide_concern_array;
    public static int tools_guide_places_array = R.array.tools_guide_places_array;
}

/*
 * Pairs int arrays of attribute identifiers with int index fields, where an index named
 * Prefix_attribute gives the position of that attribute's identifier in the array named Prefix.
 * All fields are public static and not final, and nothing ties an index to its array except
 * keeping both in step.
 */
package app.strings;

/**
 * Attribute indexes and attribute arrays for styleable views. The arrays are
 * passed to {@code Context#obtainStyledAttributes}, the indexes select a value
 * from the returned {@code TypedArray}.
 */
public final class ViewAttributes {

	public static int Axis_axisGridColor = 0;
	public static int Axis_axisLineColor = 1;
	public static int BarChart_chartNoDataTextColor = 0;
	public static int BarData_barDataValueTextColor = 0;
	public static int BarData_barDataValueTextSize = 1;
	public static int BarDataSet_barDataSetColor = 0;
	public static int BarDataSet_barDataSetGradientEndColor = 1;
	public static int BarDataSet_barDataSetGradientStartColor = 2;
	/**
	 * Index 3 selects the last entry of BarDataSet, 2130968699; the identifiers 2130968697 and
	 * 2130968698 between it and index 2 belong to the BarData array instead.
	 */
	public static int BarDataSet_barDtaSetHighLightColor = 3;
	public static int LineDataSet_lineDataSetCircleColor = 0;
	public static int LineDataSet_lineDataSetColor = 1;
	public static int LineDataSet_lineDataSetFillDrawable = 2;
	public static int OcrScanView_inner_corner_color = 0;
	public static int OcrScanView_inner_corner_length = 1;
	public static int OcrScanView_inner_corner_radius = 2;
	public static int OcrScanView_inner_corner_width = 3;
	public static int OcrScanView_inner_height = 4;
	public static int OcrScanView_inner_margin_top = 5;
	public static int OcrScanView_inner_scan_bitmap = 6;
	public static int OcrScanView_inner_scan_circle = 7;
	public static int OcrScanView_inner_scan_speed = 8;
	public static int OcrScanView_inner_width = 9;
	public static int[] Axis = {
			2130968662,
			2130968663
	};
	public static int[] BarChart = {
			2130968788
	};
	public static int[] BarData = {
			2130968697,
			2130968698
	};
	public static int[] BarDataSet = {
			2130968694,
			2130968695,
			2130968696,
			2130968699
	};
	public static int[] LineDataSet = {
			2130969517,
			2130969518,
			2130969519
	};
	public static int[] OcrScanView = {
			2130969332,
			2130969333,
			2130969334,
			2130969335,
			2130969336,
			2130969337,
			2130969338,
			2130969339,
			2130969340,
			2130969341
	};
	/**
	 * An empty array: no index field refers to it, and any index into it would be out of range.
	 */
	public static int[] PswStrengthView = new int[0];
}

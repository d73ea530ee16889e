/*
 * Three reassignable int fields whose values run consecutively from 2130837542 to 2130837544.
 */
package app.res;

/**
 * Animator resource identifiers.
 */
public final class AnimatorIds {

	public static int tpds_card_sheet_dialog_in = 2130837542;

	public static int tpds_page_indicator_icon = 2130837543;

	public static int tpds_page_indicator_no_animation = 2130837544;
}

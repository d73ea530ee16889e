/*
 * Pairs each styleable's array of attribute resource ids with int fields that hold the position of
 * each attribute inside that array, so an index field means something only against the array that
 * shares its name prefix. Android's obtainStyledAttributes returns a TypedArray whose slot i holds
 * the value for the attribute at position i of the array passed in, and that is how these
 * positions line up with the values read. In every array shown, the ids ascend, and the index
 * fields count along that order rather than along the order the fields are declared. All members
 * are static, so there is no instance state and no required call order. Because nothing is final,
 * none of these values are compile-time constants.
 */
package app.res;

/**
 * Attribute resource ids of each styleable, and the index of every attribute within its styleable array.
 */
public final class StyleableIndices {

    /**
     * ConstraintCardView slots 0 to 12 cover the 13 ids of the ConstraintCardView array. minHeight
     * is declared first but takes slot 1: the array opens with 16843071 and then 16843072, so
     * minWidth reads the first id and minHeight the second.
     */
    public static int ConstraintCardView_android_minHeight = 1;
    /**
     * With no initializer, this field takes Java's int default of 0 and so names the first slot,
     * 16843071. Every index field in this class declared without a value gets 0 the same way.
     */
    public static int ConstraintCardView_android_minWidth;
    /**
     * Slot 2 holds 2130968766. The same id sits at slot 1 of TPListViewRadioGroup, so a number
     * taken from one styleable cannot be reused with another array even when the attribute is
     * shared.
     */
    public static int ConstraintCardView_cardBackgroundColor = 2;
    /**
     * Slot 3 holds 2130968768, while TPListViewRadioGroup keeps the same id at slot 2. The missing
     * 2130968767 between them belongs to ConstraintCardViewHelper instead.
     */
    public static int ConstraintCardView_cardCornerRadius = 3;
    public static int ConstraintCardView_cardElevation = 4;
    public static int ConstraintCardView_cardMaxElevation = 5;
    public static int ConstraintCardView_cardPreventCornerOverlap = 6;
    public static int ConstraintCardView_cardUseCompatPadding = 7;
    public static int ConstraintCardView_contentPadding = 8;
    public static int ConstraintCardView_contentPaddingBottom = 9;
    public static int ConstraintCardView_contentPaddingLeft = 10;
    public static int ConstraintCardView_contentPaddingRight = 11;
    public static int ConstraintCardView_contentPaddingTop = 12;

    /**
     * This is the only slot of the one-element ConstraintCardViewHelper array. It defaults to 0,
     * which reads 2130968767.
     */
    public static int ConstraintCardViewHelper_cardBackgroundColorHighContrast;

    /**
     * DatePickerView uses slots 0 to 45 for its 46 ids, with curtainColor at 0 reading 2130969027.
     * Here the declaration order and the slot order agree because each field is declared in
     * ascending id order.
     */
    public static int DatePickerView_dpv_curtainColor;
    /**
     * Slot 1 reads 2130969030. Ids 2130969028 and 2130969029 are skipped because they sit at slots
     * 0 and 1 of TPDatePickerView.
     */
    public static int DatePickerView_dpv_curved = 1;
    public static int DatePickerView_dpv_curvedArcDirection = 2;
    public static int DatePickerView_dpv_curvedArcDirectionFactor = 3;
    public static int DatePickerView_dpv_cyclic = 4;
    public static int DatePickerView_dpv_dayLeftText = 5;
    public static int DatePickerView_dpv_dayRightText = 6;
    public static int DatePickerView_dpv_dayWeight = 7;
    public static int DatePickerView_dpv_dividerColor = 8;
    public static int DatePickerView_dpv_dividerHeight = 9;
    public static int DatePickerView_dpv_dividerOffsetY = 10;
    public static int DatePickerView_dpv_dividerPadding = 11;
    public static int DatePickerView_dpv_dividerType = 12;
    public static int DatePickerView_dpv_endYear = 13;
    public static int DatePickerView_dpv_leftTextColor = 14;
    public static int DatePickerView_dpv_leftTextGravity = 15;
    public static int DatePickerView_dpv_leftTextMarginRight = 16;
    public static int DatePickerView_dpv_leftTextSize = 17;
    public static int DatePickerView_dpv_lineSpacing = 18;
    public static int DatePickerView_dpv_monthLeftText = 19;
    public static int DatePickerView_dpv_monthRightText = 20;
    public static int DatePickerView_dpv_monthWeight = 21;
    public static int DatePickerView_dpv_normalTextColor = 22;
    public static int DatePickerView_dpv_refractRatio = 23;
    public static int DatePickerView_dpv_rightTextColor = 24;
    public static int DatePickerView_dpv_rightTextGravity = 25;
    public static int DatePickerView_dpv_rightTextMarginLeft = 26;
    public static int DatePickerView_dpv_rightTextSize = 27;
    public static int DatePickerView_dpv_selectedDay = 28;
    public static int DatePickerView_dpv_selectedMonth = 29;
    public static int DatePickerView_dpv_selectedTextColor = 30;
    public static int DatePickerView_dpv_selectedYear = 31;
    public static int DatePickerView_dpv_showCurtain = 32;
    public static int DatePickerView_dpv_showDay = 33;
    public static int DatePickerView_dpv_showDivider = 34;
    public static int DatePickerView_dpv_showMonth = 35;
    public static int DatePickerView_dpv_showYear = 36;
    public static int DatePickerView_dpv_startYear = 37;
    public static int DatePickerView_dpv_textAlign = 38;
    public static int DatePickerView_dpv_textPadding = 39;
    public static int DatePickerView_dpv_textSize = 40;
    public static int DatePickerView_dpv_visibleItems = 41;
    public static int DatePickerView_dpv_widthWeightMode = 42;
    public static int DatePickerView_dpv_yearLeftText = 43;
    public static int DatePickerView_dpv_yearRightText = 44;
    /**
     * The last slot, 45, reads 2130969079, which makes the array length one more than the highest
     * index.
     */
    public static int DatePickerView_dpv_yearWeight = 45;

    /**
     * The 34 LinkagePickerView ids run without gaps from 2130969576 to 2130969609. For this array
     * alone, the slot therefore equals the id minus 2130969576; for example, textSize at slot 32
     * gives 2130969608.
     */
    public static int LinkagePickerView_lpv_curtainColor;
    public static int LinkagePickerView_lpv_curved = 1;
    public static int LinkagePickerView_lpv_curvedArcDirection = 2;
    public static int LinkagePickerView_lpv_curvedArcDirectionFactor = 3;
    public static int LinkagePickerView_lpv_cyclic = 4;
    public static int LinkagePickerView_lpv_dividerColor = 5;
    public static int LinkagePickerView_lpv_dividerHeight = 6;
    public static int LinkagePickerView_lpv_dividerOffsetY = 7;
    public static int LinkagePickerView_lpv_dividerPadding = 8;
    public static int LinkagePickerView_lpv_dividerType = 9;
    public static int LinkagePickerView_lpv_leftTextColor = 10;
    public static int LinkagePickerView_lpv_leftTextGravity = 11;
    public static int LinkagePickerView_lpv_leftTextMarginRight = 12;
    public static int LinkagePickerView_lpv_leftTextSize = 13;
    public static int LinkagePickerView_lpv_lineSpacing = 14;
    /**
     * The three linkage left and right text pairs take slots 15 to 20 in order, because their ids
     * 2130969591 to 2130969596 follow one another.
     */
    public static int LinkagePickerView_lpv_linkage1LeftText = 15;
    public static int LinkagePickerView_lpv_linkage1RightText = 16;
    public static int LinkagePickerView_lpv_linkage2LeftText = 17;
    public static int LinkagePickerView_lpv_linkage2RightText = 18;
    public static int LinkagePickerView_lpv_linkage3LeftText = 19;
    public static int LinkagePickerView_lpv_linkage3RightText = 20;
    public static int LinkagePickerView_lpv_normalTextColor = 21;
    public static int LinkagePickerView_lpv_refractRatio = 22;
    public static int LinkagePickerView_lpv_rightTextColor = 23;
    public static int LinkagePickerView_lpv_rightTextGravity = 24;
    public static int LinkagePickerView_lpv_rightTextMarginLeft = 25;
    public static int LinkagePickerView_lpv_rightTextSize = 26;
    public static int LinkagePickerView_lpv_selectedTextColor = 27;
    public static int LinkagePickerView_lpv_showCurtain = 28;
    public static int LinkagePickerView_lpv_showDivider = 29;
    public static int LinkagePickerView_lpv_textAlign = 30;
    public static int LinkagePickerView_lpv_textPadding = 31;
    public static int LinkagePickerView_lpv_textSize = 32;
    public static int LinkagePickerView_lpv_visibleItems = 33;

    /**
     * MaterialDivider has five slots. dividerColor defaults to 0 and reads 2130969020.
     */
    public static int MaterialDivider_dividerColor;
    public static int MaterialDivider_dividerInsetEnd = 1;
    public static int MaterialDivider_dividerInsetStart = 2;
    public static int MaterialDivider_dividerThickness = 3;
    /**
     * Slot 4 reads 2130969436, far past 2130969025 at slot 3. A slot counts positions, not
     * differences between ids.
     */
    public static int MaterialDivider_lastItemDecorated = 4;

    /**
     * TPBlankView has 16 slots. The four names with the android_ part take slots 0 to 3 because
     * their ids (16842804, 16842904, 16843033 and 16843087) are smaller than every other id in the
     * array.
     */
    public static int TPBlankView_android_textAppearance;
    public static int TPBlankView_android_textColor = 1;
    public static int TPBlankView_android_src = 2;
    public static int TPBlankView_android_text = 3;
    public static int TPBlankView_actionText = 4;
    public static int TPBlankView_actionTextAppearance = 5;
    public static int TPBlankView_actionTextColor = 6;
    /**
     * Slots 7 and 8 read 2130968759 and 2130968760, the same two ids that TPUnderlineButton keeps
     * at slots 0 and 1.
     */
    public static int TPBlankView_buttonShowUnderline = 7;
    public static int TPBlankView_buttonShowUnderlineHighContrast = 8;
    public static int TPBlankView_loadingDescription = 9;
    /**
     * loadingIcon here is slot 10, which reads 2130969543. That id is slot 3 in
     * TPDesignCompoundButtonHelper, slot 4 in TPIndeterminateProgressButton and
     * TPLoadingIndicator, slot 14 in TPTextField and slot 0 in TPToastDialog.
     */
    public static int TPBlankView_loadingIcon = 10;
    public static int TPBlankView_loadingMode = 11;
    public static int TPBlankView_loadingPagFile = 12;
    public static int TPBlankView_loadingStatus = 13;
    public static int TPBlankView_loadingText = 14;
    /**
     * Slot 15 reads 2130969615, which TPUnderlineButton places at slot 2.
     */
    public static int TPBlankView_markAsLink = 15;

    /**
     * TPBottomFlexibleLayout has two slots: bottomViewId at 0 reads 2130968732, and contentViewId
     * at 1 reads 2130968958.
     */
    public static int TPBottomFlexibleLayout_bottomViewId;
    public static int TPBottomFlexibleLayout_contentViewId = 1;

    /**
     * TPBottomNavigationViewHelper has two slots: the active appearance at 0 reads 2130969420, and
     * the inactive one at 1 reads 2130969421.
     */
    public static int TPBottomNavigationViewHelper_itemTextAppearanceActive;
    public static int TPBottomNavigationViewHelper_itemTextAppearanceInactive = 1;

    /**
     * TPBottomSheet has three consecutive ids, 2130968726 to 2130968728, taken as slots 0 to 2 in
     * the order declared.
     */
    public static int TPBottomSheet_bottomSheetBuilderBackgroundColor;
    public static int TPBottomSheet_bottomSheetBuilderItemTextColor = 1;
    public static int TPBottomSheet_bottomSheetBuilderTitleTextColor = 2;

    /**
     * TPBubbleTooltip shows why the numbers look shuffled. Slots follow ascending ids, so padding
     * is 1, paddingTop 2, paddingBottom 3, shadowColor 4, shadowRadius 5 and radius 6, while
     * backgroundDimEnabled is 7 and paddingStart 8. Reordering these declarations would change
     * nothing, but moving an id inside the array would.
     */
    public static int TPBubbleTooltip_android_backgroundDimAmount;
    public static int TPBubbleTooltip_android_backgroundDimEnabled = 7;
    public static int TPBubbleTooltip_android_padding = 1;
    public static int TPBubbleTooltip_android_paddingBottom = 3;
    public static int TPBubbleTooltip_android_paddingEnd = 9;
    public static int TPBubbleTooltip_android_paddingStart = 8;
    public static int TPBubbleTooltip_android_paddingTop = 2;
    public static int TPBubbleTooltip_android_radius = 6;
    public static int TPBubbleTooltip_android_shadowColor = 4;
    public static int TPBubbleTooltip_android_shadowRadius = 5;
    public static int TPBubbleTooltip_android_windowBackgroundBlurRadius = 12;
    public static int TPBubbleTooltip_android_windowBlurBehindEnabled = 11;
    public static int TPBubbleTooltip_android_windowBlurBehindRadius = 10;
    /**
     * The three slots 13 to 15 read 2130968665, 2130970099 and 2130970100. The last two ids also
     * appear at slots 10 and 11 of TPConstraintButton and at slots 11 and 12 of
     * TPConstraintCardView.
     */
    public static int TPBubbleTooltip_backgroundColor = 13;
    public static int TPBubbleTooltip_strokeColor = 14;
    public static int TPBubbleTooltip_strokeWidth = 15;

    /**
     * TPConstraintButton has 12 slots, with background at 0 reading 16842964. The insets follow
     * their ids 16843191 to 16843194, so left, right, top and bottom take slots 1 to 4, even
     * though insetBottom is declared first.
     */
    public static int TPConstraintButton_android_background;
    public static int TPConstraintButton_android_insetBottom = 4;
    public static int TPConstraintButton_android_insetLeft = 1;
    public static int TPConstraintButton_android_insetRight = 2;
    public static int TPConstraintButton_android_insetTop = 3;
    public static int TPConstraintButton_backgroundTint = 5;
    public static int TPConstraintButton_backgroundTintMode = 6;
    public static int TPConstraintButton_cornerRadius = 7;
    public static int TPConstraintButton_elevation = 8;
    /**
     * rippleColor at slot 9 reads 2130969886, the same id TPConstraintCardView keeps at slot 7.
     */
    public static int TPConstraintButton_rippleColor = 9;
    public static int TPConstraintButton_strokeColor = 10;
    public static int TPConstraintButton_strokeWidth = 11;

    /**
     * TPConstraintCardView has 13 slots. checkable defaults to 0 and reads 16843237, the only id
     * in this array below 2130968770.
     */
    public static int TPConstraintCardView_android_checkable;
    public static int TPConstraintCardView_cardForegroundColor = 1;
    public static int TPConstraintCardView_checkedIcon = 2;
    public static int TPConstraintCardView_checkedIconGravity = 3;
    public static int TPConstraintCardView_checkedIconMargin = 4;
    public static int TPConstraintCardView_checkedIconSize = 5;
    public static int TPConstraintCardView_checkedIconTint = 6;
    public static int TPConstraintCardView_rippleColor = 7;
    public static int TPConstraintCardView_shapeAppearance = 8;
    public static int TPConstraintCardView_shapeAppearanceOverlay = 9;
    /**
     * state_dragged at slot 10 reads 2130970086, which sits between shapeAppearanceOverlay
     * (2130969956) and the stroke pair (2130970099 and 2130970100).
     */
    public static int TPConstraintCardView_state_dragged = 10;
    public static int TPConstraintCardView_strokeColor = 11;
    public static int TPConstraintCardView_strokeWidth = 12;

    /**
     * TPCountdownButton has 17 slots. The first three are declared in reverse: textSize is 0
     * (16842901), textColor is 1 (16842904) and text is 2 (16843087).
     */
    public static int TPCountdownButton_android_text = 2;
    public static int TPCountdownButton_android_textColor = 1;
    public static int TPCountdownButton_android_textSize;
    public static int TPCountdownButton_buttonMode = 3;
    public static int TPCountdownButton_countingIcon = 4;
    public static int TPCountdownButton_defaultIcon = 5;
    public static int TPCountdownButton_enableInterrupt = 6;
    public static int TPCountdownButton_hookColor = 7;
    public static int TPCountdownButton_hookWidth = 8;
    public static int TPCountdownButton_innerCircleColorEnd = 9;
    public static int TPCountdownButton_innerCircleColorStart = 10;
    public static int TPCountdownButton_innerCircleRadius = 11;
    public static int TPCountdownButton_outerCircleColor = 12;
    public static int TPCountdownButton_progressColorEnd = 13;
    public static int TPCountdownButton_progressColorStart = 14;
    public static int TPCountdownButton_progressWidth = 15;
    /**
     * The final slot, 16, reads 2130970113, and the array holds exactly 17 ids.
     */
    public static int TPCountdownButton_successIcon = 16;

    /**
     * TPDatePickerView holds the seven ids that DatePickerView skips: 2130969028, 029, 036, 051,
     * 071, 072 and 078. Its slots 0 to 6 are therefore separate from the 0 to 45 range of
     * DatePickerView, even though both use the same dpv_ name part.
     */
    public static int TPDatePickerView_dpv_curtainColorPrimary;
    public static int TPDatePickerView_dpv_curtainCornerSize = 1;
    public static int TPDatePickerView_dpv_dayTextAlign = 2;
    public static int TPDatePickerView_dpv_monthTextAlign = 3;
    public static int TPDatePickerView_dpv_textPaddingLeft = 4;
    public static int TPDatePickerView_dpv_textPaddingRight = 5;
    public static int TPDatePickerView_dpv_yearTextAlign = 6;

    /**
     * TPDesignCompoundButtonHelper has six slots. loadingEnable at 2 reads 2130969542, which is
     * slot 13 of TPTextField, and loadingIconTint at 4 reads 2130969544, which is slot 5 of both
     * TPIndeterminateProgressButton and TPLoadingIndicator.
     */
    public static int TPDesignCompoundButtonHelper_buttonIconTintMode;
    public static int TPDesignCompoundButtonHelper_buttonTintMode = 1;
    public static int TPDesignCompoundButtonHelper_loadingEnable = 2;
    public static int TPDesignCompoundButtonHelper_loadingIcon = 3;
    public static int TPDesignCompoundButtonHelper_loadingIconTint = 4;
    public static int TPDesignCompoundButtonHelper_loadingTintEnable = 5;

    /**
     * TPDesignSwitchHelper has two slots: thumbTintMode at 0 reads 2130970243, and trackTintMode
     * at 1 reads 2130970373.
     */
    public static int TPDesignSwitchHelper_thumbTintMode;
    public static int TPDesignSwitchHelper_trackTintMode = 1;

    /**
     * TPImmersiveCoordinatorLayout has three slots: contentLayoutId 0 (2130968949),
     * isNeedFitsSystemWindows 1 (2130969352) and toolbarId 2 (2130970283).
     */
    public static int TPImmersiveCoordinatorLayout_contentLayoutId;
    public static int TPImmersiveCoordinatorLayout_isNeedFitsSystemWindows = 1;
    public static int TPImmersiveCoordinatorLayout_toolbarId = 2;

    /**
     * TPIndeterminateProgressButton has nine slots. As in TPCountdownButton, text is declared
     * first but takes slot 2, behind textAppearance at 0 (16842804) and textColor at 1 (16842904).
     */
    public static int TPIndeterminateProgressButton_android_text = 2;
    public static int TPIndeterminateProgressButton_android_textAppearance;
    public static int TPIndeterminateProgressButton_android_textColor = 1;
    public static int TPIndeterminateProgressButton_indicatorPadding = 3;
    public static int TPIndeterminateProgressButton_loadingIcon = 4;
    public static int TPIndeterminateProgressButton_loadingIconTint = 5;
    /**
     * Slot 6 reads 2130969547. The same id is slot 19 in TPListItemView, slot 11 in
     * TPListSectionView and slot 6 in TPTopBar.
     */
    public static int TPIndeterminateProgressButton_loadingIndicatorStyle = 6;
    public static int TPIndeterminateProgressButton_progressLabel = 7;
    public static int TPIndeterminateProgressButton_progressText = 8;

    /**
     * The TPIndicatorInnerErrorTextField and TPIndicatorTextField arrays list the same seven ids
     * in the same order, so each field here has the same value as its counterpart below. The two
     * arrays are still separate objects.
     */
    public static int TPIndicatorInnerErrorTextField_indicatorDefaultContentDescription;
    public static int TPIndicatorInnerErrorTextField_indicatorMode = 1;
    public static int TPIndicatorInnerErrorTextField_lowercaseLetterText = 2;
    public static int TPIndicatorInnerErrorTextField_numberText = 3;
    public static int TPIndicatorInnerErrorTextField_specialSymbolText = 4;
    public static int TPIndicatorInnerErrorTextField_summaryText = 5;
    public static int TPIndicatorInnerErrorTextField_uppercaseLetterText = 6;

    /**
     * Slot 0 reads 2130969308, which TPInnerErrorTextField places at slot 18 instead.
     */
    public static int TPIndicatorTextField_indicatorDefaultContentDescription;
    public static int TPIndicatorTextField_indicatorMode = 1;
    public static int TPIndicatorTextField_lowercaseLetterText = 2;
    public static int TPIndicatorTextField_numberText = 3;
    public static int TPIndicatorTextField_specialSymbolText = 4;
    public static int TPIndicatorTextField_summaryText = 5;
    public static int TPIndicatorTextField_uppercaseLetterText = 6;

    /**
     * TPInnerErrorTextField has 32 slots. Its first seven, from enabled at 0 to inputType at 6,
     * follow ids 16842766, 16842906, 16843087, 16843088, 16843104, 16843110 and 16843296, which is
     * why digits (5) is declared before enabled (0).
     */
    public static int TPInnerErrorTextField_android_digits = 5;
    public static int TPInnerErrorTextField_android_enabled;
    public static int TPInnerErrorTextField_android_hint = 3;
    public static int TPInnerErrorTextField_android_inputType = 6;
    public static int TPInnerErrorTextField_android_maxLength = 4;
    public static int TPInnerErrorTextField_android_text = 2;
    public static int TPInnerErrorTextField_android_textColorHint = 1;
    public static int TPInnerErrorTextField_editTextCopyEnable = 7;
    public static int TPInnerErrorTextField_endIconContentDescription = 8;
    public static int TPInnerErrorTextField_endIconDrawable = 9;
    public static int TPInnerErrorTextField_endIconTint = 10;
    public static int TPInnerErrorTextField_errorTextAppearance = 11;
    public static int TPInnerErrorTextField_errorTextColor = 12;
    public static int TPInnerErrorTextField_exposedDropdownMenu = 13;
    public static int TPInnerErrorTextField_helperTextTextAppearance = 14;
    public static int TPInnerErrorTextField_helperTextTextColor = 15;
    public static int TPInnerErrorTextField_hintTextAppearance = 16;
    public static int TPInnerErrorTextField_hintTextColor = 17;
    /**
     * Slot 18 reads 2130969308, the id at slot 0 of both indicator text field arrays.
     */
    public static int TPInnerErrorTextField_indicatorDefaultContentDescription = 18;
    public static int TPInnerErrorTextField_innerClearTextEnabled = 19;
    public static int TPInnerErrorTextField_innerErrorDivider = 20;
    public static int TPInnerErrorTextField_innerPasswordToggleEnabled = 21;
    public static int TPInnerErrorTextField_passwordToggleContentDescription = 22;
    public static int TPInnerErrorTextField_passwordToggleDrawable = 23;
    public static int TPInnerErrorTextField_passwordToggleTint = 24;
    public static int TPInnerErrorTextField_placeholderTextForAccessibilityLabel = 25;
    public static int TPInnerErrorTextField_placeholderTextImportantForAccessibility = 26;
    public static int TPInnerErrorTextField_placeholderTextLabel = 27;
    public static int TPInnerErrorTextField_startIconContentDescription = 28;
    public static int TPInnerErrorTextField_startIconDrawable = 29;
    public static int TPInnerErrorTextField_startIconTint = 30;
    /**
     * The last slot, 31, reads 2130970206, the same id as TPTextField slot 22.
     */
    public static int TPInnerErrorTextField_textColorAutoError = 31;

    /**
     * TPInputGroupLayout has 13 slots. actionPressHint defaults to 0 and reads 2130968613.
     */
    public static int TPInputGroupLayout_actionPressHint;
    public static int TPInputGroupLayout_barColor = 1;
    public static int TPInputGroupLayout_barWidth = 2;
    public static int TPInputGroupLayout_editAreaBackground = 3;
    public static int TPInputGroupLayout_editTextViewHint = 4;
    /**
     * The five ime option slots, 5 to 9, read the consecutive ids 2130969296 to 2130969300.
     */
    public static int TPInputGroupLayout_imeOptionActionDefault = 5;
    public static int TPInputGroupLayout_imeOptionActionEnd = 6;
    public static int TPInputGroupLayout_imeOptionActionEndDescription = 7;
    public static int TPInputGroupLayout_imeOptionActionStart = 8;
    public static int TPInputGroupLayout_imeOptionActionStartDescription = 9;
    public static int TPInputGroupLayout_maxWaveDataCount = 10;
    public static int TPInputGroupLayout_soundWavePlayMode = 11;
    public static int TPInputGroupLayout_transcribedTextHint = 12;

    /**
     * TPListItemView has 20 slots. minHeight at 1 reads 16843072, the same id and the same slot as
     * in ConstraintCardView, because in both arrays one smaller id comes before it.
     */
    public static int TPListItemView_android_background;
    public static int TPListItemView_android_minHeight = 1;
    public static int TPListItemView_itemActionChecked = 2;
    public static int TPListItemView_itemActionLoadingEnable = 3;
    public static int TPListItemView_itemActionLoadingIcon = 4;
    public static int TPListItemView_itemActionMode = 5;
    public static int TPListItemView_itemCardShapeEnable = 6;
    public static int TPListItemView_itemCardShapeTint = 7;
    public static int TPListItemView_itemDivider = 8;
    public static int TPListItemView_itemEndIcon = 9;
    public static int TPListItemView_itemEndIconTint = 10;
    public static int TPListItemView_itemEndIconTintMode = 11;
    public static int TPListItemView_itemStartIcon = 12;
    public static int TPListItemView_itemStartIconTint = 13;
    public static int TPListItemView_itemStartIconTintMode = 14;
    /**
     * The three title slots, 15 to 17, read 2130969423 to 2130969425. TPListSectionView places
     * these ids at 8 to 10.
     */
    public static int TPListItemView_itemTitle = 15;
    public static int TPListItemView_itemTitleTextAppearance = 16;
    public static int TPListItemView_itemTitleTextColor = 17;
    public static int TPListItemView_itemTitleTextColorHighContrast = 18;
    public static int TPListItemView_loadingIndicatorStyle = 19;

    /**
     * TPListSectionView has 12 slots, with background at 0 reading 16842964. itemActionLoadingIcon
     * at 5 reads 2130969359, the same id as TPListItemView slot 4.
     */
    public static int TPListSectionView_android_background;
    public static int TPListSectionView_itemAction = 1;
    public static int TPListSectionView_itemActionDrawable = 2;
    public static int TPListSectionView_itemActionDrawableTint = 3;
    public static int TPListSectionView_itemActionDrawableTintMode = 4;
    public static int TPListSectionView_itemActionLoadingIcon = 5;
    public static int TPListSectionView_itemActionTextAppearance = 6;
    public static int TPListSectionView_itemActionTextColor = 7;
    public static int TPListSectionView_itemTitle = 8;
    public static int TPListSectionView_itemTitleTextAppearance = 9;
    public static int TPListSectionView_itemTitleTextColor = 10;
    public static int TPListSectionView_loadingIndicatorStyle = 11;

    /**
     * TPListTimePickerView has seven slots. background takes slot 2 because 16842964 is larger
     * than the ids for textAppearance (16842804) and textColor (16842904).
     */
    public static int TPListTimePickerView_android_background = 2;
    public static int TPListTimePickerView_android_textAppearance;
    public static int TPListTimePickerView_android_textColor = 1;
    /**
     * Slot 3 reads 2130969379, which TPListItemView keeps at slot 8.
     */
    public static int TPListTimePickerView_itemDivider = 3;
    public static int TPListTimePickerView_timeEndText = 4;
    public static int TPListTimePickerView_timeIcon = 5;
    public static int TPListTimePickerView_timeStartText = 6;

    /**
     * TPListViewRadioGroup has four slots: colorBackground 0 (16842801), cardBackgroundColor 1
     * (2130968766), cardCornerRadius 2 (2130968768) and checkedItemId 3 (2130968802).
     */
    public static int TPListViewRadioGroup_android_colorBackground;
    public static int TPListViewRadioGroup_cardBackgroundColor = 1;
    public static int TPListViewRadioGroup_cardCornerRadius = 2;
    public static int TPListViewRadioGroup_checkedItemId = 3;

    /**
     * TPLoadingIndicator declares slots 3 to 7 first and then 2, 1 and 0. Going by slot number,
     * the array opens with 16842804, 16842904 and 16843087 and continues with 2130969541.
     */
    public static int TPLoadingIndicator_loadingDescription = 3;
    public static int TPLoadingIndicator_loadingIcon = 4;
    public static int TPLoadingIndicator_loadingIconTint = 5;
    public static int TPLoadingIndicator_loadingMode = 6;
    public static int TPLoadingIndicator_loadingPagFile = 7;
    public static int TPLoadingIndicator_android_text = 2;
    public static int TPLoadingIndicator_android_textColor = 1;
    /**
     * With no initializer, this field defaults to 0 and so names 16842804.
     */
    public static int TPLoadingIndicator_android_textAppearance;

    /**
     * TPLoopView has nine slots whose ids run without gaps from 2130970296 to 2130970304. For
     * example, textSize at slot 8 reads 2130970304.
     */
    public static int TPLoopView_tp_lv_centerTextColor;
    public static int TPLoopView_tp_lv_dividerTextColor = 1;
    public static int TPLoopView_tp_lv_initialPosition = 2;
    public static int TPLoopView_tp_lv_isLoop = 3;
    public static int TPLoopView_tp_lv_itemsVisibleCount = 4;
    public static int TPLoopView_tp_lv_lineSpace = 5;
    public static int TPLoopView_tp_lv_outerTextColor = 6;
    public static int TPLoopView_tp_lv_scaleX = 7;
    public static int TPLoopView_tp_lv_textSize = 8;

    /**
     * TPMaterialSearchView has 11 slots: textColor 0 (16842904), textColorHint 1 (16842906) and
     * hint 2 (16843088), then the search icon and text ids from 2130969916.
     */
    public static int TPMaterialSearchView_android_textColor;
    public static int TPMaterialSearchView_android_textColorHint = 1;
    public static int TPMaterialSearchView_android_hint = 2;
    public static int TPMaterialSearchView_searchBackIcon = 3;
    public static int TPMaterialSearchView_searchBackground = 4;
    public static int TPMaterialSearchView_searchCloseIcon = 5;
    public static int TPMaterialSearchView_searchEmptyIcon = 6;
    public static int TPMaterialSearchView_searchEmptyText = 7;
    public static int TPMaterialSearchView_searchSuggestionBackground = 8;
    public static int TPMaterialSearchView_searchSuggestionIcon = 9;
    public static int TPMaterialSearchView_searchVoiceIcon = 10;

    /**
     * TPMaterialToolBarHelper has five slots. titleTextAppearance at 3 reads 2130970275 and
     * titleZoomToolTipText at 4 reads 2130970279, the same ids TPTopBar keeps at slots 16 and 18.
     */
    public static int TPMaterialToolBarHelper_actionMenuTextAppearance;
    public static int TPMaterialToolBarHelper_subTitleZoomToolTipText = 1;
    public static int TPMaterialToolBarHelper_subtitleTextAppearance = 2;
    public static int TPMaterialToolBarHelper_titleTextAppearance = 3;
    public static int TPMaterialToolBarHelper_titleZoomToolTipText = 4;

    /**
     * TPPageIndicator has 11 slots, running from indicatorAnimator at 0 (2130969304) to
     * indicatorWidth at 10 (2130969324).
     */
    public static int TPPageIndicator_indicatorAnimator;
    public static int TPPageIndicator_indicatorAnimatorReverse = 1;
    public static int TPPageIndicator_indicatorCount = 2;
    public static int TPPageIndicator_indicatorGravity = 3;
    public static int TPPageIndicator_indicatorHeight = 4;
    public static int TPPageIndicator_indicatorIcon = 5;
    public static int TPPageIndicator_indicatorIconTint = 6;
    public static int TPPageIndicator_indicatorMargin = 7;
    public static int TPPageIndicator_indicatorOrientation = 8;
    public static int TPPageIndicator_indicatorPosition = 9;
    public static int TPPageIndicator_indicatorWidth = 10;

    /**
     * TPProgressButton has eight slots. progressText at 6 reads 2130969839, which is slot 8 in
     * TPIndeterminateProgressButton.
     */
    public static int TPProgressButton_android_text = 2;
    public static int TPProgressButton_android_textColor = 1;
    public static int TPProgressButton_android_textAppearance;
    public static int TPProgressButton_indicatorEndColor = 3;
    public static int TPProgressButton_indicatorStartColor = 4;
    public static int TPProgressButton_progress = 5;
    public static int TPProgressButton_progressText = 6;
    public static int TPProgressButton_progressType = 7;

    /**
     * TPRefreshLayout has two slots with consecutive ids, 2130969875 and 2130969876.
     */
    public static int TPRefreshLayout_refreshContentDescription;
    public static int TPRefreshLayout_refreshFinishContentDescription = 1;

    /**
     * TPSearchBar has 15 slots. maxLength at 3 reads 16843104, the id that TPInnerErrorTextField
     * puts at slot 4 and TPTextField at slot 2.
     */
    public static int TPSearchBar_android_textColor;
    public static int TPSearchBar_android_textColorHint = 1;
    public static int TPSearchBar_android_hint = 2;
    public static int TPSearchBar_android_maxLength = 3;
    /**
     * The searchView slots 4 to 14 take ids 2130969927 to 2130969938, skipping 2130969936. That
     * gap is why slot 13 reads 2130969937.
     */
    public static int TPSearchBar_searchViewBackDescRes = 4;
    public static int TPSearchBar_searchViewBackIcon = 5;
    public static int TPSearchBar_searchViewBackground = 6;
    public static int TPSearchBar_searchViewClearDescRes = 7;
    public static int TPSearchBar_searchViewCloseIcon = 8;
    public static int TPSearchBar_searchViewEmptyActionText = 9;
    public static int TPSearchBar_searchViewEmptyIcon = 10;
    public static int TPSearchBar_searchViewEmptyText = 11;
    public static int TPSearchBar_searchViewIcon = 12;
    public static int TPSearchBar_searchViewSuggestionBackground = 13;
    public static int TPSearchBar_searchViewTintBackground = 14;

    /**
     * TPSecurityWebView has three slots: contentAccessEnable 0 (2130968941), fileAccessEnable 1
     * (2130969190) and savePasswordEnable 2 (2130969909).
     */
    public static int TPSecurityWebView_contentAccessEnable;
    public static int TPSecurityWebView_fileAccessEnable = 1;
    public static int TPSecurityWebView_savePasswordEnable = 2;

    /**
     * TPSingleLineItemView has five slots. itemHeight at 4 reads 2130969384, which comes after the
     * description ids 2130969372 to 2130969374.
     */
    public static int TPSingleLineItemView_itemCardIncludeDescription;
    public static int TPSingleLineItemView_itemDescription = 1;
    public static int TPSingleLineItemView_itemDescriptionTextAppearance = 2;
    public static int TPSingleLineItemView_itemDescriptionTextColor = 3;
    public static int TPSingleLineItemView_itemHeight = 4;

    /**
     * This is the only slot of TPTabLayoutBarHelper, reading 2130970154. By contrast, the
     * TPSoundWaveView array is empty and has no index field here.
     */
    public static int TPTabLayoutBarHelper_tabTextAppearance;

    /**
     * TPTextField has 23 slots. Its array starts at 16843087, so text is 0 here, while
     * TPInnerErrorTextField puts the same id at slot 2 because two smaller ids come before it.
     */
    public static int TPTextField_android_text;
    public static int TPTextField_android_hint = 1;
    public static int TPTextField_android_maxLength = 2;
    public static int TPTextField_android_digits = 3;
    public static int TPTextField_android_inputType = 4;
    public static int TPTextField_editTextCopyEnable = 5;
    public static int TPTextField_editTextHint = 6;
    public static int TPTextField_endIconDrawable = 7;
    /**
     * errorHideAuto at 8 reads 2130969145, which lies between endIconDrawable (2130969125) and
     * errorTextColor (2130969151).
     */
    public static int TPTextField_errorHideAuto = 8;
    public static int TPTextField_errorTextColor = 9;
    public static int TPTextField_exposedDropdownMenu = 10;
    public static int TPTextField_internalEditTextPaddingBottom = 11;
    public static int TPTextField_internalEditTextPaddingTop = 12;
    public static int TPTextField_loadingEnable = 13;
    public static int TPTextField_loadingIcon = 14;
    public static int TPTextField_passwordToggleDrawable = 15;
    public static int TPTextField_passwordToggleEnabled = 16;
    public static int TPTextField_placeholderTextForAccessibilityLabel = 17;
    public static int TPTextField_placeholderTextImportantForAccessibility = 18;
    public static int TPTextField_placeholderTextLabel = 19;
    public static int TPTextField_prefixTextDescription = 20;
    public static int TPTextField_suffixTextDescription = 21;
    public static int TPTextField_textColorAutoError = 22;

    /**
     * TPTextViewDrawable has 14 slots, with drawableBottomHeight at 0 reading 2130969085. In the
     * array, the bottom, end, start and top width and height pairs come before drawableMode.
     */
    public static int TPTextViewDrawable_drawableBottomHeight;
    public static int TPTextViewDrawable_drawableBottomWidth = 1;
    public static int TPTextViewDrawable_drawableEndHeight = 2;
    public static int TPTextViewDrawable_drawableEndWidth = 3;
    public static int TPTextViewDrawable_drawableMode = 4;
    public static int TPTextViewDrawable_drawableStartHeight = 5;
    public static int TPTextViewDrawable_drawableStartWidth = 6;
    public static int TPTextViewDrawable_drawableTopHeight = 7;
    public static int TPTextViewDrawable_drawableTopWidth = 8;
    /**
     * isAlignCenter at 9 reads 2130969346. The four step slots, 10 to 13, read 2130970095 to
     * 2130970098.
     */
    public static int TPTextViewDrawable_isAlignCenter = 9;
    public static int TPTextViewDrawable_stepNumber = 10;
    public static int TPTextViewDrawable_stepNumberBackgroundEnable = 11;
    public static int TPTextViewDrawable_stepNumberBackgroundTint = 12;
    public static int TPTextViewDrawable_stepTotal = 13;

    /**
     * TPTextViewHelper has four slots. textSize is declared first but is slot 1 (16842901), after
     * textAppearance at 0 (16842804).
     */
    public static int TPTextViewHelper_android_textSize = 1;
    public static int TPTextViewHelper_android_textAppearance;
    public static int TPTextViewHelper_markAsAccessibilityHeader = 2;
    public static int TPTextViewHelper_zoomToolTipText = 3;

    /**
     * TPThreeLineItemView has 18 slots. Its array is the TPTwoLineItemView array with four detail
     * ids, 2130969375 to 2130969378, added at slots 4 to 7. From itemLabel onward, each three-line
     * slot is therefore four higher: itemLabel is 8 here and 4 there, and itemTag is 14 here and
     * 10 there.
     */
    public static int TPThreeLineItemView_itemContent;
    public static int TPThreeLineItemView_itemContentTextAppearance = 1;
    public static int TPThreeLineItemView_itemContentTextColor = 2;
    public static int TPThreeLineItemView_itemContentTextColorHighContrast = 3;
    public static int TPThreeLineItemView_itemDetail = 4;
    public static int TPThreeLineItemView_itemDetailTextAppearance = 5;
    public static int TPThreeLineItemView_itemDetailTextColor = 6;
    public static int TPThreeLineItemView_itemDetailTextColorHighContrast = 7;
    public static int TPThreeLineItemView_itemLabel = 8;
    public static int TPThreeLineItemView_itemLabelBackground = 9;
    public static int TPThreeLineItemView_itemLabelBackgroundHighContrast = 10;
    public static int TPThreeLineItemView_itemLabelTextAppearance = 11;
    public static int TPThreeLineItemView_itemLabelTextColor = 12;
    public static int TPThreeLineItemView_itemLabelTextColorHighContrast = 13;
    public static int TPThreeLineItemView_itemTag = 14;
    public static int TPThreeLineItemView_itemTagTextAppearance = 15;
    public static int TPThreeLineItemView_itemTagTextColor = 16;
    public static int TPThreeLineItemView_itemTagTextColorHighContrast = 17;

    /**
     * TPTimePeriodPickerView has eight slots whose ids run without gaps from 2130970354 to
     * 2130970361.
     */
    public static int TPTimePeriodPickerView_tpwv_curtainColorPrimary;
    public static int TPTimePeriodPickerView_tpwv_curtainCornerSize = 1;
    public static int TPTimePeriodPickerView_tpwv_hourFirstText = 2;
    public static int TPTimePeriodPickerView_tpwv_hourRightText = 3;
    public static int TPTimePeriodPickerView_tpwv_minuteFirstText = 4;
    public static int TPTimePeriodPickerView_tpwv_minuteRightText = 5;
    public static int TPTimePeriodPickerView_tpwv_textPaddingLeft = 6;
    public static int TPTimePeriodPickerView_tpwv_textPaddingRight = 7;

    /**
     * TPTimePickerView holds 2130970309, 310, 349 and 350, the four ids that TimePickerView skips,
     * so its slots 0 to 3 never overlap with that array.
     */
    public static int TPTimePickerView_tpv_curtainColorPrimary;
    public static int TPTimePickerView_tpv_curtainCornerSize = 1;
    public static int TPTimePickerView_tpv_textPaddingLeft = 2;
    public static int TPTimePickerView_tpv_textPaddingRight = 3;

    /**
     * TPToast has three slots. textColor at 1 and src at 2 are declared before textAppearance,
     * which defaults to 0 (16842804).
     */
    public static int TPToast_android_textColor = 1;
    public static int TPToast_android_textAppearance;
    public static int TPToast_android_src = 2;

    /**
     * TPToastDialog has four slots. loadingText at 3 reads 2130969551, the id that TPBlankView
     * keeps at slot 14.
     */
    public static int TPToastDialog_loadingIcon;
    public static int TPToastDialog_loadingMode = 1;
    public static int TPToastDialog_loadingPagFile = 2;
    public static int TPToastDialog_loadingText = 3;

    /**
     * TPTopBar has 19 slots. The end option group takes slots 0 to 5, the start option group slots
     * 8 to 14, and the title group slots 15 to 18. The start group's ids run from 2130970076 to
     * 2130970082.
     */
    public static int TPTopBar_endOptionIcon;
    public static int TPTopBar_endOptionIconTint = 1;
    public static int TPTopBar_endOptionText = 2;
    public static int TPTopBar_endOptionTextAppearance = 3;
    public static int TPTopBar_endOptionTextColor = 4;
    public static int TPTopBar_endOptionZoomToolTipText = 5;
    /**
     * Slot 6 reads 2130969547, and optionTextAllCaps at 7 reads 2130969772.
     */
    public static int TPTopBar_loadingIndicatorStyle = 6;
    public static int TPTopBar_optionTextAllCaps = 7;
    public static int TPTopBar_startOptionIcon = 8;
    public static int TPTopBar_startOptionIconTint = 9;
    public static int TPTopBar_startOptionIconTintMode = 10;
    public static int TPTopBar_startOptionText = 11;
    public static int TPTopBar_startOptionTextAppearance = 12;
    public static int TPTopBar_startOptionTextColor = 13;
    public static int TPTopBar_startOptionZoomToolTipText = 14;
    public static int TPTopBar_title = 15;
    public static int TPTopBar_titleTextAppearance = 16;
    public static int TPTopBar_titleTextColor = 17;
    public static int TPTopBar_titleZoomToolTipText = 18;

    /**
     * TPTwoLineItemView has 14 slots. Compare TPThreeLineItemView, where every slot from itemLabel
     * onward is four higher.
     */
    public static int TPTwoLineItemView_itemContent;
    public static int TPTwoLineItemView_itemContentTextAppearance = 1;
    public static int TPTwoLineItemView_itemContentTextColor = 2;
    public static int TPTwoLineItemView_itemContentTextColorHighContrast = 3;
    public static int TPTwoLineItemView_itemLabel = 4;
    public static int TPTwoLineItemView_itemLabelBackground = 5;
    public static int TPTwoLineItemView_itemLabelBackgroundHighContrast = 6;
    public static int TPTwoLineItemView_itemLabelTextAppearance = 7;
    public static int TPTwoLineItemView_itemLabelTextColor = 8;
    public static int TPTwoLineItemView_itemLabelTextColorHighContrast = 9;
    public static int TPTwoLineItemView_itemTag = 10;
    public static int TPTwoLineItemView_itemTagTextAppearance = 11;
    public static int TPTwoLineItemView_itemTagTextColor = 12;
    public static int TPTwoLineItemView_itemTagTextColorHighContrast = 13;

    /**
     * TPUnderlineButton has three slots that match TPBlankView slots 7, 8 and 15.
     */
    public static int TPUnderlineButton_buttonShowUnderline;
    public static int TPUnderlineButton_buttonShowUnderlineHighContrast = 1;
    public static int TPUnderlineButton_markAsLink = 2;

    /**
     * TPViewHighColorContrastHelper has six slots: textColor 0 (16842904), background 1 (16842964)
     * and src 2 (16843033), then the three high-contrast ids at 3 to 5.
     */
    public static int TPViewHighColorContrastHelper_android_background = 1;
    public static int TPViewHighColorContrastHelper_android_src = 2;
    public static int TPViewHighColorContrastHelper_android_textColor;
    public static int TPViewHighColorContrastHelper_backgroundHighContrast = 3;
    public static int TPViewHighColorContrastHelper_srcHighContrast = 4;
    public static int TPViewHighColorContrastHelper_textColorHighContrast = 5;

    /**
     * TPWaveBallProgressIndicator has 17 slots. Its array is the TPWaveBallProgressView array with
     * two ids added in front (16842804 and 16842904) and 2130970423 added at the end. A shared
     * attribute is therefore two slots higher here: ballRadius is 2 here and 0 there.
     */
    public static int TPWaveBallProgressIndicator_android_textAppearance;
    public static int TPWaveBallProgressIndicator_android_textColor = 1;
    public static int TPWaveBallProgressIndicator_ballRadius = 2;
    public static int TPWaveBallProgressIndicator_outerCircleColor = 3;
    public static int TPWaveBallProgressIndicator_wave1Amplitude = 4;
    public static int TPWaveBallProgressIndicator_wave1ColorEnd = 5;
    public static int TPWaveBallProgressIndicator_wave1ColorStart = 6;
    public static int TPWaveBallProgressIndicator_wave1Cycle = 7;
    public static int TPWaveBallProgressIndicator_wave1Direction = 8;
    public static int TPWaveBallProgressIndicator_wave2Amplitude = 9;
    public static int TPWaveBallProgressIndicator_wave2ColorEnd = 10;
    public static int TPWaveBallProgressIndicator_wave2ColorStart = 11;
    public static int TPWaveBallProgressIndicator_wave2Cycle = 12;
    public static int TPWaveBallProgressIndicator_wave2Direction = 13;
    public static int TPWaveBallProgressIndicator_waveMaxProgress = 14;
    public static int TPWaveBallProgressIndicator_waveProgress = 15;
    /**
     * Slot 16 reads 2130970423, an id with no slot in TPWaveBallProgressView.
     */
    public static int TPWaveBallProgressIndicator_waveProgressSize = 16;

    /**
     * TPWaveBallProgressView has 14 slots. waveProgress at 13 reads 2130970422, the same id that
     * is slot 15 in the indicator.
     */
    public static int TPWaveBallProgressView_ballRadius;
    public static int TPWaveBallProgressView_outerCircleColor = 1;
    public static int TPWaveBallProgressView_wave1Amplitude = 2;
    public static int TPWaveBallProgressView_wave1ColorEnd = 3;
    public static int TPWaveBallProgressView_wave1ColorStart = 4;
    public static int TPWaveBallProgressView_wave1Cycle = 5;
    public static int TPWaveBallProgressView_wave1Direction = 6;
    public static int TPWaveBallProgressView_wave2Amplitude = 7;
    public static int TPWaveBallProgressView_wave2ColorEnd = 8;
    public static int TPWaveBallProgressView_wave2ColorStart = 9;
    public static int TPWaveBallProgressView_wave2Cycle = 10;
    public static int TPWaveBallProgressView_wave2Direction = 11;
    public static int TPWaveBallProgressView_waveMaxProgress = 12;
    public static int TPWaveBallProgressView_waveProgress = 13;

    /**
     * TPWeekdayPickerView has 26 slots, but its fields are grouped by kind while the slots follow
     * the ids. Each day takes three neighbouring slots in the order content description, selected,
     * text: Friday 2 to 4, Monday 7 to 9, Saturday 10 to 12, Sunday 13 to 15, Thursday 16 to 18,
     * Tuesday 19 to 21 and Wednesday 22 to 24.
     */
    public static int TPWeekdayPickerView_dayInvalidStyle;
    public static int TPWeekdayPickerView_daySelectedStyle = 1;
    public static int TPWeekdayPickerView_mondayText = 9;
    public static int TPWeekdayPickerView_tuesdayText = 21;
    public static int TPWeekdayPickerView_wednesdayText = 24;
    public static int TPWeekdayPickerView_thursdayText = 18;
    public static int TPWeekdayPickerView_fridayText = 4;
    public static int TPWeekdayPickerView_saturdayText = 12;
    public static int TPWeekdayPickerView_sundayText = 15;
    /**
     * The fill and text colour slots, 5 and 6, fall between Friday's slots and Monday's.
     */
    public static int TPWeekdayPickerView_itemFillColor = 5;
    public static int TPWeekdayPickerView_itemTextColor = 6;
    public static int TPWeekdayPickerView_mondaySelected = 8;
    public static int TPWeekdayPickerView_tuesdaySelected = 20;
    public static int TPWeekdayPickerView_wednesdaySelected = 23;
    public static int TPWeekdayPickerView_thursdaySelected = 17;
    public static int TPWeekdayPickerView_fridaySelected = 3;
    public static int TPWeekdayPickerView_saturdaySelected = 11;
    public static int TPWeekdayPickerView_sundaySelected = 14;
    public static int TPWeekdayPickerView_mondayContentDescription = 7;
    public static int TPWeekdayPickerView_tuesdayContentDescription = 19;
    public static int TPWeekdayPickerView_wednesdayContentDescription = 22;
    public static int TPWeekdayPickerView_thursdayContentDescription = 16;
    public static int TPWeekdayPickerView_fridayContentDescription = 2;
    public static int TPWeekdayPickerView_saturdayContentDescription = 10;
    public static int TPWeekdayPickerView_sundayContentDescription = 13;
    /**
     * weekFirstDay is the last slot, 25, and reads 2130970429.
     */
    public static int TPWeekdayPickerView_weekFirstDay = 25;

    /**
     * The TPWheelDayView and WheelDayView arrays hold the same five ids in the same order, so the
     * two field sets agree slot for slot, for example year at 4 reading 2130970506.
     */
    public static int TPWheelDayView_wv_maxSelectedDay;
    public static int TPWheelDayView_wv_minSelectedDay = 1;
    public static int TPWheelDayView_wv_month = 2;
    public static int TPWheelDayView_wv_selectedDay = 3;
    public static int TPWheelDayView_wv_year = 4;

    /**
     * TPWheelHourView has four slots, running from is24Hour at 0 (2130970459) to selectedHour at 3
     * (2130970491). WheelHourView matches it.
     */
    public static int TPWheelHourView_wv_is24Hour;
    public static int TPWheelHourView_wv_maxSelectedHour = 1;
    public static int TPWheelHourView_wv_minSelectedHour = 2;
    public static int TPWheelHourView_wv_selectedHour = 3;

    /**
     * The minute, month and second arrays each have three slots in the order max, min, selected.
     * For example, TPWheelMinuteView reads 2130970469, 2130970476 and 2130970492.
     */
    public static int TPWheelMinuteView_wv_maxSelectedMinute;
    public static int TPWheelMinuteView_wv_minSelectedMinute = 1;
    public static int TPWheelMinuteView_wv_selectedMinute = 2;

    public static int TPWheelMonthView_wv_maxSelectedMonth;
    public static int TPWheelMonthView_wv_minSelectedMonth = 1;
    public static int TPWheelMonthView_wv_selectedMonth = 2;

    public static int TPWheelSecondView_wv_maxSelectedSecond;
    public static int TPWheelSecondView_wv_minSelectedSecond = 1;
    public static int TPWheelSecondView_wv_selectedSecond = 2;

    /**
     * TPWheelView has six slots whose ids run without gaps from 2130970443 to 2130970448. None of
     * these six ids appears in the WheelView array.
     */
    public static int TPWheelView_wv_curtainColorPrimary;
    public static int TPWheelView_wv_curtainCornerBottomLeft = 1;
    public static int TPWheelView_wv_curtainCornerBottomRight = 2;
    public static int TPWheelView_wv_curtainCornerSize = 3;
    public static int TPWheelView_wv_curtainCornerTopLeft = 4;
    public static int TPWheelView_wv_curtainCornerTopRight = 5;

    /**
     * TPWheelYearView has five slots. endYear at 0 reads 2130970458, and startYear at 4 reads
     * 2130970499. WheelYearView matches it.
     */
    public static int TPWheelYearView_wv_endYear;
    public static int TPWheelYearView_wv_maxSelectedYear = 1;
    public static int TPWheelYearView_wv_minSelectedYear = 2;
    public static int TPWheelYearView_wv_selectedYear = 3;
    public static int TPWheelYearView_wv_startYear = 4;

    /**
     * TimePickerView has 45 slots. amPmLeftText at 0 reads 2130970305, and widthWeightMode at 44
     * reads 2130970353.
     */
    public static int TimePickerView_tpv_amPmLeftText;
    public static int TimePickerView_tpv_amPmRightText = 1;
    public static int TimePickerView_tpv_amPmWeight = 2;
    public static int TimePickerView_tpv_curtainColor = 3;
    /**
     * Slot 4 reads 2130970311 because 2130970309 and 2130970310 belong to TPTimePickerView.
     */
    public static int TimePickerView_tpv_curved = 4;
    public static int TimePickerView_tpv_curvedArcDirection = 5;
    public static int TimePickerView_tpv_curvedArcDirectionFactor = 6;
    public static int TimePickerView_tpv_cyclic = 7;
    public static int TimePickerView_tpv_dividerColor = 8;
    public static int TimePickerView_tpv_dividerHeight = 9;
    public static int TimePickerView_tpv_dividerOffsetY = 10;
    public static int TimePickerView_tpv_dividerPadding = 11;
    public static int TimePickerView_tpv_dividerType = 12;
    public static int TimePickerView_tpv_hourLeftText = 13;
    public static int TimePickerView_tpv_hourRightText = 14;
    public static int TimePickerView_tpv_hourWeight = 15;
    public static int TimePickerView_tpv_is24Hour = 16;
    public static int TimePickerView_tpv_leftTextColor = 17;
    public static int TimePickerView_tpv_leftTextGravity = 18;
    public static int TimePickerView_tpv_leftTextMarginRight = 19;
    public static int TimePickerView_tpv_leftTextSize = 20;
    public static int TimePickerView_tpv_lineSpacing = 21;
    public static int TimePickerView_tpv_minuteLeftText = 22;
    public static int TimePickerView_tpv_minuteRightText = 23;
    public static int TimePickerView_tpv_minuteWeight = 24;
    public static int TimePickerView_tpv_normalTextColor = 25;
    public static int TimePickerView_tpv_refractRatio = 26;
    public static int TimePickerView_tpv_rightTextColor = 27;
    public static int TimePickerView_tpv_rightTextGravity = 28;
    public static int TimePickerView_tpv_rightTextMarginLeft = 29;
    public static int TimePickerView_tpv_rightTextSize = 30;
    public static int TimePickerView_tpv_secondLeftText = 31;
    public static int TimePickerView_tpv_secondRightText = 32;
    public static int TimePickerView_tpv_secondWeight = 33;
    public static int TimePickerView_tpv_selectedTextColor = 34;
    public static int TimePickerView_tpv_showCurtain = 35;
    public static int TimePickerView_tpv_showDivider = 36;
    public static int TimePickerView_tpv_showHour = 37;
    public static int TimePickerView_tpv_showMinute = 38;
    public static int TimePickerView_tpv_showSecond = 39;
    public static int TimePickerView_tpv_textAlign = 40;
    public static int TimePickerView_tpv_textPadding = 41;
    public static int TimePickerView_tpv_textSize = 42;
    public static int TimePickerView_tpv_visibleItems = 43;
    public static int TimePickerView_tpv_widthWeightMode = 44;

    /**
     * This is the only slot of TpFragmentContainerView, reading 2130968576.
     */
    public static int TpFragmentContainerView_InnerId;

    /**
     * UnderlineTextView has two slots, reading 2130969970 and 2130969971.
     */
    public static int UnderlineTextView_showUnderline;
    public static int UnderlineTextView_showUnderlineHighContrast = 1;

    /**
     * These are WheelDayView's slots. Its array matches the TPWheelDayView array, so both field
     * sets keep the same numbers.
     */
    public static int WheelDayView_wv_maxSelectedDay;
    public static int WheelDayView_wv_minSelectedDay = 1;
    public static int WheelDayView_wv_month = 2;
    public static int WheelDayView_wv_selectedDay = 3;
    public static int WheelDayView_wv_year = 4;

    public static int WheelHourView_wv_is24Hour;
    public static int WheelHourView_wv_maxSelectedHour = 1;
    public static int WheelHourView_wv_minSelectedHour = 2;
    public static int WheelHourView_wv_selectedHour = 3;

    public static int WheelMinuteView_wv_maxSelectedMinute;
    public static int WheelMinuteView_wv_minSelectedMinute = 1;
    public static int WheelMinuteView_wv_selectedMinute = 2;

    public static int WheelMonthView_wv_maxSelectedMonth;
    public static int WheelMonthView_wv_minSelectedMonth = 1;
    public static int WheelMonthView_wv_selectedMonth = 2;

    public static int WheelSecondView_wv_maxSelectedSecond;
    public static int WheelSecondView_wv_minSelectedSecond = 1;
    public static int WheelSecondView_wv_selectedSecond = 2;

    /**
     * WheelView has 38 slots. gravity defaults to 0 and reads 16842927, and the remaining ids run
     * from 2130970441 to 2130970505 with gaps.
     */
    public static int WheelView_android_gravity;
    public static int WheelView_wv_autoFitTextSize = 1;
    public static int WheelView_wv_curtainColor = 2;
    public static int WheelView_wv_curved = 3;
    public static int WheelView_wv_curvedArcDirection = 4;
    public static int WheelView_wv_curvedArcDirectionFactor = 5;
    public static int WheelView_wv_cyclic = 6;
    public static int WheelView_wv_dividerColor = 7;
    public static int WheelView_wv_dividerHeight = 8;
    public static int WheelView_wv_dividerOffsetY = 9;
    public static int WheelView_wv_dividerPadding = 10;
    public static int WheelView_wv_dividerType = 11;
    public static int WheelView_wv_isShowCurtain = 12;
    public static int WheelView_wv_leftText = 13;
    public static int WheelView_wv_leftTextColor = 14;
    public static int WheelView_wv_leftTextGravity = 15;
    public static int WheelView_wv_leftTextMarginRight = 16;
    public static int WheelView_wv_leftTextSize = 17;
    public static int WheelView_wv_lineSpacing = 18;
    /**
     * maxSelectedPosition at 19 reads 2130970471 and minSelectedPosition at 20 reads 2130970478.
     * The ids between them belong to the Wheel*View and TPWheelView arrays.
     */
    public static int WheelView_wv_maxSelectedPosition = 19;
    public static int WheelView_wv_minSelectedPosition = 20;
    public static int WheelView_wv_minTextSize = 21;
    public static int WheelView_wv_normalTextColor = 22;
    public static int WheelView_wv_refractRatio = 23;
    public static int WheelView_wv_rightText = 24;
    public static int WheelView_wv_rightTextColor = 25;
    public static int WheelView_wv_rightTextGravity = 26;
    public static int WheelView_wv_rightTextMarginLeft = 27;
    public static int WheelView_wv_rightTextSize = 28;
    public static int WheelView_wv_selectedPosition = 29;
    public static int WheelView_wv_selectedTextColor = 30;
    public static int WheelView_wv_showDivider = 31;
    public static int WheelView_wv_textAlign = 32;
    public static int WheelView_wv_textPadding = 33;
    public static int WheelView_wv_textPaddingLeft = 34;
    public static int WheelView_wv_textPaddingRight = 35;
    public static int WheelView_wv_textSize = 36;
    /**
     * visibleItems is the last slot, 37, and reads 2130970505.
     */
    public static int WheelView_wv_visibleItems = 37;

    /**
     * WheelYearView's slots, with the same ids as TPWheelYearView.
     */
    public static int WheelYearView_wv_endYear;
    public static int WheelYearView_wv_maxSelectedYear = 1;
    public static int WheelYearView_wv_minSelectedYear = 2;
    public static int WheelYearView_wv_selectedYear = 3;
    public static int WheelYearView_wv_startYear = 4;

    /**
     * The index fields above depend on positions in this list. Inserting an id anywhere except
     * after 2130968956 shifts every later slot by one, so each ConstraintCardView index from that
     * point on would then read a different attribute.
     */
    public static int[] ConstraintCardView = {
        16843071,
        16843072,
        2130968766,
        2130968768,
        2130968769,
        2130968771,
        2130968772,
        2130968773,
        2130968950,
        2130968951,
        2130968953,
        2130968954,
        2130968956
    };

    public static int[] ConstraintCardViewHelper = {
        2130968767
    };

    /**
     * The 46 entries here match slots 0 to 45. The gaps in the ids are filled by the
     * TPDatePickerView array.
     */
    public static int[] DatePickerView = {
        2130969027,
        2130969030,
        2130969031,
        2130969032,
        2130969033,
        2130969034,
        2130969035,
        2130969037,
        2130969038,
        2130969039,
        2130969040,
        2130969041,
        2130969042,
        2130969043,
        2130969044,
        2130969045,
        2130969046,
        2130969047,
        2130969048,
        2130969049,
        2130969050,
        2130969052,
        2130969053,
        2130969054,
        2130969055,
        2130969056,
        2130969057,
        2130969058,
        2130969059,
        2130969060,
        2130969061,
        2130969062,
        2130969063,
        2130969064,
        2130969065,
        2130969066,
        2130969067,
        2130969068,
        2130969069,
        2130969070,
        2130969073,
        2130969074,
        2130969075,
        2130969076,
        2130969077,
        2130969079
    };

    public static int[] LinkagePickerView = {
        2130969576,
        2130969577,
        2130969578,
        2130969579,
        2130969580,
        2130969581,
        2130969582,
        2130969583,
        2130969584,
        2130969585,
        2130969586,
        2130969587,
        2130969588,
        2130969589,
        2130969590,
        2130969591,
        2130969592,
        2130969593,
        2130969594,
        2130969595,
        2130969596,
        2130969597,
        2130969598,
        2130969599,
        2130969600,
        2130969601,
        2130969602,
        2130969603,
        2130969604,
        2130969605,
        2130969606,
        2130969607,
        2130969608,
        2130969609
    };

    public static int[] MaterialDivider = {
        2130969020,
        2130969022,
        2130969023,
        2130969025,
        2130969436
    };

    public static int[] TPBlankView = {
        16842804,
        16842904,
        16843033,
        16843087,
        2130968615,
        2130968616,
        2130968617,
        2130968759,
        2130968760,
        2130969541,
        2130969543,
        2130969548,
        2130969549,
        2130969550,
        2130969551,
        2130969615
    };

    public static int[] TPBottomFlexibleLayout = {
        2130968732,
        2130968958
    };

    public static int[] TPBottomNavigationViewHelper = {
        2130969420,
        2130969421
    };

    public static int[] TPBottomSheet = {
        2130968726,
        2130968727,
        2130968728
    };

    public static int[] TPBubbleTooltip = {
        16842802,
        16842965,
        16842967,
        16842969,
        16843105,
        16843108,
        16843176,
        16843295,
        16843699,
        16843700,
        16844315,
        16844316,
        16844331,
        2130968665,
        2130970099,
        2130970100
    };

    public static int[] TPConstraintButton = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        2130968675,
        2130968676,
        2130968968,
        2130969116,
        2130969886,
        2130970099,
        2130970100
    };

    public static int[] TPConstraintCardView = {
        16843237,
        2130968770,
        2130968795,
        2130968797,
        2130968798,
        2130968799,
        2130968800,
        2130969886,
        2130969948,
        2130969956,
        2130970086,
        2130970099,
        2130970100
    };

    public static int[] TPCountdownButton = {
        16842901,
        16842904,
        16843087,
        2130968757,
        2130968981,
        2130969005,
        2130969122,
        2130969273,
        2130969274,
        2130969326,
        2130969327,
        2130969328,
        2130969773,
        2130969836,
        2130969837,
        2130969841,
        2130970113
    };

    public static int[] TPDatePickerView = {
        2130969028,
        2130969029,
        2130969036,
        2130969051,
        2130969071,
        2130969072,
        2130969078
    };

    public static int[] TPDesignCompoundButtonHelper = {
        2130968756,
        2130968765,
        2130969542,
        2130969543,
        2130969544,
        2130969552
    };

    public static int[] TPDesignSwitchHelper = {
        2130970243,
        2130970373
    };

    public static int[] TPImmersiveCoordinatorLayout = {
        2130968949,
        2130969352,
        2130970283
    };

    public static int[] TPIndeterminateProgressButton = {
        16842804,
        16842904,
        16843087,
        2130969320,
        2130969543,
        2130969544,
        2130969547,
        2130969838,
        2130969839
    };

    /**
     * The same seven ids as the TPIndicatorTextField array, in the same order.
     */
    public static int[] TPIndicatorInnerErrorTextField = {
        2130969308,
        2130969318,
        2130969575,
        2130969762,
        2130969990,
        2130970119,
        2130970390
    };

    public static int[] TPIndicatorTextField = {
        2130969308,
        2130969318,
        2130969575,
        2130969762,
        2130969990,
        2130970119,
        2130970390
    };

    public static int[] TPInnerErrorTextField = {
        16842766,
        16842906,
        16843087,
        16843088,
        16843104,
        16843110,
        16843296,
        2130969112,
        2130969124,
        2130969125,
        2130969129,
        2130969150,
        2130969151,
        2130969164,
        2130969259,
        2130969260,
        2130969269,
        2130969270,
        2130969308,
        2130969329,
        2130969330,
        2130969331,
        2130969789,
        2130969790,
        2130969792,
        2130969808,
        2130969809,
        2130969810,
        2130970070,
        2130970071,
        2130970074,
        2130970206
    };

    public static int[] TPInputGroupLayout = {
        2130968613,
        2130968693,
        2130968701,
        2130969109,
        2130969115,
        2130969296,
        2130969297,
        2130969298,
        2130969299,
        2130969300,
        2130969676,
        2130969988,
        2130970374
    };

    public static int[] TPListItemView = {
        16842964,
        16843072,
        2130969354,
        2130969358,
        2130969359,
        2130969360,
        2130969366,
        2130969367,
        2130969379,
        2130969380,
        2130969381,
        2130969382,
        2130969410,
        2130969411,
        2130969412,
        2130969423,
        2130969424,
        2130969425,
        2130969426,
        2130969547
    };

    public static int[] TPListSectionView = {
        16842964,
        2130969353,
        2130969355,
        2130969356,
        2130969357,
        2130969359,
        2130969361,
        2130969362,
        2130969423,
        2130969424,
        2130969425,
        2130969547
    };

    public static int[] TPListTimePickerView = {
        16842804,
        16842904,
        16842964,
        2130969379,
        2130970256,
        2130970257,
        2130970260
    };

    public static int[] TPListViewRadioGroup = {
        16842801,
        2130968766,
        2130968768,
        2130968802
    };

    public static int[] TPLoadingIndicator = {
        16842804,
        16842904,
        16843087,
        2130969541,
        2130969543,
        2130969544,
        2130969548,
        2130969549
    };

    public static int[] TPLoopView = {
        2130970296,
        2130970297,
        2130970298,
        2130970299,
        2130970300,
        2130970301,
        2130970302,
        2130970303,
        2130970304
    };

    public static int[] TPMaterialSearchView = {
        16842904,
        16842906,
        16843088,
        2130969916,
        2130969917,
        2130969919,
        2130969920,
        2130969921,
        2130969925,
        2130969926,
        2130969939
    };

    public static int[] TPMaterialToolBarHelper = {
        2130968594,
        2130970102,
        2130970110,
        2130970275,
        2130970279
    };

    public static int[] TPPageIndicator = {
        2130969304,
        2130969305,
        2130969307,
        2130969312,
        2130969313,
        2130969314,
        2130969315,
        2130969317,
        2130969319,
        2130969321,
        2130969324
    };

    public static int[] TPProgressButton = {
        16842804,
        16842904,
        16843087,
        2130969311,
        2130969323,
        2130969830,
        2130969839,
        2130969840
    };

    public static int[] TPRefreshLayout = {
        2130969875,
        2130969876
    };

    public static int[] TPSearchBar = {
        16842904,
        16842906,
        16843088,
        16843104,
        2130969927,
        2130969928,
        2130969929,
        2130969930,
        2130969931,
        2130969932,
        2130969933,
        2130969934,
        2130969935,
        2130969937,
        2130969938
    };

    public static int[] TPSecurityWebView = {
        2130968941,
        2130969190,
        2130969909
    };

    public static int[] TPSingleLineItemView = {
        2130969365,
        2130969372,
        2130969373,
        2130969374,
        2130969384
    };

    /**
     * An empty array, with no index field in this class naming a slot in it.
     */
    public static int[] TPSoundWaveView = {
    };

    public static int[] TPTabLayoutBarHelper = {
        2130970154
    };

    /**
     * TPTextField's 23 ids. The first five are ids that TPInnerErrorTextField places two slots
     * higher.
     */
    public static int[] TPTextField = {
        16843087,
        16843088,
        16843104,
        16843110,
        16843296,
        2130969112,
        2130969113,
        2130969125,
        2130969145,
        2130969151,
        2130969164,
        2130969344,
        2130969345,
        2130969542,
        2130969543,
        2130969790,
        2130969791,
        2130969808,
        2130969809,
        2130969810,
        2130969825,
        2130970117,
        2130970206
    };

    public static int[] TPTextViewDrawable = {
        2130969085,
        2130969086,
        2130969088,
        2130969089,
        2130969091,
        2130969095,
        2130969096,
        2130969100,
        2130969101,
        2130969346,
        2130970095,
        2130970096,
        2130970097,
        2130970098
    };

    public static int[] TPTextViewHelper = {
        16842804,
        16842901,
        2130969614,
        2130970510
    };

    public static int[] TPThreeLineItemView = {
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969375,
        2130969376,
        2130969377,
        2130969378,
        2130969390,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969415,
        2130969416,
        2130969417,
        2130969418
    };

    public static int[] TPTimePeriodPickerView = {
        2130970354,
        2130970355,
        2130970356,
        2130970357,
        2130970358,
        2130970359,
        2130970360,
        2130970361
    };

    public static int[] TPTimePickerView = {
        2130970309,
        2130970310,
        2130970349,
        2130970350
    };

    public static int[] TPToast = {
        16842804,
        16842904,
        16843033
    };

    public static int[] TPToastDialog = {
        2130969543,
        2130969548,
        2130969549,
        2130969551
    };

    public static int[] TPTopBar = {
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969547,
        2130969772,
        2130970076,
        2130970077,
        2130970078,
        2130970079,
        2130970080,
        2130970081,
        2130970082,
        2130970264,
        2130970275,
        2130970276,
        2130970279
    };

    public static int[] TPTwoLineItemView = {
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969390,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969415,
        2130969416,
        2130969417,
        2130969418
    };

    public static int[] TPUnderlineButton = {
        2130968759,
        2130968760,
        2130969615
    };

    public static int[] TPViewHighColorContrastHelper = {
        16842904,
        16842964,
        16843033,
        2130968666,
        2130970005,
        2130970207
    };

    public static int[] TPWaveBallProgressIndicator = {
        16842804,
        16842904,
        2130968692,
        2130969773,
        2130970407,
        2130970408,
        2130970409,
        2130970410,
        2130970411,
        2130970412,
        2130970413,
        2130970414,
        2130970415,
        2130970416,
        2130970418,
        2130970422,
        2130970423
    };

    public static int[] TPWaveBallProgressView = {
        2130968692,
        2130969773,
        2130970407,
        2130970408,
        2130970409,
        2130970410,
        2130970411,
        2130970412,
        2130970413,
        2130970414,
        2130970415,
        2130970416,
        2130970418,
        2130970422
    };

    /**
     * Grouped by day, each in three consecutive ids, which is why the weekday slots step by three.
     */
    public static int[] TPWeekdayPickerView = {
        2130969000,
        2130969001,
        2130969245,
        2130969246,
        2130969247,
        2130969383,
        2130969422,
        2130969700,
        2130969701,
        2130969702,
        2130969906,
        2130969907,
        2130969908,
        2130970120,
        2130970121,
        2130970122,
        2130970244,
        2130970245,
        2130970246,
        2130970385,
        2130970386,
        2130970387,
        2130970426,
        2130970427,
        2130970428,
        2130970429
    };

    /**
     * The same five ids in the same order as WheelDayView.
     */
    public static int[] TPWheelDayView = {
        2130970467,
        2130970474,
        2130970482,
        2130970490,
        2130970506
    };

    public static int[] TPWheelHourView = {
        2130970459,
        2130970468,
        2130970475,
        2130970491
    };

    public static int[] TPWheelMinuteView = {
        2130970469,
        2130970476,
        2130970492
    };

    public static int[] TPWheelMonthView = {
        2130970470,
        2130970477,
        2130970493
    };

    public static int[] TPWheelSecondView = {
        2130970472,
        2130970479,
        2130970495
    };

    public static int[] TPWheelView = {
        2130970443,
        2130970444,
        2130970445,
        2130970446,
        2130970447,
        2130970448
    };

    public static int[] TPWheelYearView = {
        2130970458,
        2130970473,
        2130970480,
        2130970497,
        2130970499
    };

    /**
     * The 45 ids skip 2130970309, 310, 349 and 350, which make up the TPTimePickerView array.
     */
    public static int[] TimePickerView = {
        2130970305,
        2130970306,
        2130970307,
        2130970308,
        2130970311,
        2130970312,
        2130970313,
        2130970314,
        2130970315,
        2130970316,
        2130970317,
        2130970318,
        2130970319,
        2130970320,
        2130970321,
        2130970322,
        2130970323,
        2130970324,
        2130970325,
        2130970326,
        2130970327,
        2130970328,
        2130970329,
        2130970330,
        2130970331,
        2130970332,
        2130970333,
        2130970334,
        2130970335,
        2130970336,
        2130970337,
        2130970338,
        2130970339,
        2130970340,
        2130970341,
        2130970342,
        2130970343,
        2130970344,
        2130970345,
        2130970346,
        2130970347,
        2130970348,
        2130970351,
        2130970352,
        2130970353
    };

    public static int[] TpFragmentContainerView = {
        2130968576
    };

    public static int[] UnderlineTextView = {
        2130969970,
        2130969971
    };

    /**
     * Matches TPWheelDayView entry for entry.
     */
    public static int[] WheelDayView = {
        2130970467,
        2130970474,
        2130970482,
        2130970490,
        2130970506
    };

    public static int[] WheelHourView = {
        2130970459,
        2130970468,
        2130970475,
        2130970491
    };

    public static int[] WheelMinuteView = {
        2130970469,
        2130970476,
        2130970492
    };

    public static int[] WheelMonthView = {
        2130970470,
        2130970477,
        2130970493
    };

    public static int[] WheelSecondView = {
        2130970472,
        2130970479,
        2130970495
    };

    /**
     * WheelView's 38 ids. The first is the only one below 2130970441.
     */
    public static int[] WheelView = {
        16842927,
        2130970441,
        2130970442,
        2130970449,
        2130970450,
        2130970451,
        2130970452,
        2130970453,
        2130970454,
        2130970455,
        2130970456,
        2130970457,
        2130970460,
        2130970461,
        2130970462,
        2130970463,
        2130970464,
        2130970465,
        2130970466,
        2130970471,
        2130970478,
        2130970481,
        2130970483,
        2130970484,
        2130970485,
        2130970486,
        2130970487,
        2130970488,
        2130970489,
        2130970494,
        2130970496,
        2130970498,
        2130970500,
        2130970501,
        2130970502,
        2130970503,
        2130970504,
        2130970505
    };

    /**
     * Matches TPWheelYearView entry for entry.
     */
    public static int[] WheelYearView = {
        2130970458,
        2130970473,
        2130970480,
        2130970497,
        2130970499
    };
}

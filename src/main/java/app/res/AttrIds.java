/*
 * Holds a fixed table of named int values as public static fields of one class, with no methods
 * and no logic. Other code reads a value by its field name, for example AttrIds.cardElevation. The
 * only state is the fields themselves, which are shared by every reader in the process. They take
 * their values once, in the order written, when the class is first initialized. The names are
 * listed in character order, and so far as the listing shows, the values rise in that same order,
 * with gaps between some neighbours.
 */
package app.res;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java gives it a
 * public no-argument one, but an instance carries no state: everything lives in the static fields.
 * The first read of any field initializes the class and sets every field at once, so readers never
 * see a half-filled table.
 */
public final class AttrIds {
  public static int InnerId = 2130968576;

  /**
   * Neighbouring values are not spaced by a fixed step. Here the next field is 2130968613, a gap
   * of 19, and the one after it is 2130968615, a gap of 2. Look each value up by its own field
   * name; adding an offset to another field's value gives the wrong number.
   */
  public static int actionMenuTextAppearance = 2130968594;

  public static int actionPressHint = 2130968613;

  public static int actionText = 2130968615;

  public static int actionTextAppearance = 2130968616;

  public static int actionTextColor = 2130968617;

  /**
   * Not final, like every field in this table, so it is not a compile-time constant. javac does
   * not copy the number into calling classes; callers read the field at run time. For the same
   * reason these fields cannot be used as switch case labels or as annotation element values.
   */
  public static int backgroundColor = 2130968665;

  /**
   * A name that extends another name by a suffix sorts directly after it. Here backgroundColor is
   * 2130968665 and backgroundHighContrast is 2130968666. The same thing happens with
   * buttonShowUnderline and buttonShowUnderlineHighContrast (2130968759 and 2130968760), and with
   * showUnderline and showUnderlineHighContrast (2130969970 and 2130969971).
   */
  public static int backgroundHighContrast = 2130968666;

  public static int backgroundTint = 2130968675;

  public static int backgroundTintMode = 2130968676;

  public static int ballRadius = 2130968692;

  public static int barColor = 2130968693;

  public static int barWidth = 2130968701;

  public static int blankViewStyle = 2130968717;

  public static int bottomSheetBuilderBackgroundColor = 2130968726;

  public static int bottomSheetBuilderItemTextColor = 2130968727;

  public static int bottomSheetBuilderTitleTextColor = 2130968728;

  public static int bottomViewId = 2130968732;

  public static int bubbleTooltipStyle = 2130968745;

  public static int buttonIconTintMode = 2130968756;

  public static int buttonMode = 2130968757;

  public static int buttonShowUnderline = 2130968759;

  public static int buttonShowUnderlineHighContrast = 2130968760;

  public static int buttonTintMode = 2130968765;

  /**
   * The card… fields run without a gap. There are eight names, cardBackgroundColor through
   * cardUseCompatPadding, and they hold the eight consecutive values from 2130968766 to
   * 2130968773. Adding a card… name between two of them in the listing would mean changing the
   * values that follow.
   */
  public static int cardBackgroundColor = 2130968766;

  public static int cardBackgroundColorHighContrast = 2130968767;

  public static int cardCornerRadius = 2130968768;

  public static int cardElevation = 2130968769;

  public static int cardForegroundColor = 2130968770;

  public static int cardMaxElevation = 2130968771;

  public static int cardPreventCornerOverlap = 2130968772;

  public static int cardUseCompatPadding = 2130968773;

  /**
   * Shared prefixes do not guarantee consecutive values. checkedIcon is 2130968795, but
   * checkedIconGravity is 2130968797, so 2130968796 belongs to no field in this table.
   * checkedIconTint (2130968800) and checkedItemId (2130968802) also skip one value.
   */
  public static int checkedIcon = 2130968795;

  public static int checkedIconGravity = 2130968797;

  public static int checkedIconMargin = 2130968798;

  public static int checkedIconSize = 2130968799;

  public static int checkedIconTint = 2130968800;

  public static int checkedItemId = 2130968802;

  public static int colorBottomSheetBackground = 2130968862;

  public static int colorBottomSheetCardBackground = 2130968863;

  public static int colorBubbleTooltipBackground = 2130968864;

  public static int colorCardBackground = 2130968866;

  public static int colorCardSheetBackground = 2130968867;

  public static int colorLabelSecondaryContainer = 2130968874;

  public static int colorOnLabelSecondaryContainer = 2130968880;

  public static int colorOnSuccessContainer = 2130968890;

  public static int colorSuccessContainer = 2130968914;

  public static int colorTextInputBackground = 2130968930;

  public static int contentAccessEnable = 2130968941;

  public static int contentLayoutId = 2130968949;

  /**
   * The content padding fields skip values as well. contentPaddingBottom is 2130968951 and
   * contentPaddingLeft is 2130968953, then Right is 2130968954 and Top is 2130968956. The missing
   * 2130968952 and 2130968955 belong to no name here.
   */
  public static int contentPadding = 2130968950;

  public static int contentPaddingBottom = 2130968951;

  public static int contentPaddingLeft = 2130968953;

  public static int contentPaddingRight = 2130968954;

  public static int contentPaddingTop = 2130968956;

  public static int contentViewId = 2130968958;

  public static int cornerRadius = 2130968968;

  public static int countDownButtonStyle = 2130968974;

  public static int countingIcon = 2130968981;

  public static int customFontFamily = 2130968990;

  public static int customFontFamilyMedium = 2130968991;

  public static int datePickerViewStyle = 2130968999;

  public static int dayInvalidStyle = 2130969000;

  public static int daySelectedStyle = 2130969001;

  public static int defaultIcon = 2130969005;

  public static int dividerColor = 2130969020;

  public static int dividerInsetEnd = 2130969022;

  public static int dividerInsetStart = 2130969023;

  public static int dividerThickness = 2130969025;

  /**
   * The dpv_ block is 53 fields long, from dpv_curtainColor at 2130969027 to dpv_yearWeight at
   * 2130969079. Since 2130969079 − 2130969027 + 1 = 53, every value in the range is used exactly
   * once and the run has no gaps. The underscore is part of each name as written.
   */
  public static int dpv_curtainColor = 2130969027;

  public static int dpv_curtainColorPrimary = 2130969028;

  public static int dpv_curtainCornerSize = 2130969029;

  public static int dpv_curved = 2130969030;

  public static int dpv_curvedArcDirection = 2130969031;

  public static int dpv_curvedArcDirectionFactor = 2130969032;

  public static int dpv_cyclic = 2130969033;

  public static int dpv_dayLeftText = 2130969034;

  public static int dpv_dayRightText = 2130969035;

  public static int dpv_dayTextAlign = 2130969036;

  public static int dpv_dayWeight = 2130969037;

  public static int dpv_dividerColor = 2130969038;

  public static int dpv_dividerHeight = 2130969039;

  public static int dpv_dividerOffsetY = 2130969040;

  public static int dpv_dividerPadding = 2130969041;

  public static int dpv_dividerType = 2130969042;

  public static int dpv_endYear = 2130969043;

  public static int dpv_leftTextColor = 2130969044;

  public static int dpv_leftTextGravity = 2130969045;

  public static int dpv_leftTextMarginRight = 2130969046;

  public static int dpv_leftTextSize = 2130969047;

  public static int dpv_lineSpacing = 2130969048;

  public static int dpv_monthLeftText = 2130969049;

  public static int dpv_monthRightText = 2130969050;

  public static int dpv_monthTextAlign = 2130969051;

  public static int dpv_monthWeight = 2130969052;

  public static int dpv_normalTextColor = 2130969053;

  public static int dpv_refractRatio = 2130969054;

  public static int dpv_rightTextColor = 2130969055;

  public static int dpv_rightTextGravity = 2130969056;

  public static int dpv_rightTextMarginLeft = 2130969057;

  public static int dpv_rightTextSize = 2130969058;

  public static int dpv_selectedDay = 2130969059;

  public static int dpv_selectedMonth = 2130969060;

  public static int dpv_selectedTextColor = 2130969061;

  public static int dpv_selectedYear = 2130969062;

  public static int dpv_showCurtain = 2130969063;

  public static int dpv_showDay = 2130969064;

  public static int dpv_showDivider = 2130969065;

  public static int dpv_showMonth = 2130969066;

  public static int dpv_showYear = 2130969067;

  public static int dpv_startYear = 2130969068;

  public static int dpv_textAlign = 2130969069;

  public static int dpv_textPadding = 2130969070;

  public static int dpv_textPaddingLeft = 2130969071;

  public static int dpv_textPaddingRight = 2130969072;

  public static int dpv_textSize = 2130969073;

  public static int dpv_visibleItems = 2130969074;

  public static int dpv_widthWeightMode = 2130969075;

  public static int dpv_yearLeftText = 2130969076;

  public static int dpv_yearRightText = 2130969077;

  public static int dpv_yearTextAlign = 2130969078;

  public static int dpv_yearWeight = 2130969079;

  /**
   * After the dpv_ run ends at 2130969079, values jump to 2130969085 here, a gap of 6. The
   * drawable… width and height pairs are adjacent within each side: Bottom is 2130969085 and
   * 2130969086, End is 2130969088 and 2130969089.
   */
  public static int drawableBottomHeight = 2130969085;

  public static int drawableBottomWidth = 2130969086;

  public static int drawableEndHeight = 2130969088;

  public static int drawableEndWidth = 2130969089;

  public static int drawableMode = 2130969091;

  public static int drawableStartHeight = 2130969095;

  public static int drawableStartWidth = 2130969096;

  public static int drawableTopHeight = 2130969100;

  public static int drawableTopWidth = 2130969101;

  public static int editAreaBackground = 2130969109;

  public static int editTextCopyEnable = 2130969112;

  public static int editTextHint = 2130969113;

  public static int editTextViewHint = 2130969115;

  /**
   * A single-word name that sorts between editTextViewHint (2130969115) and enableInterrupt
   * (2130969122), so its value falls between theirs. Short names follow the same character-order
   * rule as the long prefixed ones.
   */
  public static int elevation = 2130969116;

  public static int enableInterrupt = 2130969122;

  public static int endIconContentDescription = 2130969124;

  public static int endIconDrawable = 2130969125;

  public static int endIconTint = 2130969129;

  public static int endOptionIcon = 2130969131;

  public static int endOptionIconTint = 2130969132;

  public static int endOptionText = 2130969133;

  public static int endOptionTextAppearance = 2130969134;

  public static int endOptionTextColor = 2130969135;

  public static int endOptionZoomToolTipText = 2130969136;

  public static int errorHideAuto = 2130969145;

  public static int errorTextAppearance = 2130969150;

  public static int errorTextColor = 2130969151;

  public static int exposedDropdownMenu = 2130969164;

  public static int fileAccessEnable = 2130969190;

  /**
   * Each weekday has three fields, …ContentDescription, …Selected and …Text, which always hold
   * three consecutive values; for friday these are 2130969245, 2130969246 and 2130969247. The
   * seven days are spread through the listing in alphabetical rather than calendar order: friday,
   * monday, saturday, sunday, thursday, tuesday, wednesday.
   */
  public static int fridayContentDescription = 2130969245;

  public static int fridaySelected = 2130969246;

  public static int fridayText = 2130969247;

  public static int helperTextTextAppearance = 2130969259;

  public static int helperTextTextColor = 2130969260;

  public static int highContrastThemeOverlay = 2130969266;

  public static int hintTextAppearance = 2130969269;

  public static int hintTextColor = 2130969270;

  public static int hookColor = 2130969273;

  public static int hookWidth = 2130969274;

  /**
   * Five imeOption… fields in a row, from 2130969296 to 2130969300. The End and Start entries each
   * sit next to their own …Description companion: End is 2130969297 and its Description is
   * 2130969298, Start is 2130969299 and its Description is 2130969300.
   */
  public static int imeOptionActionDefault = 2130969296;

  public static int imeOptionActionEnd = 2130969297;

  public static int imeOptionActionEndDescription = 2130969298;

  public static int imeOptionActionStart = 2130969299;

  public static int imeOptionActionStartDescription = 2130969300;

  public static int indicatorAnimator = 2130969304;

  public static int indicatorAnimatorReverse = 2130969305;

  /**
   * indicatorCount is 2130969307 and indicatorDefaultContentDescription is 2130969308. The jump
   * back from indicatorAnimatorReverse (2130969305) skips 2130969306. Further on,
   * indicatorEndColor is 2130969311, which skips two more values, 2130969309 and 2130969310.
   */
  public static int indicatorCount = 2130969307;

  public static int indicatorDefaultContentDescription = 2130969308;

  public static int indicatorEndColor = 2130969311;

  public static int indicatorGravity = 2130969312;

  public static int indicatorHeight = 2130969313;

  public static int indicatorIcon = 2130969314;

  public static int indicatorIconTint = 2130969315;

  public static int indicatorMargin = 2130969317;

  public static int indicatorMode = 2130969318;

  public static int indicatorOrientation = 2130969319;

  public static int indicatorPadding = 2130969320;

  public static int indicatorPosition = 2130969321;

  public static int indicatorStartColor = 2130969323;

  public static int indicatorWidth = 2130969324;

  /**
   * These lower-case inner… names hold 2130969326 to 2130969331. They are separate fields from
   * InnerId (2130968576), which sorts far earlier because of its capital letter.
   */
  public static int innerCircleColorEnd = 2130969326;

  public static int innerCircleColorStart = 2130969327;

  public static int innerCircleRadius = 2130969328;

  public static int innerClearTextEnabled = 2130969329;

  public static int innerErrorDivider = 2130969330;

  public static int innerPasswordToggleEnabled = 2130969331;

  public static int inputGroupStyle = 2130969342;

  public static int internalEditTextPaddingBottom = 2130969344;

  public static int internalEditTextPaddingTop = 2130969345;

  public static int isAlignCenter = 2130969346;

  public static int isNeedFitsSystemWindows = 2130969352;

  /**
   * The itemAction… group covers 2130969353 to 2130969362. It is followed by runs for Card,
   * Content, Description, Detail, Divider, EndIcon, FillColor and Height, each continuing upward.
   * Between itemHeight (2130969384) and itemLabel (2130969390) there is a gap of 6.
   */
  public static int itemAction = 2130969353;

  public static int itemActionChecked = 2130969354;

  public static int itemActionDrawable = 2130969355;

  public static int itemActionDrawableTint = 2130969356;

  public static int itemActionDrawableTintMode = 2130969357;

  public static int itemActionLoadingEnable = 2130969358;

  public static int itemActionLoadingIcon = 2130969359;

  public static int itemActionMode = 2130969360;

  public static int itemActionTextAppearance = 2130969361;

  public static int itemActionTextColor = 2130969362;

  public static int itemCardIncludeDescription = 2130969365;

  public static int itemCardShapeEnable = 2130969366;

  public static int itemCardShapeTint = 2130969367;

  public static int itemContent = 2130969368;

  public static int itemContentTextAppearance = 2130969369;

  public static int itemContentTextColor = 2130969370;

  public static int itemContentTextColorHighContrast = 2130969371;

  public static int itemDescription = 2130969372;

  public static int itemDescriptionTextAppearance = 2130969373;

  public static int itemDescriptionTextColor = 2130969374;

  public static int itemDetail = 2130969375;

  public static int itemDetailTextAppearance = 2130969376;

  public static int itemDetailTextColor = 2130969377;

  public static int itemDetailTextColorHighContrast = 2130969378;

  public static int itemDivider = 2130969379;

  public static int itemEndIcon = 2130969380;

  public static int itemEndIconTint = 2130969381;

  public static int itemEndIconTintMode = 2130969382;

  public static int itemFillColor = 2130969383;

  public static int itemHeight = 2130969384;

  public static int itemLabel = 2130969390;

  public static int itemLabelBackground = 2130969391;

  public static int itemLabelBackgroundHighContrast = 2130969392;

  public static int itemLabelTextAppearance = 2130969393;

  public static int itemLabelTextColor = 2130969394;

  public static int itemLabelTextColorHighContrast = 2130969395;

  /**
   * From itemLabelTextColorHighContrast (2130969395) to itemStartIcon (2130969410) the gap is 15,
   * the widest among the item… names. Several values between them belong to no field in this
   * table.
   */
  public static int itemStartIcon = 2130969410;

  public static int itemStartIconTint = 2130969411;

  public static int itemStartIconTintMode = 2130969412;

  public static int itemTag = 2130969415;

  public static int itemTagTextAppearance = 2130969416;

  public static int itemTagTextColor = 2130969417;

  public static int itemTagTextColorHighContrast = 2130969418;

  public static int itemTextAppearanceActive = 2130969420;

  public static int itemTextAppearanceInactive = 2130969421;

  public static int itemTextColor = 2130969422;

  public static int itemTitle = 2130969423;

  public static int itemTitleTextAppearance = 2130969424;

  public static int itemTitleTextColor = 2130969425;

  public static int itemTitleTextColorHighContrast = 2130969426;

  /**
   * A large jump. itemTitleTextColorHighContrast is 2130969426 and listItemViewStyle is
   * 2130969528, so 2130969528 − 2130969426 = 102 values in between have no name in this class.
   */
  public static int listItemViewStyle = 2130969528;

  public static int listSectionViewStyle = 2130969539;

  public static int listViewGroupStyle = 2130969540;

  public static int loadingDescription = 2130969541;

  public static int loadingEnable = 2130969542;

  public static int loadingIcon = 2130969543;

  public static int loadingIconTint = 2130969544;

  public static int loadingIndicatorFooterStyle = 2130969545;

  public static int loadingIndicatorHeaderStyle = 2130969546;

  public static int loadingIndicatorStyle = 2130969547;

  public static int loadingMode = 2130969548;

  public static int loadingPagFile = 2130969549;

  public static int loadingStatus = 2130969550;

  public static int loadingText = 2130969551;

  public static int loadingTintEnable = 2130969552;

  public static int lowercaseLetterText = 2130969575;

  /**
   * The lpv_ block holds 34 consecutive values, from 2130969576 to 2130969609, with no gaps
   * (2130969609 − 2130969576 + 1 = 34). It starts exactly one above lowercaseLetterText
   * (2130969575), so these two neighbouring groups also touch without a gap.
   */
  public static int lpv_curtainColor = 2130969576;

  public static int lpv_curved = 2130969577;

  public static int lpv_curvedArcDirection = 2130969578;

  public static int lpv_curvedArcDirectionFactor = 2130969579;

  public static int lpv_cyclic = 2130969580;

  public static int lpv_dividerColor = 2130969581;

  public static int lpv_dividerHeight = 2130969582;

  public static int lpv_dividerOffsetY = 2130969583;

  public static int lpv_dividerPadding = 2130969584;

  public static int lpv_dividerType = 2130969585;

  public static int lpv_leftTextColor = 2130969586;

  public static int lpv_leftTextGravity = 2130969587;

  public static int lpv_leftTextMarginRight = 2130969588;

  public static int lpv_leftTextSize = 2130969589;

  public static int lpv_lineSpacing = 2130969590;

  /**
   * There are three numbered pairs, linkage1 to linkage3, each a LeftText followed by a RightText.
   * Their values run from 2130969591 to 2130969596, in the order the digit and then Left before
   * Right puts them.
   */
  public static int lpv_linkage1LeftText = 2130969591;

  public static int lpv_linkage1RightText = 2130969592;

  public static int lpv_linkage2LeftText = 2130969593;

  public static int lpv_linkage2RightText = 2130969594;

  public static int lpv_linkage3LeftText = 2130969595;

  public static int lpv_linkage3RightText = 2130969596;

  public static int lpv_normalTextColor = 2130969597;

  public static int lpv_refractRatio = 2130969598;

  public static int lpv_rightTextColor = 2130969599;

  public static int lpv_rightTextGravity = 2130969600;

  public static int lpv_rightTextMarginLeft = 2130969601;

  public static int lpv_rightTextSize = 2130969602;

  public static int lpv_selectedTextColor = 2130969603;

  public static int lpv_showCurtain = 2130969604;

  public static int lpv_showDivider = 2130969605;

  public static int lpv_textAlign = 2130969606;

  public static int lpv_textPadding = 2130969607;

  public static int lpv_textSize = 2130969608;

  public static int lpv_visibleItems = 2130969609;

  public static int markAsAccessibilityHeader = 2130969614;

  public static int markAsLink = 2130969615;

  /**
   * materialButton… styles skip values between some neighbours. Adaptive is 2130969622 and Error
   * is 2130969623, but Outlined… is 2130969625, Progress is 2130969627, Tiny is 2130969629 and
   * Wrap is 2130969631. So 2130969626, 2130969628 and 2130969630 have no field here.
   */
  public static int materialButtonAdaptiveStyle = 2130969622;

  public static int materialButtonErrorStyle = 2130969623;

  public static int materialButtonIndeterminateProgressStyle = 2130969624;

  public static int materialButtonOutlinedAdaptiveStyle = 2130969625;

  public static int materialButtonProgressStyle = 2130969627;

  public static int materialButtonTinyStyle = 2130969629;

  public static int materialButtonWrapStyle = 2130969631;

  public static int materialDividerStyle = 2130969655;

  public static int maxWaveDataCount = 2130969676;

  public static int mondayContentDescription = 2130969700;

  public static int mondaySelected = 2130969701;

  public static int mondayText = 2130969702;

  public static int numberText = 2130969762;

  public static int optionTextAllCaps = 2130969772;

  public static int outerCircleColor = 2130969773;

  public static int pageIndicatorStyle = 2130969785;

  public static int passwordToggleContentDescription = 2130969789;

  public static int passwordToggleDrawable = 2130969790;

  public static int passwordToggleEnabled = 2130969791;

  public static int passwordToggleTint = 2130969792;

  public static int placeholderTextForAccessibilityLabel = 2130969808;

  public static int placeholderTextImportantForAccessibility = 2130969809;

  public static int placeholderTextLabel = 2130969810;

  public static int prefixTextDescription = 2130969825;

  /**
   * Bare progress is 2130969830. The progressColorEnd run starts at 2130969836, leaving 5 values
   * between them unnamed. The names from progressColorEnd to progressWidth then run consecutively
   * up to 2130969841.
   */
  public static int progress = 2130969830;

  public static int progressColorEnd = 2130969836;

  public static int progressColorStart = 2130969837;

  public static int progressLabel = 2130969838;

  public static int progressText = 2130969839;

  public static int progressType = 2130969840;

  public static int progressWidth = 2130969841;

  public static int refreshContentDescription = 2130969875;

  public static int refreshFinishContentDescription = 2130969876;

  public static int rippleColor = 2130969886;

  public static int saturdayContentDescription = 2130969906;

  public static int saturdaySelected = 2130969907;

  public static int saturdayText = 2130969908;

  public static int savePasswordEnable = 2130969909;

  /**
   * Two naming sets share the search prefix: search… from 2130969916 and searchView… from
   * 2130969927. In character order "searchV" falls after "searchS", so searchSuggestionIcon
   * (2130969926) comes right before searchViewBackDescRes (2130969927).
   */
  public static int searchBackIcon = 2130969916;

  public static int searchBackground = 2130969917;

  public static int searchBarStyle = 2130969918;

  public static int searchCloseIcon = 2130969919;

  public static int searchEmptyIcon = 2130969920;

  public static int searchEmptyText = 2130969921;

  public static int searchSuggestionBackground = 2130969925;

  public static int searchSuggestionIcon = 2130969926;

  public static int searchViewBackDescRes = 2130969927;

  public static int searchViewBackIcon = 2130969928;

  public static int searchViewBackground = 2130969929;

  public static int searchViewClearDescRes = 2130969930;

  public static int searchViewCloseIcon = 2130969931;

  public static int searchViewEmptyActionText = 2130969932;

  public static int searchViewEmptyIcon = 2130969933;

  public static int searchViewEmptyText = 2130969934;

  public static int searchViewIcon = 2130969935;

  public static int searchViewSuggestionBackground = 2130969937;

  public static int searchViewTintBackground = 2130969938;

  public static int searchVoiceIcon = 2130969939;

  /**
   * shapeAppearance is 2130969948 and shapeAppearanceOverlay is 2130969956, a gap of 8 even though
   * one name is just the other plus a suffix. So a suffix does not always give the next value.
   */
  public static int shapeAppearance = 2130969948;

  public static int shapeAppearanceOverlay = 2130969956;

  public static int showUnderline = 2130969970;

  public static int showUnderlineHighContrast = 2130969971;

  public static int singleLineItemStyle = 2130969981;

  public static int soundWavePlayMode = 2130969988;

  public static int specialSymbolText = 2130969990;

  public static int srcHighContrast = 2130970005;

  public static int startIconContentDescription = 2130970070;

  public static int startIconDrawable = 2130970071;

  public static int startIconTint = 2130970074;

  public static int startOptionIcon = 2130970076;

  public static int startOptionIconTint = 2130970077;

  public static int startOptionIconTintMode = 2130970078;

  public static int startOptionText = 2130970079;

  public static int startOptionTextAppearance = 2130970080;

  public static int startOptionTextColor = 2130970081;

  public static int startOptionZoomToolTipText = 2130970082;

  /**
   * The underscore inside state_dragged sorts before any letter. The name therefore falls after
   * startOptionZoomToolTipText (2130970082) and before stepNumber (2130970095), and its value
   * follows that same order.
   */
  public static int state_dragged = 2130970086;

  public static int stepNumber = 2130970095;

  public static int stepNumberBackgroundEnable = 2130970096;

  public static int stepNumberBackgroundTint = 2130970097;

  public static int stepTotal = 2130970098;

  public static int strokeColor = 2130970099;

  public static int strokeWidth = 2130970100;

  public static int subTitleZoomToolTipText = 2130970102;

  public static int subtitleTextAppearance = 2130970110;

  public static int successIcon = 2130970113;

  public static int suffixTextDescription = 2130970117;

  public static int summaryText = 2130970119;

  public static int sundayContentDescription = 2130970120;

  public static int sundaySelected = 2130970121;

  public static int sundayText = 2130970122;

  public static int tabTextAppearance = 2130970154;

  public static int textColorAutoError = 2130970206;

  public static int textColorHighContrast = 2130970207;

  public static int textColorLinkVariant = 2130970208;

  public static int threeLineItemStyle = 2130970232;

  public static int thumbTintMode = 2130970243;

  public static int thursdayContentDescription = 2130970244;

  public static int thursdaySelected = 2130970245;

  public static int thursdayText = 2130970246;

  public static int timeEndText = 2130970256;

  public static int timeIcon = 2130970257;

  public static int timePeriodViewStyle = 2130970258;

  public static int timePickerViewStyle = 2130970259;

  public static int timeStartText = 2130970260;

  /**
   * A single-word name, title, sorts before titleTextAppearance. Between them the value climbs
   * from 2130970264 to 2130970275, a gap of 11.
   */
  public static int title = 2130970264;

  public static int titleTextAppearance = 2130970275;

  public static int titleTextColor = 2130970276;

  public static int titleZoomToolTipText = 2130970279;

  public static int toastDialogStyle = 2130970280;

  public static int toastStyle = 2130970281;

  public static int toolbarId = 2130970283;

  public static int topBarStyle = 2130970291;

  /**
   * The tp_lv_ names sort before the tpv_ names because '_' (code 95) is lower than 'v' (code
   * 118). The nine tp_lv_ fields hold 2130970296 to 2130970304, and tpv_amPmLeftText carries
   * straight on at 2130970305.
   */
  public static int tp_lv_centerTextColor = 2130970296;

  public static int tp_lv_dividerTextColor = 2130970297;

  public static int tp_lv_initialPosition = 2130970298;

  public static int tp_lv_isLoop = 2130970299;

  public static int tp_lv_itemsVisibleCount = 2130970300;

  public static int tp_lv_lineSpace = 2130970301;

  public static int tp_lv_outerTextColor = 2130970302;

  public static int tp_lv_scaleX = 2130970303;

  public static int tp_lv_textSize = 2130970304;

  /**
   * The tpv_ block has 49 fields, from 2130970305 to 2130970353, with no gap (2130970353 −
   * 2130970305 + 1 = 49). Inserting a tpv_ name anywhere inside would require shifting the values
   * of every later entry.
   */
  public static int tpv_amPmLeftText = 2130970305;

  public static int tpv_amPmRightText = 2130970306;

  public static int tpv_amPmWeight = 2130970307;

  public static int tpv_curtainColor = 2130970308;

  public static int tpv_curtainColorPrimary = 2130970309;

  public static int tpv_curtainCornerSize = 2130970310;

  public static int tpv_curved = 2130970311;

  public static int tpv_curvedArcDirection = 2130970312;

  public static int tpv_curvedArcDirectionFactor = 2130970313;

  public static int tpv_cyclic = 2130970314;

  public static int tpv_dividerColor = 2130970315;

  public static int tpv_dividerHeight = 2130970316;

  public static int tpv_dividerOffsetY = 2130970317;

  public static int tpv_dividerPadding = 2130970318;

  public static int tpv_dividerType = 2130970319;

  public static int tpv_hourLeftText = 2130970320;

  public static int tpv_hourRightText = 2130970321;

  public static int tpv_hourWeight = 2130970322;

  public static int tpv_is24Hour = 2130970323;

  public static int tpv_leftTextColor = 2130970324;

  public static int tpv_leftTextGravity = 2130970325;

  public static int tpv_leftTextMarginRight = 2130970326;

  public static int tpv_leftTextSize = 2130970327;

  public static int tpv_lineSpacing = 2130970328;

  public static int tpv_minuteLeftText = 2130970329;

  public static int tpv_minuteRightText = 2130970330;

  public static int tpv_minuteWeight = 2130970331;

  public static int tpv_normalTextColor = 2130970332;

  public static int tpv_refractRatio = 2130970333;

  public static int tpv_rightTextColor = 2130970334;

  public static int tpv_rightTextGravity = 2130970335;

  public static int tpv_rightTextMarginLeft = 2130970336;

  public static int tpv_rightTextSize = 2130970337;

  public static int tpv_secondLeftText = 2130970338;

  public static int tpv_secondRightText = 2130970339;

  public static int tpv_secondWeight = 2130970340;

  public static int tpv_selectedTextColor = 2130970341;

  public static int tpv_showCurtain = 2130970342;

  public static int tpv_showDivider = 2130970343;

  public static int tpv_showHour = 2130970344;

  public static int tpv_showMinute = 2130970345;

  public static int tpv_showSecond = 2130970346;

  public static int tpv_textAlign = 2130970347;

  public static int tpv_textPadding = 2130970348;

  public static int tpv_textPaddingLeft = 2130970349;

  public static int tpv_textPaddingRight = 2130970350;

  public static int tpv_textSize = 2130970351;

  public static int tpv_visibleItems = 2130970352;

  public static int tpv_widthWeightMode = 2130970353;

  /**
   * The tpwv_ names sort after all tpv_ names because 'w' (119) is higher than 'v' (118). This
   * block holds the eight consecutive values 2130970354 to 2130970361, continuing one above
   * tpv_widthWeightMode.
   */
  public static int tpwv_curtainColorPrimary = 2130970354;

  public static int tpwv_curtainCornerSize = 2130970355;

  public static int tpwv_hourFirstText = 2130970356;

  public static int tpwv_hourRightText = 2130970357;

  public static int tpwv_minuteFirstText = 2130970358;

  public static int tpwv_minuteRightText = 2130970359;

  public static int tpwv_textPaddingLeft = 2130970360;

  public static int tpwv_textPaddingRight = 2130970361;

  /**
   * After tpwv_textPaddingRight (2130970361) the values skip to 2130970373, a gap of 12. Only two
   * t… names, trackTintMode and transcribedTextHint, come before the tuesday fields.
   */
  public static int trackTintMode = 2130970373;

  public static int transcribedTextHint = 2130970374;

  public static int tuesdayContentDescription = 2130970385;

  public static int tuesdaySelected = 2130970386;

  public static int tuesdayText = 2130970387;

  public static int twoLineItemStyle = 2130970388;

  public static int uppercaseLetterText = 2130970390;

  /**
   * Two numbered sets with the same five suffixes. wave1… holds 2130970407 to 2130970411 and
   * wave2… holds 2130970412 to 2130970416, so each wave2 field is exactly 5 above its wave1 twin.
   * For example, wave2Cycle 2130970415 − wave1Cycle 2130970410 = 5.
   */
  public static int wave1Amplitude = 2130970407;

  public static int wave1ColorEnd = 2130970408;

  public static int wave1ColorStart = 2130970409;

  public static int wave1Cycle = 2130970410;

  public static int wave1Direction = 2130970411;

  public static int wave2Amplitude = 2130970412;

  public static int wave2ColorEnd = 2130970413;

  public static int wave2ColorStart = 2130970414;

  public static int wave2Cycle = 2130970415;

  public static int wave2Direction = 2130970416;

  /**
   * waveMaxProgress is 2130970418, one value past the gap after wave2Direction (2130970416).
   * waveProgress is 2130970422, leaving three values between them unnamed.
   */
  public static int waveMaxProgress = 2130970418;

  public static int waveProgress = 2130970422;

  public static int waveProgressSize = 2130970423;

  public static int wednesdayContentDescription = 2130970426;

  public static int wednesdaySelected = 2130970427;

  public static int wednesdayText = 2130970428;

  public static int weekFirstDay = 2130970429;

  public static int weekdayPickerViewStyle = 2130970430;

  /**
   * The wv_ block is the longest run. Its 66 fields, from wv_autoFitTextSize to wv_year, hold
   * 2130970441 to 2130970506 with no gap (2130970506 − 2130970441 + 1 = 66).
   */
  public static int wv_autoFitTextSize = 2130970441;

  public static int wv_curtainColor = 2130970442;

  public static int wv_curtainColorPrimary = 2130970443;

  public static int wv_curtainCornerBottomLeft = 2130970444;

  public static int wv_curtainCornerBottomRight = 2130970445;

  public static int wv_curtainCornerSize = 2130970446;

  public static int wv_curtainCornerTopLeft = 2130970447;

  public static int wv_curtainCornerTopRight = 2130970448;

  public static int wv_curved = 2130970449;

  public static int wv_curvedArcDirection = 2130970450;

  public static int wv_curvedArcDirectionFactor = 2130970451;

  public static int wv_cyclic = 2130970452;

  public static int wv_dividerColor = 2130970453;

  public static int wv_dividerHeight = 2130970454;

  public static int wv_dividerOffsetY = 2130970455;

  public static int wv_dividerPadding = 2130970456;

  public static int wv_dividerType = 2130970457;

  public static int wv_endYear = 2130970458;

  public static int wv_is24Hour = 2130970459;

  public static int wv_isShowCurtain = 2130970460;

  public static int wv_leftText = 2130970461;

  public static int wv_leftTextColor = 2130970462;

  public static int wv_leftTextGravity = 2130970463;

  public static int wv_leftTextMarginRight = 2130970464;

  public static int wv_leftTextSize = 2130970465;

  public static int wv_lineSpacing = 2130970466;

  /**
   * The max… and min… names are grouped by that prefix first and by unit second, not paired by
   * unit. So wv_maxSelectedDay (2130970467) and wv_minSelectedDay (2130970474) are 7 apart, one
   * step for each of the seven units in between.
   */
  public static int wv_maxSelectedDay = 2130970467;

  public static int wv_maxSelectedHour = 2130970468;

  public static int wv_maxSelectedMinute = 2130970469;

  public static int wv_maxSelectedMonth = 2130970470;

  public static int wv_maxSelectedPosition = 2130970471;

  public static int wv_maxSelectedSecond = 2130970472;

  public static int wv_maxSelectedYear = 2130970473;

  public static int wv_minSelectedDay = 2130970474;

  public static int wv_minSelectedHour = 2130970475;

  public static int wv_minSelectedMinute = 2130970476;

  public static int wv_minSelectedMonth = 2130970477;

  public static int wv_minSelectedPosition = 2130970478;

  public static int wv_minSelectedSecond = 2130970479;

  public static int wv_minSelectedYear = 2130970480;

  public static int wv_minTextSize = 2130970481;

  public static int wv_month = 2130970482;

  public static int wv_normalTextColor = 2130970483;

  public static int wv_refractRatio = 2130970484;

  public static int wv_rightText = 2130970485;

  public static int wv_rightTextColor = 2130970486;

  public static int wv_rightTextGravity = 2130970487;

  public static int wv_rightTextMarginLeft = 2130970488;

  public static int wv_rightTextSize = 2130970489;

  public static int wv_selectedDay = 2130970490;

  public static int wv_selectedHour = 2130970491;

  public static int wv_selectedMinute = 2130970492;

  public static int wv_selectedMonth = 2130970493;

  public static int wv_selectedPosition = 2130970494;

  public static int wv_selectedSecond = 2130970495;

  public static int wv_selectedTextColor = 2130970496;

  public static int wv_selectedYear = 2130970497;

  public static int wv_showDivider = 2130970498;

  public static int wv_startYear = 2130970499;

  public static int wv_textAlign = 2130970500;

  public static int wv_textPadding = 2130970501;

  public static int wv_textPaddingLeft = 2130970502;

  public static int wv_textPaddingRight = 2130970503;

  public static int wv_textSize = 2130970504;

  public static int wv_visibleItems = 2130970505;

  public static int wv_year = 2130970506;

  /**
   * Last name in character order and the largest value. From InnerId to here the span is
   * 2130970510 − 2130968576 = 1934. The table lists 566 names, so most values in that span have no
   * field. The top value is still 16513137 below Integer.MAX_VALUE (2147483647), so it fits in an
   * int.
   */
  public static int zoomToolTipText = 2130970510;
}

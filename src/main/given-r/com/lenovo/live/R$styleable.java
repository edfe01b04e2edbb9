/*
 * Describes custom view attributes in two kinds of constant. Each int[] lists the attribute ids of
 * one styleable, and each int field, named after a styleable and then an attribute, gives that
 * attribute's position inside the array. A caller obtains a TypedArray of values for the ids in an
 * array, then reads a single value by passing the matching index field. An array and its indices
 * are therefore only meaningful together. The class has no methods and no order of calls.
 */
package com.lenovo.live;

/**
 * The index fields are compile-time constants and are copied into each class that reads them when
 * it is compiled. The int[] arrays are not, so every caller reads these same array objects at run
 * time, and final fixes only each array reference, not its elements.
 */
public final class R$styleable {
    /**
     * Each index is the position of its attribute inside the matching array. For example,
     * ActionBar_dratavia_title = 2 reads the entry for 2130772106, and ActionBar_dratavia_homeDrawable =
     * 4 reads 2130772108.
     */
    public static final int ActionBar_dratavia_dividerDrawable = 0;
    public static final int ActionBar_dratavia_dividerWidth = 1;
    public static final int ActionBar_dratavia_homeDrawable = 4;
    public static final int ActionBar_dratavia_maxItems = 5;
    public static final int ActionBar_dratavia_title = 2;
    public static final int ActionBar_dratavia_type = 3;
    public static final int AsyncImageView_dratavia_defaultSrc = 0;
    public static final int AsyncImageView_dratavia_inDensity = 2;
    public static final int AsyncImageView_dratavia_url = 1;
    /**
     * CustomAbsSpinner, DrawableItem, Item, ProgressItem, SubtextItem, SubtitleItem, TextItem and
     * dratavia_ParallaxScrollView each hold a single id, and each has exactly one index field, set
     * to 0, its only valid index.
     */
    public static final int CustomAbsSpinner_entries = 0;
    public static final int DrawableItem_dratavia_drawable = 0;
    /**
     * EcoGallery_gravity is 0 and reads 2130772023, while PageIndicator_dratavia_gravity is 4 and
     * reads 2130772117. The two names end alike but refer to two different attribute ids.
     */
    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_spacing = 3;
    public static final int EcoGallery_unselectedAlpha = 2;
    public static final int Item_dratavia_enabled = 0;
    public static final int PageIndicator_dratavia_activeDot = 1;
    public static final int PageIndicator_dratavia_dotCount = 0;
    public static final int PageIndicator_dratavia_dotDrawable = 2;
    public static final int PageIndicator_dratavia_dotSpacing = 3;
    public static final int PageIndicator_dratavia_dotType = 5;
    public static final int PageIndicator_dratavia_gravity = 4;
    public static final int ProgressItem_dratavia_isInProgress = 0;
    /**
     * SegmentedBar_dratavia_dividerDrawable and SegmentedBar_dratavia_dividerWidth are 0 and 1,
     * the same numbers as the ActionBar fields of those names, because both arrays begin with
     * 2130772102 and 2130772103.
     */
    public static final int SegmentedBar_dratavia_dividerDrawable = 0;
    public static final int SegmentedBar_dratavia_dividerWidth = 1;
    public static final int SegmentedHost_dratavia_segmentedBar = 0;
    public static final int SegmentedHost_dratavia_segmentedContentView = 1;
    /**
     * SlideView has five entries, so indices 0 to 4 are valid, and slideDirect = 4 reads the last,
     * 2130772003.
     */
    public static final int SlideView_slideBackView = 0;
    public static final int SlideView_slideDirect = 4;
    public static final int SlideView_slideDuration = 2;
    public static final int SlideView_slideForeView = 1;
    public static final int SlideView_slideInterpolator = 3;
    public static final int SubtextItem_dratavia_subtext = 0;
    public static final int SubtitleItem_dratavia_subtitle = 0;
    /**
     * stateDrawable = 1 and stateMaskDrawable = 2 read 2130772005 and 2130772006. sliderDrawable =
     * 3 and withTextInterval = 4 read 2130772007 and 2130772008.
     */
    public static final int SwitchButton_frameDrawable = 0;
    public static final int SwitchButton_sliderDrawable = 3;
    public static final int SwitchButton_stateDrawable = 1;
    public static final int SwitchButton_stateMaskDrawable = 2;
    public static final int SwitchButton_withTextInterval = 4;
    public static final int TextItem_dratavia_text = 0;
    public static final int ThumbnailItem_dratavia_thumbnail = 0;
    public static final int ThumbnailItem_dratavia_thumbnailURL = 1;
    /**
     * TitleIndicator_tag_titlePadding = 0 reads 2130772119 and textSizeNormal = 3 reads
     * 2130772122. The indices follow array position, not the alphabetical order of the fields.
     */
    public static final int TitleIndicator_tag_clipPadding = 1;
    public static final int TitleIndicator_tag_footerColor = 7;
    public static final int TitleIndicator_tag_footerLineHeight = 5;
    public static final int TitleIndicator_tag_footerLineWidth = 6;
    public static final int TitleIndicator_tag_footerTriangleHeight = 8;
    public static final int TitleIndicator_tag_onTouchStyle = 9;
    public static final int TitleIndicator_tag_textColor = 2;
    public static final int TitleIndicator_tag_textSizeNormal = 3;
    public static final int TitleIndicator_tag_textSizeSelected = 4;
    public static final int TitleIndicator_tag_titlePadding = 0;
    /**
     * empty_view_styleable runs showImage 0 (2130772015), needJudgeNet 1, noNetworkTxt 2,
     * noDataTxt 3 and reloadWithNoData 4 (2130772019), five entries in all.
     */
    public static final int empty_view_styleable_needJudgeNet = 1;
    public static final int empty_view_styleable_noDataTxt = 3;
    public static final int empty_view_styleable_noNetworkTxt = 2;
    public static final int empty_view_styleable_reloadWithNoData = 4;
    public static final int empty_view_styleable_showImage = 0;
    public static final int group_view_styleable_groupTxt = 2;
    public static final int group_view_styleable_showBottomDivider = 0;
    public static final int group_view_styleable_showTopDivider = 1;
    /**
     * Indices within one styleable must stay unique and cover 0 to length minus 1.
     * dratavia_CirclePageIndicator has 7 entries, so its indices run 0 to 6. An index at or past the
     * length reads outside the TypedArray.
     */
    public static final int dratavia_CirclePageIndicator_centered = 0;
    public static final int dratavia_CirclePageIndicator_fillColor = 1;
    public static final int dratavia_CirclePageIndicator_orientation = 2;
    public static final int dratavia_CirclePageIndicator_radius = 3;
    public static final int dratavia_CirclePageIndicator_snap = 4;
    public static final int dratavia_CirclePageIndicator_strokeColor = 5;
    public static final int dratavia_CirclePageIndicator_strokeWidth = 6;
    public static final int dratavia_ParallaxScrollView_zoomRatio = 0;
    /**
     * dratavia_PaymentView has six entries, from icon = 0 at 2130772009 to selected_txt_color = 5
     * at 2130772014. dratavia_PaymentView_id = 4 is an attribute index like the others and reads
     * 2130772013.
     */
    public static final int dratavia_PaymentView_bg_selector = 2;
    public static final int dratavia_PaymentView_empty_string = 3;
    public static final int dratavia_PaymentView_icon = 0;
    public static final int dratavia_PaymentView_id = 4;
    public static final int dratavia_PaymentView_sdk_name = 1;
    public static final int dratavia_PaymentView_selected_txt_color = 5;
    public static final int dratavia_RoundProgressBar_Inside_Interval = 6;
    public static final int dratavia_RoundProgressBar_Paint_Color = 3;
    public static final int dratavia_RoundProgressBar_Paint_Width = 2;
    public static final int dratavia_RoundProgressBar_Secondary_Paint_Color = 4;
    public static final int dratavia_RoundProgressBar_Show_Bottom = 5;
    public static final int dratavia_RoundProgressBar_fill = 1;
    public static final int dratavia_RoundProgressBar_max = 0;
    public static final int dratavia_RoundProgressBar_mode = 7;
    /**
     * dratavia_TitlePageIndicator has 13 attributes, so topPadding = 12 is its last valid index.
     */
    public static final int dratavia_TitlePageIndicator_clipPadding = 0;
    /**
     * footerIndicatorStyle = 3 reads 2130771989 and footerIndicatorHeight = 4 reads 2130771990, so
     * Style precedes Height by position even though Height is listed first.
     */
    public static final int dratavia_TitlePageIndicator_footerColor = 1;
    public static final int dratavia_TitlePageIndicator_footerIndicatorHeight = 4;
    public static final int dratavia_TitlePageIndicator_footerIndicatorStyle = 3;
    public static final int dratavia_TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
    public static final int dratavia_TitlePageIndicator_footerLineHeight = 2;
    public static final int dratavia_TitlePageIndicator_footerPadding = 6;
    public static final int dratavia_TitlePageIndicator_selectedBold = 8;
    public static final int dratavia_TitlePageIndicator_selectedColor = 7;
    public static final int dratavia_TitlePageIndicator_textColor = 9;
    public static final int dratavia_TitlePageIndicator_textSize = 10;
    public static final int dratavia_TitlePageIndicator_titlePadding = 11;
    public static final int dratavia_TitlePageIndicator_topPadding = 12;
    public static final int dratavia_ViewPagerIndicator_circlePageIndicatorStyle = 0;
    public static final int dratavia_ViewPagerIndicator_titlePageIndicatorStyle = 1;
    /**
     * ActionBar has six entries, so its indices run 0 to 5, and maxItems = 5 reads the last,
     * 2130772109.
     */
    public static final int[] ActionBar = new int[]{2130772102, 2130772103, 2130772106, 2130772107, 2130772108, 2130772109};
    public static final int[] AsyncImageView = new int[]{2130772110, 2130772111, 2130772112};
    public static final int[] CustomAbsSpinner = new int[]{2130772028};
    /**
     * DescriptionItem, LongTextItem and SeparatorItem are empty arrays with no index fields.
     * Values looked up for them contain no entries, and any index read against them is out of
     * range.
     */
    public static final int[] DescriptionItem = new int[0];
    public static final int[] DrawableItem = new int[]{2130772097};
    public static final int[] EcoGallery = new int[]{2130772023, 2130772024, 2130772025, 2130772026};
    public static final int[] Item = new int[]{2130772094};
    public static final int[] LongTextItem = new int[0];
    public static final int[] PageIndicator = new int[]{2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118};
    public static final int[] ProgressItem = new int[]{2130772096};
    public static final int[] SegmentedBar = new int[]{2130772102, 2130772103};
    /**
     * SegmentedHost holds 2130772104 and 2130772105, which fall between ActionBar entries but are
     * not part of ActionBar. So ActionBar_dratavia_title is 2, not 4.
     */
    public static final int[] SegmentedHost = new int[]{2130772104, 2130772105};
    public static final int[] SeparatorItem = new int[0];
    /**
     * Every array lists its ids in increasing order. Because an index is a position, an id
     * inserted anywhere but the end moves every later entry up by one, and each index field for
     * those entries must move with it. In SlideView, an id placed before 2130772001 would make
     * slideDuration 3 instead of 2.
     */
    public static final int[] SlideView = new int[]{2130771999, 2130772000, 2130772001, 2130772002, 2130772003};
    public static final int[] SubtextItem = new int[]{2130772099};
    public static final int[] SubtitleItem = new int[]{2130772098};
    public static final int[] SwitchButton = new int[]{2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
    public static final int[] TextItem = new int[]{2130772095};
    public static final int[] ThumbnailItem = new int[]{2130772100, 2130772101};
    /**
     * TitleIndicator has 10 entries, and its onTouchStyle = 9 is the last one. The similar names
     * in dratavia_TitlePageIndicator point at different ids, so an index from one styleable must
     * never be used on the other's TypedArray.
     */
    public static final int[] TitleIndicator = new int[]{2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128};
    public static final int[] empty_view_styleable = new int[]{2130772015, 2130772016, 2130772017, 2130772018, 2130772019};
    public static final int[] group_view_styleable = new int[]{2130772020, 2130772021, 2130772022};
    public static final int[] dratavia_CirclePageIndicator = new int[]{2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
    public static final int[] dratavia_ParallaxScrollView = new int[]{2130771976};
    public static final int[] dratavia_PaymentView = new int[]{2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
    /**
     * dratavia_RoundProgressBar has 8 entries, with max at 0 and mode at 7. Its indices do not follow
     * the alphabetical order of their names.
     */
    public static final int[] dratavia_RoundProgressBar = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
    public static final int[] dratavia_TitlePageIndicator = new int[]{2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998};
    /**
     * dratavia_ViewPagerIndicator's ids, 2130771977 and 2130771978, sit directly after
     * dratavia_ParallaxScrollView's 2130771976 and directly before the seven of
     * dratavia_CirclePageIndicator, which start at 2130771979.
     */
    public static final int[] dratavia_ViewPagerIndicator = new int[]{2130771977, 2130771978};
}

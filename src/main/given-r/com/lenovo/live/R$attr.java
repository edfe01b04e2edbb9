/*
 * Maps each attribute resource name to its int ID, made of package byte 0x7f, type byte 0x01 and a
 * 16-bit entry index, the form Android uses for attributes read from layouts and styles. Names
 * with no prefix take entries 0x00 to 0x3d, so together with the dratavia_ and tag_ groups the 161
 * values fill 0x00 to 0xa0 once each. Several names recur across groups with different IDs, and
 * each such pair is two separate attributes. The values are compile-time constants, so they are
 * copied into reading classes when those classes compile, and they can serve as switch case
 * labels.
 */
package com.lenovo.live;

public final class R$attr {
    /**
     * Inside_Interval is 0x06. It follows Paint_Width 0x02, Paint_Color 0x03,
     * Secondary_Paint_Color 0x04 and Show_Bottom 0x05, so the capitalized names occupy 0x02 to
     * 0x06 in an order unrelated to the listing.
     */
    public static final int Inside_Interval=0x7f010006;
    public static final int Paint_Color=0x7f010003;
    public static final int Paint_Width=0x7f010002;
    public static final int Secondary_Paint_Color=0x7f010004;
    public static final int Show_Bottom=0x7f010005;
    public static final int animationDuration=0x7f010038;
    public static final int bg_selector=0x7f01002b;
    public static final int centered=0x7f01000b;
    /**
     * circlePageIndicatorStyle 0x09 and titlePageIndicatorStyle 0x0a are adjacent, and both are
     * apart from dratavia_gdPageIndicatorStyle at 0x7d. Setting one of them in a theme leaves the
     * others unset.
     */
    public static final int circlePageIndicatorStyle=0x7f010009;
    /**
     * clipPadding 0x12 and tag_clipPadding 0x98 are different attributes, so a value given under
     * one name is not seen through the other.
     */
    public static final int clipPadding=0x7f010012;
    public static final int customAbsSpinnerStyle=0x7f01003d;
    public static final int ecoGalleryStyle=0x7f01003b;
    public static final int empty_string=0x7f01002c;
    public static final int entries=0x7f01003c;
    public static final int fill=0x7f010001;
    public static final int fillColor=0x7f01000c;
    /**
     * footerColor is 0x13 and tag_footerColor is 0x9e; likewise footerLineHeight is 0x14 and
     * tag_footerLineHeight is 0x9c. Each pair is two IDs.
     */
    public static final int footerColor=0x7f010013;
    public static final int footerIndicatorHeight=0x7f010016;
    public static final int footerIndicatorStyle=0x7f010015;
    public static final int footerIndicatorUnderlinePadding=0x7f010017;
    /**
     * The six footer attributes are consecutive, 0x13 to 0x18, in an order unlike their names:
     * color, line height, indicator style, indicator height, underline padding and padding.
     */
    public static final int footerLineHeight=0x7f010014;
    public static final int footerPadding=0x7f010018;
    public static final int frameDrawable=0x7f010024;
    public static final int gravity=0x7f010037;
    public static final int groupTxt=0x7f010036;
    public static final int icon=0x7f010029;
    /**
     * This id is entry 0x2d of package 0x7f, not the platform's own id attribute, so a value set
     * under one is not found under the other.
     */
    public static final int id=0x7f01002d;
    public static final int max=0x7f010000;
    public static final int mode=0x7f010007;
    public static final int needJudgeNet=0x7f010030;
    public static final int noDataTxt=0x7f010032;
    public static final int noNetworkTxt=0x7f010031;
    public static final int orientation=0x7f01000d;
    /**
     * Every dratavia_ attribute falls between entries 0x3e and 0x96, and every tag_ attribute between
     * 0x97 and 0xa0. The groups keep apart even though the listing mixes them by name.
     */
    public static final int dratavia_activeDot=0x7f010092;
    public static final int dratavia_defaultSrc=0x7f01008e;
    public static final int dratavia_dividerDrawable=0x7f010086;
    public static final int dratavia_dividerWidth=0x7f010087;
    public static final int dratavia_dotCount=0x7f010091;
    public static final int dratavia_dotDrawable=0x7f010093;
    public static final int dratavia_dotSpacing=0x7f010094;
    public static final int dratavia_dotType=0x7f010096;
    public static final int dratavia_drawable=0x7f010081;
    public static final int dratavia_enabled=0x7f01007e;
    /**
     * The 64 gd-named attributes fill 0x3e to 0x7d without a gap, and the other 25 dratavia_ names
     * take 0x7e to 0x96.
     */
    public static final int dratavia_gdActionBarApplicationDrawable=0x7f01006c;
    public static final int dratavia_gdActionBarBackground=0x7f010068;
    public static final int dratavia_gdActionBarDividerDrawable=0x7f01006a;
    public static final int dratavia_gdActionBarDividerStyle=0x7f010073;
    public static final int dratavia_gdActionBarDividerWidth=0x7f01006b;
    /**
     * Several pairs are distinct despite similar names: gdActionBarHomeDrawable 0x6d and
     * dratavia_homeDrawable 0x8c, gdActionBarMaxItems 0x70 and dratavia_maxItems 0x8d, and
     * gdActionBarDividerDrawable 0x6a and dratavia_dividerDrawable 0x86.
     */
    public static final int dratavia_gdActionBarHomeDrawable=0x7f01006d;
    public static final int dratavia_gdActionBarItemBackground=0x7f010069;
    public static final int dratavia_gdActionBarItemColorAlt=0x7f01006f;
    public static final int dratavia_gdActionBarItemColorNormal=0x7f01006e;
    public static final int dratavia_gdActionBarItemStyle=0x7f010074;
    public static final int dratavia_gdActionBarMaxItems=0x7f010070;
    public static final int dratavia_gdActionBarStyle=0x7f010071;
    public static final int dratavia_gdActionBarTitleColor=0x7f010067;
    public static final int dratavia_gdActionBarTitleStyle=0x7f010072;
    public static final int dratavia_gdDescriptionItemViewStyle=0x7f01004f;
    /**
     * Width, height and margin run 0x43, 0x44 and 0x45 for the drawable, and 0x46, 0x47 and 0x48
     * for the progress bar. Each group puts width first, although the listing puts height first.
     */
    public static final int dratavia_gdDrawableHeight=0x7f010044;
    public static final int dratavia_gdDrawableItemViewStyle=0x7f010054;
    public static final int dratavia_gdDrawableItemViewStyleDrawable=0x7f010056;
    public static final int dratavia_gdDrawableItemViewStyleText=0x7f010055;
    public static final int dratavia_gdDrawableMargin=0x7f010045;
    public static final int dratavia_gdDrawableWidth=0x7f010043;
    public static final int dratavia_gdItemViewPreferredHalfHeight=0x7f01004a;
    public static final int dratavia_gdItemViewPreferredHeight=0x7f010049;
    public static final int dratavia_gdItemViewPreferredPaddingLeft=0x7f01004b;
    public static final int dratavia_gdLongTextItemViewStyle=0x7f01004e;
    public static final int dratavia_gdPageIndicatorStyle=0x7f01007d;
    public static final int dratavia_gdProgressBarHeight=0x7f010047;
    public static final int dratavia_gdProgressBarMargin=0x7f010048;
    public static final int dratavia_gdProgressBarWidth=0x7f010046;
    /**
     * Each compound item style comes just before its parts. The progress style is 0x51, followed
     * by its text 0x52 and bar 0x53; the drawable style is 0x54, followed by its text 0x55 and
     * drawable 0x56.
     */
    public static final int dratavia_gdProgressItemViewStyle=0x7f010051;
    public static final int dratavia_gdProgressItemViewStyleProgressBar=0x7f010053;
    public static final int dratavia_gdProgressItemViewStyleText=0x7f010052;
    public static final int dratavia_gdQuickActionBarItemStyle=0x7f01007a;
    public static final int dratavia_gdQuickActionBarStyle=0x7f010079;
    public static final int dratavia_gdQuickActionGridItemStyle=0x7f01007c;
    public static final int dratavia_gdQuickActionGridStyle=0x7f01007b;
    public static final int dratavia_gdSegmentBackground=0x7f010063;
    public static final int dratavia_gdSegmentCheckmark=0x7f010064;
    public static final int dratavia_gdSegmentTextColor=0x7f010061;
    public static final int dratavia_gdSegmentTextSize=0x7f010062;
    public static final int dratavia_gdSegmentedBarStyle=0x7f010065;
    public static final int dratavia_gdSegmentedHostStyle=0x7f010066;
    public static final int dratavia_gdSeparatorItemViewPreferredHeight=0x7f01004c;
    public static final int dratavia_gdSeparatorItemViewStyle=0x7f010050;
    public static final int dratavia_gdSubtextItemViewStyle=0x7f01005a;
    public static final int dratavia_gdSubtextItemViewStyleSubtext=0x7f01005c;
    public static final int dratavia_gdSubtextItemViewStyleText=0x7f01005b;
    public static final int dratavia_gdSubtitleItemViewStyle=0x7f010057;
    public static final int dratavia_gdSubtitleItemViewStyleSubtitle=0x7f010059;
    public static final int dratavia_gdSubtitleItemViewStyleText=0x7f010058;
    /**
     * Tab indicator height 0x75, text appearance 0x76, background 0x77 and style 0x78 sit between
     * the action bar block, which ends at 0x74, and the quick action block, which starts at 0x79.
     */
    public static final int dratavia_gdTabIndicatorBackground=0x7f010077;
    public static final int dratavia_gdTabIndicatorHeight=0x7f010075;
    public static final int dratavia_gdTabIndicatorStyle=0x7f010078;
    public static final int dratavia_gdTabIndicatorTextAppearance=0x7f010076;
    public static final int dratavia_gdTextAppearance=0x7f01003e;
    public static final int dratavia_gdTextAppearanceLarge=0x7f01003f;
    public static final int dratavia_gdTextAppearanceMedium=0x7f010040;
    public static final int dratavia_gdTextAppearanceSeparator=0x7f010042;
    public static final int dratavia_gdTextAppearanceSmall=0x7f010041;
    public static final int dratavia_gdTextItemViewStyle=0x7f01004d;
    /**
     * The thumbnail style 0x5d is followed by its text 0x5e, subtitle 0x5f and thumbnail 0x60, the
     * last of the item-view entries that begin with the text item style at 0x4d.
     */
    public static final int dratavia_gdThumbnailItemViewStyle=0x7f01005d;
    public static final int dratavia_gdThumbnailItemViewStyleSubtitle=0x7f01005f;
    public static final int dratavia_gdThumbnailItemViewStyleText=0x7f01005e;
    public static final int dratavia_gdThumbnailItemViewStyleThumbnail=0x7f010060;
    /**
     * dratavia_gravity, 0x7f010095, and gravity, 0x7f010037, are distinct attributes. A style that
     * sets one leaves the other at its default.
     */
    public static final int dratavia_gravity=0x7f010095;
    public static final int dratavia_homeDrawable=0x7f01008c;
    public static final int dratavia_inDensity=0x7f010090;
    public static final int dratavia_isInProgress=0x7f010080;
    public static final int dratavia_maxItems=0x7f01008d;
    public static final int dratavia_segmentedBar=0x7f010088;
    public static final int dratavia_segmentedContentView=0x7f010089;
    public static final int dratavia_subtext=0x7f010083;
    public static final int dratavia_subtitle=0x7f010082;
    public static final int dratavia_text=0x7f01007f;
    public static final int dratavia_thumbnail=0x7f010084;
    public static final int dratavia_thumbnailURL=0x7f010085;
    public static final int dratavia_title=0x7f01008a;
    public static final int dratavia_type=0x7f01008b;
    public static final int dratavia_url=0x7f01008f;
    public static final int radius=0x7f01000e;
    public static final int reloadWithNoData=0x7f010033;
    public static final int sdk_name=0x7f01002a;
    public static final int selectedBold=0x7f01001a;
    public static final int selectedColor=0x7f010019;
    public static final int selected_txt_color=0x7f01002e;
    public static final int showBottomDivider=0x7f010034;
    public static final int showImage=0x7f01002f;
    public static final int showTopDivider=0x7f010035;
    /**
     * The five slide attributes are consecutive: back view 0x1f, fore view 0x20, duration 0x21,
     * interpolator 0x22 and direction 0x23.
     */
    public static final int slideBackView=0x7f01001f;
    public static final int slideDirect=0x7f010023;
    public static final int slideDuration=0x7f010021;
    public static final int slideForeView=0x7f010020;
    public static final int slideInterpolator=0x7f010022;
    public static final int sliderDrawable=0x7f010027;
    public static final int snap=0x7f01000f;
    public static final int spacing=0x7f01003a;
    public static final int stateDrawable=0x7f010025;
    public static final int stateMaskDrawable=0x7f010026;
    public static final int strokeColor=0x7f010010;
    public static final int strokeWidth=0x7f010011;
    /**
     * The tag_ entries run titlePadding 0x97, clipPadding 0x98, textColor 0x99, text sizes 0x9a
     * and 0x9b, footer line height and width 0x9c and 0x9d, footerColor 0x9e, triangle height 0x9f
     * and onTouchStyle 0xa0, which is the highest attribute ID.
     */
    public static final int tag_clipPadding=0x7f010098;
    public static final int tag_footerColor=0x7f01009e;
    public static final int tag_footerLineHeight=0x7f01009c;
    public static final int tag_footerLineWidth=0x7f01009d;
    public static final int tag_footerTriangleHeight=0x7f01009f;
    public static final int tag_onTouchStyle=0x7f0100a0;
    public static final int tag_textColor=0x7f010099;
    public static final int tag_textSizeNormal=0x7f01009a;
    public static final int tag_textSizeSelected=0x7f01009b;
    public static final int tag_titlePadding=0x7f010097;
    /**
     * textColor 0x1b, tag_textColor 0x99 and dratavia_text 0x7f are three unrelated IDs.
     */
    public static final int textColor=0x7f01001b;
    public static final int textSize=0x7f01001c;
    public static final int titlePadding=0x7f01001d;
    public static final int titlePageIndicatorStyle=0x7f01000a;
    public static final int topPadding=0x7f01001e;
    public static final int unselectedAlpha=0x7f010039;
    public static final int withTextInterval=0x7f010028;
    public static final int zoomRatio=0x7f010008;
}

/*
 * Gives each style resource a fixed int id, one public static final field per style, so a style
 * can be named by an int wherever a style id is taken. The class holds only constants, with no
 * methods, no mutable state and no order of calls to keep. Field names fall into a com_lenovo_lsf_
 * set, a dratavia_ set, a camel-case dratavia set and a few others, but an id's value does not
 * reveal its set.
 */
package com.lenovo.live;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it
 * when that class is compiled. A class compiled against an earlier value keeps that value until it
 * is compiled again.
 */
public final class R$style {
    /**
     * The fields are plain ints, so the compiler accepts any of them wherever an int is expected
     * and cannot catch a style id passed where some other kind of id belongs.
     */
    public static final int CustomProgressDialog = 2131230743;
    public static final int LenovoSDKDialog = 2131230725;
    public static final int Dratavia_Guide = 2131230832;
    public static final int Dratavia_Welcome = 2131230831;
    /**
     * The four button styles take consecutive ids: button 2131230735, commit 2131230736,
     * commit_blue 2131230737 and send 2131230738. Yet content_left at 2131230751 lies twelve above
     * content at 2131230739, so no offset rule links related names.
     */
    public static final int com_lenovo_lsf_button = 2131230735;
    public static final int com_lenovo_lsf_button_commit = 2131230736;
    public static final int com_lenovo_lsf_button_commit_blue = 2131230737;
    public static final int com_lenovo_lsf_button_send = 2131230738;
    public static final int com_lenovo_lsf_content = 2131230739;
    public static final int com_lenovo_lsf_content_left = 2131230751;
    public static final int com_lenovo_lsf_divider_content = 2131230742;
    public static final int com_lenovo_lsf_divider_title = 2131230741;
    public static final int com_lenovo_lsf_edit = 2131230734;
    public static final int com_lenovo_lsf_head_text = 2131230724;
    public static final int com_lenovo_lsf_regist_editext_hint_style = 2131230748;
    public static final int com_lenovo_lsf_setting_icon = 2131230747;
    public static final int com_lenovo_lsf_setting_item = 2131230744;
    public static final int com_lenovo_lsf_setting_item_feed = 2131230745;
    public static final int com_lenovo_lsf_setting_item_title = 2131230746;
    public static final int com_lenovo_lsf_text = 2131230727;
    public static final int com_lenovo_lsf_text_edit = 2131230730;
    public static final int com_lenovo_lsf_text_error = 2131230733;
    public static final int com_lenovo_lsf_text_hint = 2131230729;
    public static final int com_lenovo_lsf_text_limit = 2131230750;
    public static final int com_lenovo_lsf_text_resend = 2131230731;
    public static final int com_lenovo_lsf_text_tip = 2131230732;
    public static final int com_lenovo_lsf_text_white = 2131230728;
    public static final int com_lenovo_lsf_theme_dialog = 2131230749;
    public static final int com_lenovo_lsf_ui = 2131230721;
    public static final int com_lenovo_lsf_ui_dialog = 2131230740;
    public static final int com_lenovo_lsf_ui_no_title = 2131230723;
    public static final int com_lenovo_lsf_ui_pslogin = 2131230722;
    /**
     * The values run from 2131230720 on this field to 2131230857 on dratavia_DialogText_Title. Value
     * order does not follow the alphabetical field order, so do not infer any grouping or
     * precedence from the numbers.
     */
    public static final int com_lenovo_lsf_uititlebackground = 2131230720;
    public static final int login_autocomplete_drop = 2131230726;
    /**
     * drataviaMenuItemLayout, drataviaMenuItemTxtStyle and drataviaMenuItemPointStyle hold
     * 2131230833, 2131230834 and 2131230835 in that order, while the fields are listed Layout,
     * Point, Txt.
     */
    public static final int drataviaAboutusItemLayoutStyle = 2131230837;
    public static final int drataviaAssistantGuideSeritemStyle = 2131230836;
    public static final int drataviaLoginEdittextStyle = 2131230848;
    public static final int drataviaMenuItemLayout = 2131230833;
    public static final int drataviaMenuItemPointStyle = 2131230835;
    public static final int drataviaMenuItemTxtStyle = 2131230834;
    public static final int dratavia_ActivityDialogTheme = 2131230802;
    public static final int dratavia_AnimationDialog = 2131230792;
    /**
     * Both a dot and an underscore in a resource name become an underscore in the field name. So a
     * name like dratavia_Animations_PopDownMenu does not prove that the style inherits from
     * dratavia_Animations.
     */
    public static final int dratavia_Animations = 2131230769;
    /**
     * dratavia_Animations at 2131230769 is followed by the PopDownMenu ids 2131230770 to
     * 2131230774 and the PopUpMenu ids 2131230775 to 2131230779. In each group of five, Reflect
     * holds the highest value, though Right is listed after it.
     */
    public static final int dratavia_Animations_PopDownMenu = 2131230770;
    public static final int dratavia_Animations_PopDownMenu_Center = 2131230771;
    public static final int dratavia_Animations_PopDownMenu_Left = 2131230772;
    public static final int dratavia_Animations_PopDownMenu_Reflect = 2131230774;
    public static final int dratavia_Animations_PopDownMenu_Right = 2131230773;
    public static final int dratavia_Animations_PopUpMenu = 2131230775;
    public static final int dratavia_Animations_PopUpMenu_Center = 2131230776;
    public static final int dratavia_Animations_PopUpMenu_Left = 2131230777;
    public static final int dratavia_Animations_PopUpMenu_Reflect = 2131230779;
    public static final int dratavia_Animations_PopUpMenu_Right = 2131230778;
    public static final int dratavia_AppBaseTheme = 2131230753;
    public static final int dratavia_AppTheme = 2131230754;
    /**
     * The dialog styles sit at the top of the range, from dratavia_BaseDialog at 2131230849
     * through dratavia_ListViewDialog at 2131230855. dratavia_DialogText and
     * dratavia_DialogText_Title come last at 2131230856 and 2131230857.
     */
    public static final int dratavia_BaseDialog = 2131230849;
    public static final int dratavia_ButtonStyle = 2131230758;
    public static final int dratavia_ChargeProgressDialog = 2131230854;
    public static final int dratavia_CheckBox = 2131230781;
    public static final int dratavia_CheckBox_express_history_item = 2131230782;
    public static final int dratavia_CheckBox_express_history_select_all = 2131230783;
    public static final int dratavia_Dialog = 2131230852;
    public static final int dratavia_DialogText = 2131230856;
    public static final int dratavia_DialogText_Title = 2131230857;
    public static final int dratavia_DividerStyle_Horizontal = 2131230811;
    public static final int dratavia_DividerStyle_Horizontal_Bottom = 2131230812;
    public static final int dratavia_DividerStyle_Vertical = 2131230813;
    public static final int dratavia_EditStyle = 2131230759;
    public static final int dratavia_FullscreenDialog = 2131230850;
    public static final int dratavia_Input = 2131230780;
    public static final int dratavia_ListStyle = 2131230793;
    public static final int dratavia_ListStyle_Itembg = 2131230796;
    public static final int dratavia_ListStyle_Itembg_NoDivider = 2131230797;
    public static final int dratavia_ListStyle_NoDivider = 2131230795;
    public static final int dratavia_ListViewDialog = 2131230855;
    public static final int dratavia_List_Icon_Style = 2131230817;
    public static final int dratavia_List_SEARCH_ITEM_Style = 2131230827;
    /**
     * dratavia_List_SINGLE_ITEM_Style is 2131230818. dratavia_List_SIGNLE_ITEM_PRIMARY_TEXT_STYLE
     * and its SECOND counterpart are 2131230820 and 2131230821. The Two_ITEM fields run from
     * 2131230822 to 2131230825, and the THREE_ITEM fields take 2131230826, 2131230828 and
     * 2131230829. The gaps hold dratavia_PopupWindow_List_SINGLE_ITEM_Style at 2131230819 and
     * SEARCH_ITEM at 2131230827.
     */
    public static final int dratavia_List_SIGNLE_ITEM_PRIMARY_TEXT_STYLE = 2131230820;
    public static final int dratavia_List_SIGNLE_ITEM_SECOND_TEXT_STYLE = 2131230821;
    public static final int dratavia_List_SINGLE_ITEM_Style = 2131230818;
    public static final int dratavia_List_THREE_ITEM_PRIMARY_TEXT_STYLE = 2131230828;
    public static final int dratavia_List_THREE_ITEM_SECOND_TEXT_STYLE = 2131230829;
    public static final int dratavia_List_THREE_ITEM_Style = 2131230826;
    public static final int dratavia_List_Two_ITEM_PRIMARY_TEXT_STYLE = 2131230823;
    public static final int dratavia_List_Two_ITEM_SECOND_TEXT_STYLE = 2131230824;
    public static final int dratavia_List_Two_ITEM_Style = 2131230822;
    public static final int dratavia_List_Two_ITEM_Tip_TEXT_STYLE = 2131230825;
    public static final int dratavia_MyItemStyle = 2131230804;
    public static final int dratavia_MyItemStyle_Card = 2131230805;
    /**
     * Card_Top, Card_Middle and Card_Bottom hold 2131230806, 2131230807 and 2131230808, so by
     * value they run top to bottom, the reverse of the listing. dratavia_MyItemStyle_Card sits
     * just before them at 2131230805.
     */
    public static final int dratavia_MyItemStyle_Card_Bottom = 2131230808;
    public static final int dratavia_MyItemStyle_Card_Middle = 2131230807;
    public static final int dratavia_MyItemStyle_Card_Top = 2131230806;
    public static final int dratavia_MyTransparent = 2131230760;
    public static final int dratavia_NotificationText = 2131230761;
    public static final int dratavia_NotificationTitle = 2131230762;
    public static final int dratavia_PopupWindowListStyle = 2131230794;
    public static final int dratavia_PopupWindow_List_SINGLE_ITEM_Style = 2131230819;
    public static final int dratavia_ProgressDialog = 2131230853;
    public static final int dratavia_ProgressHStyle = 2131230803;
    public static final int dratavia_SmallCheckBox = 2131230784;
    public static final int dratavia_StyleForIndexTips = 2131230763;
    public static final int dratavia_TagWidget = 2131230809;
    public static final int dratavia_TagWidget_ListView = 2131230830;
    public static final int dratavia_TagWidget_TabText = 2131230810;
    /**
     * dratavia_TextAppearanceMedium (2131230756) has a lower id than dratavia_TextAppearanceLarge
     * (2131230757), although Large is listed first.
     */
    public static final int dratavia_TextAppearance = 2131230755;
    public static final int dratavia_TextAppearanceLarge = 2131230757;
    public static final int dratavia_TextAppearanceMedium = 2131230756;
    public static final int dratavia_Titlebar_Icon_Style = 2131230816;
    public static final int dratavia_Titlebar_Primary_Text_Style = 2131230814;
    public static final int dratavia_Titlebar_Second_Text_Style = 2131230815;
    public static final int dratavia_Transparent = 2131230790;
    /**
     * This field and dratavia_FullscreenDialog are separate ids (2131230851 and 2131230850). Passing
     * one where the other is meant silently applies a different style.
     */
    public static final int dratavia_Transparent_FullscreenDialog = 2131230851;
    public static final int dratavia_Widget_CirclePageIndicator = 2131230752;
    public static final int dratavia_captcha_dialog = 2131230791;
    /**
     * dratavia_w_w, dratavia_f_w, dratavia_w_f and dratavia_f_f hold the consecutive ids
     * 2131230764 to 2131230767 in that order. The fields, though, are listed f_f and f_w here and
     * w_f and w_w further down.
     */
    public static final int dratavia_f_f = 2131230767;
    public static final int dratavia_f_w = 2131230765;
    /**
     * The operate layout styles pair big and small: titles at 2131230842 and 2131230843, subtitles
     * at 2131230844 and 2131230845, and pics at 2131230846 and 2131230847. Each big id is one
     * below its small one.
     */
    public static final int dratavia_operate_big_layout_pic = 2131230846;
    public static final int dratavia_operate_big_layout_subtitle = 2131230844;
    public static final int dratavia_operate_big_layout_title = 2131230842;
    public static final int dratavia_operate_small_layout_pic = 2131230847;
    public static final int dratavia_operate_small_layout_subtitle = 2131230845;
    public static final int dratavia_operate_small_layout_title = 2131230843;
    public static final int dratavia_progressBarHorizontal_black = 2131230787;
    public static final int dratavia_progressBarHorizontal_drakgray = 2131230789;
    public static final int dratavia_progressBarHorizontal_gray = 2131230788;
    public static final int dratavia_ratingbar_style = 2131230799;
    public static final int dratavia_ratingbar_style_large = 2131230801;
    public static final int dratavia_ratingbar_style_small = 2131230800;
    public static final int dratavia_show_orginal_header_btn = 2131230768;
    public static final int dratavia_text_in_rect = 2131230839;
    public static final int dratavia_text_in_rect2 = 2131230840;
    public static final int dratavia_text_in_rect3 = 2131230841;
    public static final int dratavia_text_style_phone = 2131230838;
    public static final int dratavia_w_f = 2131230766;
    public static final int dratavia_w_w = 2131230764;
    public static final int dratavia_w_w_TitleRadio = 2131230786;
    public static final int dratavia_w_w_tab_radio = 2131230785;
    /**
     * Together the 138 fields use every integer from 2131230720 to 2131230857 exactly once, so no
     * two styles share an id and no value in that range is free. A new field given a value inside
     * that range would share an id with an existing style.
     */
    public static final int dratavia_yellow_page_item = 2131230798;
}

/*
 * Maps each color resource name to its int ID, made of package byte 0x7f, type byte 0x06 and a
 * 16-bit entry index. The 148 values fill entries 0x00 to 0x93 once each. The highest entries,
 * 0x8e to 0x93, are held by btn_text_color and the five names that follow it in ID order. Many
 * names look alike, but every constant is its own entry, so a change behind one color reaches only
 * code that uses that ID. As compile-time constants, the values are copied into each reading class
 * when it is compiled.
 */
package com.lenovo.live;

public final class R$color {
    /**
     * Names prefixed com_lenovo_lsf_ take entries 0x00 to 0x17, and dratavia_ names take 0x18 onward.
     * The two groups never share an ID.
     */
    public static final int com_lenovo_lsf_account_setting_item_function_description_font_color=0x7f060011;
    /**
     * The two account-setting colors are entries 0x10 and 0x11, and change_account sits at 0x0f
     * just before them, so the three run consecutively.
     */
    public static final int com_lenovo_lsf_account_setting_subtitle_font_color=0x7f060010;
    /**
     * app color
     */
    public static final int com_lenovo_lsf_appcolor=0x7f060001;
    public static final int com_lenovo_lsf_change_account_function_description_font_color=0x7f06000f;
    /**
     * Black text is 0x04 and gray text is 0x08, with the white, rank divider and pressed item
     * colors at 0x05 to 0x07 in between.
     */
    public static final int com_lenovo_lsf_color_text_black=0x7f060004;
    public static final int com_lenovo_lsf_color_text_gray=0x7f060008;
    /**
     * 内容字体颜色
     */
    public static final int com_lenovo_lsf_content_text_font_color=0x7f06000a;
    public static final int com_lenovo_lsf_default_listview_item_pressed_color=0x7f060007;
    public static final int com_lenovo_lsf_devider_between_title_and_content=0x7f060015;
    /**
     * Three divider colors are separate entries: the rank listview divider at 0x06, divider_color
     * at 0x09 and the title-to-content line at 0x15.
     */
    public static final int com_lenovo_lsf_divider_color=0x7f060009;
    /**
     * 输入框提示字体颜色
     */
    public static final int com_lenovo_lsf_edittext_hint_font_color=0x7f06000b;
    /**
     * 错误提示字体颜色
     */
    public static final int com_lenovo_lsf_error_tip_font_color=0x7f060012;
    public static final int com_lenovo_lsf_find_pwd_captcha_font_color=0x7f060013;
    public static final int com_lenovo_lsf_item=0x7f060002;
    public static final int com_lenovo_lsf_list_item_gray=0x7f060017;
    public static final int com_lenovo_lsf_list_item_white=0x7f060016;
    public static final int com_lenovo_lsf_my_account_content_account_description_font_color=0x7f06000d;
    public static final int com_lenovo_lsf_my_account_set_item_tip_font_color=0x7f06000e;
    public static final int com_lenovo_lsf_rank_listview_divider_color=0x7f060006;
    public static final int com_lenovo_lsf_set_safemail_confirm_email_account_font_color=0x7f06000c;
    /**
     * 标题背景
     */
    public static final int com_lenovo_lsf_title_bg=0x7f060003;
    /**
     * com_lenovo_lsf_transparent at 0x00, com_lenovo_lsf_transparent_color at 0x14 and
     * dratavia_transparent at 0x35 are three independent entries. Changing the color behind one
     * leaves the others as they were.
     */
    public static final int com_lenovo_lsf_transparent=0x7f060000;
    public static final int com_lenovo_lsf_transparent_color=0x7f060014;
    /**
     * com_lenovo_lsf_white 0x05, dratavia_white 0x33, dratavia_common_white 0x65,
     * dratavia_dark_white 0x6b and dratavia_text_color_main_white 0x1c are five separate whites,
     * and changing one leaves the rest.
     */
    public static final int com_lenovo_lsf_white=0x7f060005;
    /**
     * dratavia_app_bg 0x43, background_color_main 0x1f, screen_background_light 0x25 and bg_grey
     * 0x6a are four distinct background IDs.
     */
    public static final int dratavia_app_bg=0x7f060043;
    public static final int dratavia_background_color_main=0x7f06001f;
    public static final int dratavia_bg_grey=0x7f06006a;
    public static final int dratavia_bg_transparent_black_10=0x7f060028;
    /**  黄页 搜索结果背景色 */
    public static final int dratavia_bg_yellow_page_result=0x7f060044;
    /**  生日卡片背景 */
    public static final int dratavia_birthday_card_bg=0x7f06002d;
    /**  生日助手提醒按钮背景 */
    public static final int dratavia_birthday_tag_green=0x7f060042;
    /**  常用特殊颜色 */
    public static final int dratavia_black=0x7f060038;
    public static final int dratavia_btn_text_color=0x7f06008e;
    public static final int dratavia_calendar_selected_color=0x7f060062;
    /** 
     *  查询结果分类
     *  三级文字颜色
     * */
    public static final int dratavia_category_content=0x7f060081;
    /**
     * dratavia_comm_radio_txt_selector shares the color type with plain colors. The type byte alone
     * cannot tell a state list from a single color.
     */
    public static final int dratavia_comm_radio_txt_selector=0x7f06008f;
    public static final int dratavia_common_white=0x7f060065;
    public static final int dratavia_contents_text=0x7f060045;
    public static final int dratavia_coupon_color=0x7f060056;
    public static final int dratavia_dark_white=0x7f06006b;
    /**  默认文字颜色  */
    public static final int dratavia_darkgray=0x7f060018;
    /**
     * These share a name stem with the two R$bool constants but sit under type 0x06 rather than
     * 0x0c. The fill and stroke colors, 0x8c and 0x8d, are therefore resources apart from the
     * centered and snap flags.
     */
    public static final int dratavia_default_circle_indicator_fill_color=0x7f06008c;
    public static final int dratavia_default_circle_indicator_stroke_color=0x7f06008d;
    /**  加载对话框 按钮颜色 */
    public static final int dratavia_dialog_btn_color=0x7f060090;
    /**  DialogBox */
    public static final int dratavia_dialog_btn_nomalcolor=0x7f06004e;
    /**  DialogBox */
    public static final int dratavia_dialog_btn_pressedcolor=0x7f06004f;
    /**  DialogBox */
    public static final int dratavia_dialog_content=0x7f060051;
    /**  DialogBox */
    public static final int dratavia_dialog_title=0x7f060050;
    /**  陌生电话 非加粗未选中 文本颜色 */
    public static final int dratavia_dialog_unchecked_text=0x7f060052;
    /**
     * dratavia_edit_text 0x5b and its hint color 0x5c are separate from
     * com_lenovo_lsf_edittext_hint_font_color 0x0b.
     */
    public static final int dratavia_edit_text=0x7f06005b;
    public static final int dratavia_edit_text_hint_color=0x7f06005c;
    /**  无数据显示  */
    public static final int dratavia_empty_tip_text=0x7f06005a;
    /**  扫描主界面framing color */
    public static final int dratavia_exp_capture_text_cover_bg=0x7f06007c;
    /**  扫描主界面framing color */
    public static final int dratavia_exp_possible_result_points=0x7f060079;
    /**  扫描主界面framing color */
    public static final int dratavia_exp_result_view=0x7f06007a;
    /**  扫描主界面framing color */
    public static final int dratavia_exp_viewfinder_mask=0x7f06007b;
    /**  快递结果较粗体 */
    public static final int dratavia_express_result_blod=0x7f06004b;
    /**  快递日期颜色 */
    public static final int dratavia_express_result_info_date=0x7f06004d;
    /**  快递无介绍 */
    public static final int dratavia_express_result_no_data_info=0x7f06004c;
    /**  Feedback 回复内容颜色 */
    public static final int dratavia_feedback_content=0x7f060087;
    public static final int dratavia_gewala_tag_bar_ontouch=0x7f060069;
    /**  h5 page Progressbar 全屏进度条颜色 */
    public static final int dratavia_h5page_progress_bg=0x7f060054;
    /**  home */
    public static final int dratavia_home_gridview_item_color=0x7f060053;
    /**
     * The four home text colors are consecutive, hint 0x29, main 0x2a, sub 0x2b and search hint
     * 0x2c, though they are listed in another order.
     */
    public static final int dratavia_home_hint_text_color=0x7f060029;
    public static final int dratavia_home_main_text_color=0x7f06002a;
    public static final int dratavia_home_search_text_color_hint=0x7f06002c;
    public static final int dratavia_home_sub_text_color=0x7f06002b;
    /**
     * The hotel image colors are consecutive: alpha background 0x63 and default background 0x64.
     */
    public static final int dratavia_hotel_img_alpha_background=0x7f060063;
    /**  酒店 图片默认 背景色  */
    public static final int dratavia_hotel_img_default_bg=0x7f060064;
    /**
     * light_black is 0x3b, inside the run 0x38 to 0x3d: black, heavy_black, red, light_black,
     * text_green and separator_green.
     */
    public static final int dratavia_light_black=0x7f06003b;
    public static final int dratavia_light_green=0x7f060055;
    public static final int dratavia_list_item_expand_default=0x7f06003f;
    public static final int dratavia_list_selector=0x7f06003e;
    public static final int dratavia_navi_selected=0x7f060086;
    /**
     * normal_red 0x23, dratavia_red 0x3a and text_color_red 0x75 are three separate reds.
     */
    public static final int dratavia_normal_red=0x7f060023;
    public static final int dratavia_operate_select_backbround=0x7f060088;
    /**
     * The order colors occupy 0x6c to 0x71: list title, list content, list subcontent and white
     * shadow, then content title 0x70 and content 0x71.
     */
    public static final int dratavia_order_content_color=0x7f060071;
    /**
     * 订单列表
     * item灰色提示文字
     */
    public static final int dratavia_order_content_title_color=0x7f060070;
    /**
     * 订单项目颜色
     * status 灰色
     */
    public static final int dratavia_order_list_content_color=0x7f06006d;
    public static final int dratavia_order_list_subcontent_color=0x7f06006e;
    /**
     * 订单列表
     * item主标题颜色
     */
    public static final int dratavia_order_list_title_color=0x7f06006c;
    public static final int dratavia_order_list_white_Shadow_color=0x7f06006f;
    /**  默认page viewer backgroundColor */
    public static final int dratavia_page_viewer_margin_color=0x7f060068;
    /**
     * payment_amount_selector 0x91 sits between dialog_btn_color 0x90 and primary_text_light 0x92.
     */
    public static final int dratavia_payment_amount_selector=0x7f060091;
    public static final int dratavia_phone_num_text_color=0x7f060078;
    /**  扫描主界面 提示字眼 */
    public static final int dratavia_possible_result_points=0x7f060046;
    public static final int dratavia_primary_text_light=0x7f060092;
    /**
     * 长条进度
     * 字体颜色
     */
    public static final int dratavia_progress_dialog_text_grey=0x7f060076;
    /**
     * 长条进度
     * 字体颜色
     */
    public static final int dratavia_progress_dialog_text_white=0x7f060077;
    /**  常用蓝色 */
    public static final int dratavia_pt_blue=0x7f06002e;
    /**
     * The pt_ colors are consecutive: blue 0x2e, light_gray 0x2f, line_light_gray 0x30, deep_gray
     * 0x31 and gray 0x32.
     */
    public static final int dratavia_pt_deep_gray=0x7f060031;
    /**  常用灰色 */
    public static final int dratavia_pt_gray=0x7f060032;
    /**  常用重黑色 */
    public static final int dratavia_pt_heavy_black=0x7f060039;
    /**  常用字体 浅灰色 */
    public static final int dratavia_pt_light_gray=0x7f06002f;
    public static final int dratavia_pt_line_light_gray=0x7f060030;
    /**  分割线颜色 */
    public static final int dratavia_recommend_word_divider=0x7f060057;
    /**  常用特殊颜色 */
    public static final int dratavia_red=0x7f06003a;
    /**
     * dratavia_result_view 0x47 and dratavia_exp_result_view 0x7a are different entries. So are
     * possible_result_points 0x46 and exp_possible_result_points 0x79, and viewfinder_mask 0x4a
     * and exp_viewfinder_mask 0x7b.
     */
    public static final int dratavia_result_view=0x7f060047;
    /**  默认背景色 */
    public static final int dratavia_screen_background_light=0x7f060025;
    public static final int dratavia_search_goods_price_num=0x7f060089;
    public static final int dratavia_search_more=0x7f060080;
    /**  常用特殊颜色 */
    public static final int dratavia_separator_green=0x7f06003d;
    /**
     * tab_indicator_text 0x93 is apart from tab_indicator_text_selected 0x66 and unselected 0x67,
     * and from tab_text_color_default 0x26 and selected 0x27.
     */
    public static final int dratavia_tab_indicator_text=0x7f060093;
    public static final int dratavia_tab_indicator_text_selected=0x7f060066;
    public static final int dratavia_tab_indicator_text_unselected=0x7f060067;
    public static final int dratavia_tab_text_color_default=0x7f060026;
    public static final int dratavia_tab_text_color_selected=0x7f060027;
    /**
     * 陌生电话
     * 标签分类 线段颜色
     */
    public static final int dratavia_tag_group_divider_color=0x7f060059;
    /**
     * 陌生电话
     * 标签分类 文字颜色
     */
    public static final int dratavia_tag_group_text=0x7f060058;
    /**  出租车Summary选中颜色 */
    public static final int dratavia_taxi_cp_selected=0x7f06007e;
    /**  出租车结束后显示颜色 */
    public static final int dratavia_taxi_end_text=0x7f06007f;
    /**
     * 出租车
     *  等待回电时 显示 taxi轨迹
     */
    public static final int dratavia_taxi_waitreply_taxinum=0x7f06007d;
    /**
     * The text_color_ names are scattered: secondary_gray 0x1d, assist_gray 0x1e, primary 0x20,
     * second 0x21 and secondary 0x22, then second_alpha 0x5d through green 0x61, and finally
     * important 0x74 and red 0x75.
     */
    public static final int dratavia_text_color_assist_gray=0x7f06001e;
    public static final int dratavia_text_color_disable=0x7f06005f;
    public static final int dratavia_text_color_green=0x7f060061;
    /**
     * importance 0x60 and important 0x74 differ only in their endings but are separate entries.
     */
    public static final int dratavia_text_color_importance=0x7f060060;
    /**  常用主要标题颜色 */
    public static final int dratavia_text_color_important=0x7f060074;
    public static final int dratavia_text_color_indicative=0x7f06005e;
    /**  黄页导航选中  黑色 */
    public static final int dratavia_text_color_main_black=0x7f06001b;
    /**  黄页导航未选中 */
    public static final int dratavia_text_color_main_blue=0x7f06001a;
    /**  黄页导航背景白色 */
    public static final int dratavia_text_color_main_white=0x7f06001c;
    /**  字体颜色 */
    public static final int dratavia_text_color_primary=0x7f060020;
    public static final int dratavia_text_color_red=0x7f060075;
    /**
     * second 0x21 and secondary 0x22 are neighbours yet separate, and second_alpha at 0x5d has no
     * link to second.
     */
    public static final int dratavia_text_color_second=0x7f060021;
    public static final int dratavia_text_color_second_alpha=0x7f06005d;
    public static final int dratavia_text_color_secondary=0x7f060022;
    public static final int dratavia_text_color_secondary_gray=0x7f06001d;
    public static final int dratavia_text_green=0x7f06003c;
    /**
     * dratavia_theme 0x19 directly follows dratavia_darkgray 0x18, the first dratavia_ entry.
     */
    public static final int dratavia_theme=0x7f060019;
    /**  车牌背景颜色 */
    public static final int dratavia_traffic_offence_car_bg_1=0x7f060082;
    /**  车牌背景颜色 */
    public static final int dratavia_traffic_offence_car_bg_2=0x7f060083;
    /**  车牌背景颜色 */
    public static final int dratavia_traffic_offence_car_bg_3=0x7f060084;
    /**
     * bg_4 is entry 0x85, which is 133. An offset above 3 from bg_1 would land on
     * dratavia_navi_selected at 0x86.
     */
    public static final int dratavia_traffic_offence_car_bg_4=0x7f060085;
    /**
     * fine 罚款 字体颜色
     */
    public static final int dratavia_traffic_offence_fine_color=0x7f060072;
    /**  违章查询列表字体颜色 */
    public static final int dratavia_traffic_offence_query_color=0x7f060073;
    /**
     * dratavia_translucent, dratavia_transparent and dratavia_transparent_alpha are separate entries, 0x37,
     * 0x35 and 0x36. The similar names do not link their values.
     */
    public static final int dratavia_translucent=0x7f060037;
    public static final int dratavia_transparent=0x7f060035;
    public static final int dratavia_transparent_alpha=0x7f060036;
    /**
     * transparent_background 0x40 is a fourth entry beside the transparent and translucent ones at
     * 0x35 to 0x37, and bg_transparent_black_10 at 0x28 is a fifth.
     */
    public static final int dratavia_transparent_background=0x7f060040;
    /**
     * The viewfinder colors run frame 0x48, laser 0x49 and mask 0x4a, right after result_view
     * 0x47.
     */
    public static final int dratavia_viewfinder_frame=0x7f060048;
    public static final int dratavia_viewfinder_laser=0x7f060049;
    public static final int dratavia_viewfinder_mask=0x7f06004a;
    /**
     * userimmediatly 0x8a comes before lookdetail 0x8b, the reverse of their listing order.
     */
    public static final int dratavia_voucher_dialog_lookdetail=0x7f06008b;
    public static final int dratavia_voucher_dialog_userimmediatly=0x7f06008a;
    /**  常用特殊颜色 */
    public static final int dratavia_white=0x7f060033;
    /**
     * dratavia_white at 0x33 and dratavia_white_alpha at 0x34 differ by one entry only because of how
     * they were numbered. Nothing ties the second value to the first.
     */
    public static final int dratavia_white_alpha=0x7f060034;
    /**
     * yellow_page_line_color 0x24, yp_home_listview_textcolor 0x41 and bg_yellow_page_result 0x44
     * are unrelated entries despite their shared subject.
     */
    public static final int dratavia_yellow_page_line_color=0x7f060024;
    public static final int dratavia_yp_home_listview_textcolor=0x7f060041;
}

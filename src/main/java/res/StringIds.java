/*
 * Declares a table of named int constants, one per string entry that the rest of the program
 * refers to by identifier instead of by literal text. Each field is public static final with a
 * literal initializer, so each is a compile-time constant that the Java compiler copies into every
 * class using it. Editing a value here therefore has no effect on already compiled callers until
 * they are rebuilt. Names appear in character-code order, values rise strictly in that same order,
 * and no two fields share a value.
 */
package res;

/**
 * The class is declared abstract but has no abstract members, so it cannot be created with new
 * directly. Callers reach every field statically, for example StringIds.app_name, which needs no
 * instance. Because all values are distinct, any group of these fields can serve together as case
 * labels in one switch without a duplicate-label compile error.
 */
public abstract class StringIds {
   /**
    * The first 27 fields, through abc_toolbar_collapse_description, take the consecutive values
    * 2131886082 to 2131886108. The last minus the first is 26, and one more gives 27 values for 27
    * names, so within this run each id is exactly its predecessor plus one.
    */
   public static final int abc_action_bar_home_description = 2131886082;
   public static final int abc_action_bar_up_description = 2131886083;
   public static final int abc_action_menu_overflow_description = 2131886084;
   public static final int abc_action_mode_done = 2131886085;
   public static final int abc_activity_chooser_view_see_all = 2131886086;
   public static final int abc_activitychooserview_choose_application = 2131886087;
   public static final int abc_capital_off = 2131886088;
   public static final int abc_capital_on = 2131886089;
   public static final int abc_menu_alt_shortcut_label = 2131886090;
   public static final int abc_menu_ctrl_shortcut_label = 2131886091;
   public static final int abc_menu_delete_shortcut_label = 2131886092;
   public static final int abc_menu_enter_shortcut_label = 2131886093;
   public static final int abc_menu_function_shortcut_label = 2131886094;
   public static final int abc_menu_meta_shortcut_label = 2131886095;
   public static final int abc_menu_shift_shortcut_label = 2131886096;
   public static final int abc_menu_space_shortcut_label = 2131886097;
   public static final int abc_menu_sym_shortcut_label = 2131886098;
   public static final int abc_prepend_shortcut_label = 2131886099;
   public static final int abc_search_hint = 2131886100;
   public static final int abc_searchview_description_clear = 2131886101;
   public static final int abc_searchview_description_query = 2131886102;
   public static final int abc_searchview_description_search = 2131886103;
   public static final int abc_searchview_description_submit = 2131886104;
   public static final int abc_searchview_description_voice = 2131886105;
   public static final int abc_shareactionprovider_share_with = 2131886106;
   public static final int abc_shareactionprovider_share_with_application = 2131886107;
   public static final int abc_toolbar_collapse_description = 2131886108;
   /**
    * Consecutive numbering breaks here: after 2131886108 the next value is 2131886115, skipping
    * 2131886109 to 2131886114. Code must not derive one id from another by adding an offset across
    * such breaks. A lookup from a number back to a name must also handle values that match no
    * field.
    */
   public static final int add_shape = 2131886115;
   public static final int add_shapes = 2131886116;
   public static final int advertisement = 2131886120;
   public static final int american_football = 2131886127;
   public static final int android_animations_lib_name = 2131886129;
   public static final int androidx_startup = 2131886130;
   public static final int animal_right = 2131886131;
   public static final int annual_plan = 2131886133;
   public static final int app_name = 2131886137;
   public static final int appbar_scrolling_view_behavior = 2131886138;
   public static final int approx = 2131886139;
   public static final int bike = 2131886149;
   public static final int billed = 2131886150;
   public static final int billed_onetime = 2131886151;
   public static final int billing_unavailable = 2131886152;
   public static final int birthday = 2131886153;
   public static final int bottom_sheet_behavior = 2131886155;
   public static final int bottomsheet_action_expand_halfway = 2131886156;
   public static final int bubble = 2131886157;
   public static final int business_market = 2131886159;
   public static final int buy_now = 2131886161;
   public static final int cancel = 2131886163;
   public static final int cartoon = 2131886164;
   public static final int change_color = 2131886166;
   /**
    * The three character_counter_ fields hold the adjacent values 2131886167, 2131886168 and
    * 2131886169, with check_internet following at 2131886170.
    */
   public static final int character_counter_content_description = 2131886167;
   public static final int character_counter_overflowed_content_description = 2131886168;
   public static final int character_counter_pattern = 2131886169;
   public static final int check_internet = 2131886170;
   public static final int chip_text = 2131886172;
   public static final int choose_shapes = 2131886179;
   public static final int choose_sticker = 2131886180;
   public static final int christmas = 2131886181;
   public static final int clear_text_end_icon_content_description = 2131886184;
   public static final int college = 2131886186;
   /**
    * The eighteen fields from here through common_signin_button_text_long form another unbroken
    * run, 2131886189 to 2131886206: 206 minus 189 is 17, and one more gives 18.
    */
   public static final int common_google_play_services_enable_button = 2131886189;
   public static final int common_google_play_services_enable_text = 2131886190;
   public static final int common_google_play_services_enable_title = 2131886191;
   public static final int common_google_play_services_install_button = 2131886192;
   public static final int common_google_play_services_install_text = 2131886193;
   public static final int common_google_play_services_install_title = 2131886194;
   public static final int common_google_play_services_notification_channel_name = 2131886195;
   public static final int common_google_play_services_notification_ticker = 2131886196;
   public static final int common_google_play_services_unknown_issue = 2131886197;
   public static final int common_google_play_services_unsupported_text = 2131886198;
   public static final int common_google_play_services_update_button = 2131886199;
   public static final int common_google_play_services_update_text = 2131886200;
   public static final int common_google_play_services_update_title = 2131886201;
   public static final int common_google_play_services_updating_text = 2131886202;
   public static final int common_google_play_services_wear_update_text = 2131886203;
   public static final int common_open_on_phone = 2131886204;
   public static final int common_signin_button_text = 2131886205;
   public static final int common_signin_button_text_long = 2131886206;
   public static final int copy_toast_msg = 2131886214;
   public static final int crop = 2131886220;
   public static final int custom = 2131886221;
   public static final int dance = 2131886222;
   public static final int day = 2131886223;
   public static final int days = 2131886224;
   /**
    * des1_, des2_ and des3_ keep their trailing underscore as part of the identifier, and writing
    * them without it names no field and fails to compile. The three take the adjacent values
    * 2131886237, 2131886238 and 2131886239.
    */
   public static final int des1_ = 2131886237;
   public static final int des2_ = 2131886238;
   public static final int des3_ = 2131886239;
   public static final int dev_error = 2131886242;
   public static final int easter_egg = 2131886255;
   public static final int ecommerce = 2131886256;
   public static final int edit = 2131886257;
   public static final int edit_image = 2131886259;
   public static final int enter_category_name = 2131886267;
   public static final int erase = 2131886269;
   public static final int error = 2131886270;
   public static final int error_icon_content_description = 2131886272;
   public static final int exposed_dropdown_menu_content_description = 2131886275;
   public static final int fab_transformation_scrim_behavior = 2131886277;
   public static final int fab_transformation_sheet_behavior = 2131886278;
   public static final int fallback_menu_item_copy_link = 2131886282;
   public static final int fallback_menu_item_open_in_browser = 2131886283;
   public static final int fallback_menu_item_share_link = 2131886284;
   public static final int fashion = 2131886286;
   public static final int fast_food = 2131886287;
   public static final int feature_not_supported = 2131886290;
   public static final int festival = 2131886293;
   public static final int fitness = 2131886299;
   public static final int food_and_resturant = 2131886303;
   public static final int for_first = 2131886304;
   public static final int gallery = 2131886309;
   public static final int game = 2131886310;
   public static final int hide_bottom_view_on_scroll_behavior = 2131886328;
   public static final int icon_content_description = 2131886333;
   public static final int inapp = 2131886337;
   public static final int intro_offer = 2131886341;
   public static final int item_already_owned = 2131886343;
   public static final int item_not_owned = 2131886344;
   public static final int item_view_role_description = 2131886345;
   public static final int learn = 2131886353;
   /**
    * lifeTime_access and lifetime_access differ only in the case of one letter, but Java
    * identifiers are case sensitive, so they are two separate fields with values 2131886355 and
    * 2131886356. Picking the wrong spelling still compiles and silently yields the other entry.
    * The capital T has a lower character code than lower-case t, which is why lifeTime_access
    * comes first.
    */
   public static final int lifeTime_access = 2131886355;
   public static final int lifetime_access = 2131886356;
   public static final int love = 2131886367;
   public static final int man = 2131886370;
   public static final int mask = 2131886372;
   /**
    * The twenty material_ fields take 2131886373 through 2131886392 without a break: 392 minus 373
    * is 19, and one more gives 20.
    */
   public static final int material_clock_display_divider = 2131886373;
   public static final int material_clock_toggle_content_description = 2131886374;
   public static final int material_hour_selection = 2131886375;
   public static final int material_hour_suffix = 2131886376;
   public static final int material_minute_selection = 2131886377;
   public static final int material_minute_suffix = 2131886378;
   public static final int material_motion_easing_accelerated = 2131886379;
   public static final int material_motion_easing_decelerated = 2131886380;
   public static final int material_motion_easing_emphasized = 2131886381;
   public static final int material_motion_easing_linear = 2131886382;
   public static final int material_motion_easing_standard = 2131886383;
   public static final int material_slider_range_end = 2131886384;
   public static final int material_slider_range_start = 2131886385;
   public static final int material_timepicker_am = 2131886386;
   public static final int material_timepicker_clock_mode_description = 2131886387;
   public static final int material_timepicker_hour = 2131886388;
   public static final int material_timepicker_minute = 2131886389;
   public static final int material_timepicker_pm = 2131886390;
   public static final int material_timepicker_select_time = 2131886391;
   public static final int material_timepicker_text_input_mode_description = 2131886392;
   public static final int medical = 2131886395;
   public static final int models = 2131886403;
   public static final int monthly_plan = 2131886404;
   public static final int monthly_subs = 2131886405;
   /**
    * The thirty-five mtrl_ fields, through mtrl_picker_toggle_to_year_selection, run without a gap
    * from 2131886409 to 2131886443: 443 minus 409 is 34, and one more gives 35.
    */
   public static final int mtrl_badge_numberless_content_description = 2131886409;
   public static final int mtrl_chip_close_icon_content_description = 2131886410;
   public static final int mtrl_exceed_max_badge_number_content_description = 2131886411;
   public static final int mtrl_exceed_max_badge_number_suffix = 2131886412;
   public static final int mtrl_picker_a11y_next_month = 2131886413;
   public static final int mtrl_picker_a11y_prev_month = 2131886414;
   public static final int mtrl_picker_announce_current_selection = 2131886415;
   public static final int mtrl_picker_cancel = 2131886416;
   public static final int mtrl_picker_confirm = 2131886417;
   public static final int mtrl_picker_date_header_selected = 2131886418;
   public static final int mtrl_picker_date_header_title = 2131886419;
   public static final int mtrl_picker_date_header_unselected = 2131886420;
   public static final int mtrl_picker_day_of_week_column_header = 2131886421;
   public static final int mtrl_picker_invalid_format = 2131886422;
   public static final int mtrl_picker_invalid_format_example = 2131886423;
   public static final int mtrl_picker_invalid_format_use = 2131886424;
   public static final int mtrl_picker_invalid_range = 2131886425;
   public static final int mtrl_picker_navigate_to_year_description = 2131886426;
   public static final int mtrl_picker_out_of_range = 2131886427;
   public static final int mtrl_picker_range_header_only_end_selected = 2131886428;
   public static final int mtrl_picker_range_header_only_start_selected = 2131886429;
   public static final int mtrl_picker_range_header_selected = 2131886430;
   public static final int mtrl_picker_range_header_title = 2131886431;
   public static final int mtrl_picker_range_header_unselected = 2131886432;
   public static final int mtrl_picker_save = 2131886433;
   public static final int mtrl_picker_text_input_date_hint = 2131886434;
   public static final int mtrl_picker_text_input_date_range_end_hint = 2131886435;
   public static final int mtrl_picker_text_input_date_range_start_hint = 2131886436;
   public static final int mtrl_picker_text_input_day_abbr = 2131886437;
   public static final int mtrl_picker_text_input_month_abbr = 2131886438;
   public static final int mtrl_picker_text_input_year_abbr = 2131886439;
   public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886440;
   public static final int mtrl_picker_toggle_to_day_selection = 2131886441;
   public static final int mtrl_picker_toggle_to_text_input_mode = 2131886442;
   public static final int mtrl_picker_toggle_to_year_selection = 2131886443;
   public static final int music = 2131886444;
   public static final int native_body = 2131886448;
   public static final int native_headline = 2131886449;
   public static final int native_media_view = 2131886450;
   public static final int new_year = 2131886454;
   public static final int no = 2131886456;
   /**
    * no_Ads and no_Image have a capital letter after the underscore. Upper-case letters have lower
    * character codes than lower-case ones, so both sort before no_internet, and their values
    * 2131886457 and 2131886458 likewise come before its 2131886463.
    */
   public static final int no_Ads = 2131886457;
   public static final int no_Image = 2131886458;
   public static final int no_internet = 2131886463;
   public static final int no_purchase_found = 2131886466;
   public static final int not_valid_area = 2131886470;
   /**
    * The seven offline_ fields hold 2131886471 to 2131886477 in a single run, and offset follows
    * at 2131886478, so name order and value order agree here as they do throughout the class.
    */
   public static final int offline_notification_text = 2131886471;
   public static final int offline_notification_title = 2131886472;
   public static final int offline_opt_in_confirm = 2131886473;
   public static final int offline_opt_in_confirmation = 2131886474;
   public static final int offline_opt_in_decline = 2131886475;
   public static final int offline_opt_in_message = 2131886476;
   public static final int offline_opt_in_title = 2131886477;
   public static final int offset = 2131886478;
   public static final int ok = 2131886479;
   public static final int one_time_purchase = 2131886480;
   public static final int onetime_sku = 2131886481;
   public static final int opacity = 2131886482;
   public static final int paper = 2131886488;
   public static final int password_toggle_content_description = 2131886489;
   public static final int path_password_eye = 2131886490;
   public static final int path_password_eye_mask_strike_through = 2131886491;
   public static final int path_password_eye_mask_visible = 2131886492;
   public static final int path_password_strike_through = 2131886493;
   public static final int photography = 2131886495;
   /**
    * please_wait_ and pre1_ also carry a trailing underscore that belongs to the name, with values
    * 2131886503 and 2131886507.
    */
   public static final int please_wait_ = 2131886503;
   public static final int pre1_ = 2131886507;
   public static final int preview_image = 2131886510;
   public static final int processing = 2131886514;
   public static final int purchased = 2131886520;
   public static final int real_estate = 2131886524;
   public static final int regular = 2131886526;
   public static final int remove_sticker_vid_msg = 2131886528;
   public static final int remove_watermark = 2131886529;
   public static final int remove_watermark_vid_msg = 2131886530;
   /**
    * restore, restore_, restore_purchase and restored_successfuly are four distinct identifiers
    * holding 2131886531 to 2131886534. restore_purchase sorts before restored_successfuly because
    * the underscore's character code is lower than that of the letter d. Callers must match each
    * spelling exactly, since a near miss either fails to compile or lands on a neighbouring field.
    */
   public static final int restore = 2131886531;
   public static final int restore_ = 2131886532;
   public static final int restore_purchase = 2131886533;
   public static final int restored_successfuly = 2131886534;
   public static final int rewarded_ad_unit_id = 2131886535;
   public static final int ribbon = 2131886537;
   /**
    * s1 to s7 take the seven consecutive values 2131886540 to 2131886546, and sale follows at
    * 2131886547 because digits have lower character codes than letters.
    */
   public static final int s1 = 2131886540;
   public static final int s2 = 2131886541;
   public static final int s3 = 2131886542;
   public static final int s4 = 2131886543;
   public static final int s5 = 2131886544;
   public static final int s6 = 2131886545;
   public static final int s7 = 2131886546;
   public static final int sale = 2131886547;
   public static final int save_premium = 2131886555;
   public static final int search_menu_title = 2131886565;
   /**
    * select_Picture precedes select_another for the same reason no_Ads precedes no_internet:
    * capital P has a lower character code than lower-case a. Their values 2131886570 and
    * 2131886571 follow that order.
    */
   public static final int select_Picture = 2131886570;
   public static final int select_another = 2131886571;
   public static final int service_disconnected = 2131886576;
   public static final int service_timeout = 2131886577;
   public static final int service_unavailable = 2131886578;
   public static final int shape_sticker = 2131886583;
   public static final int shapes = 2131886584;
   public static final int size = 2131886589;
   public static final int something_wrong = 2131886592;
   public static final int spa = 2131886593;
   public static final int sports = 2131886594;
   public static final int square = 2131886595;
   public static final int start_now = 2131886599;
   public static final int status_bar_notification_info_overflow = 2131886600;
   public static final int summer = 2131886607;
   public static final int tech = 2131886610;
   public static final int text_month = 2131886618;
   public static final int text_year = 2131886619;
   public static final int then = 2131886625;
   public static final int transport = 2131886632;
   public static final int travel = 2131886633;
   public static final int try_free = 2131886635;
   public static final int try_free_for = 2131886636;
   public static final int try_free_trial = 2131886637;
   public static final int try_trial = 2131886639;
   /**
    * txt_failedloading_ad and txt_failedloading_ad_des hold 2131886654 and 2131886655, and
    * txt_loading_ad and txt_loading_ad_des hold 2131886665 and 2131886666. In these pairs each
    * _des field is one above its shorter-named partner, but nothing in the class enforces that, so
    * callers should use both names rather than adding one.
    */
   public static final int txt_failedloading_ad = 2131886654;
   public static final int txt_failedloading_ad_des = 2131886655;
   public static final int txt_full_access = 2131886656;
   public static final int txt_information = 2131886660;
   public static final int txt_loading_ad = 2131886665;
   public static final int txt_loading_ad_des = 2131886666;
   public static final int txt_or = 2131886669;
   public static final int txt_pro_version = 2131886675;
   /**
    * The txt_product fields, including txt_product3_ and txt_product4_ with their trailing
    * underscore, take eight consecutive values, 2131886676 to 2131886683. Each underscore variant
    * is a separate field one above its plain counterpart: txt_product3 is 2131886678 and
    * txt_product3_ is 2131886679.
    */
   public static final int txt_product1 = 2131886676;
   public static final int txt_product2 = 2131886677;
   public static final int txt_product3 = 2131886678;
   public static final int txt_product3_ = 2131886679;
   public static final int txt_product4 = 2131886680;
   public static final int txt_product4_ = 2131886681;
   public static final int txt_product5 = 2131886682;
   public static final int txt_product6 = 2131886683;
   public static final int txt_semi_des = 2131886684;
   /**
    * unknown_error at 2131886693 through user_canceled at 2131886697 form a run of five
    * consecutive values. The jump from txt_semi_des at 2131886684 is nine, another place where
    * adjacent names are not adjacent numbers.
    */
   public static final int unknown_error = 2131886693;
   public static final int unlock_shapes = 2131886694;
   public static final int use = 2131886695;
   public static final int useart = 2131886696;
   public static final int user_canceled = 2131886697;
   public static final int view_all = 2131886699;
   public static final int vs = 2131886702;
   public static final int watchnow = 2131886704;
   public static final int week = 2131886707;
   public static final int yearly_plan = 2131886712;
   /**
    * yearly_subs holds the largest value, 2131886713, which is 15,596,934 below Integer.MAX_VALUE
    * of 2147483647. Together with the smallest value 2131886082 on the first field, this shows
    * that every field is a positive int, so storing or comparing them as int never needs a long.
    */
   public static final int yearly_subs = 2131886713;
}

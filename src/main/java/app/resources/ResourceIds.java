/*
 * Maps resource names to fixed int identifiers, grouped by kind into three nested holder classes:
 * layouts, views and strings. Callers read a value as a qualified static field, such as
 * ResourceIds.ViewIds.joystick, and pass the int wherever an identifier of that kind is expected.
 * Most fields are compile-time constants, but each holder also has a few blank finals that its own
 * static initializer sets, so those values exist only once that holder has been initialized. The
 * three holders use separate numeric ranges that do not overlap. Within each holder, the values
 * rise in the same order as the field names sort.
 */
package app.resources;

/**
 * Holds no state or behaviour of its own and only scopes the three holders, so the same simple
 * name can appear in more than one holder with different values. For example, leftkeyboard is
 * 2131361839 in LayoutIds but 2131230837 in ViewIds. Every field is a plain int, so mixing up
 * holders still compiles and only shows up at run time. Always qualify with the holder name.
 */
public final class ResourceIds {
    /**
     * Layout identifiers run from 2131361792 to 2131361861, each exactly one more than the field
     * before it. This includes air_main at 2131361819, between abc_tooltip and base_activity. The
     * run is already full, so a new entry has no free value inside it. The view range lies wholly
     * below this run and the string range wholly above it, so a layout value never equals a view
     * or string value.
     */
    public static final class LayoutIds {
        /**
         * Lowest layout identifier. The abc_ entries take 2131361792 to 2131361818 in name order,
         * ahead of air_main.
         */
        public static final int abc_action_bar_title_item = 2131361792;
        public static final int abc_action_bar_up_container = 2131361793;
        public static final int abc_action_menu_item_layout = 2131361794;
        public static final int abc_action_menu_layout = 2131361795;
        public static final int abc_action_mode_bar = 2131361796;
        public static final int abc_action_mode_close_item_material = 2131361797;
        public static final int abc_activity_chooser_view = 2131361798;
        public static final int abc_activity_chooser_view_list_item = 2131361799;
        public static final int abc_alert_dialog_button_bar_material = 2131361800;
        public static final int abc_alert_dialog_material = 2131361801;
        public static final int abc_alert_dialog_title_material = 2131361802;
        public static final int abc_dialog_title_material = 2131361803;
        public static final int abc_expanded_menu_layout = 2131361804;
        public static final int abc_list_menu_item_checkbox = 2131361805;
        public static final int abc_list_menu_item_icon = 2131361806;
        public static final int abc_list_menu_item_layout = 2131361807;
        public static final int abc_list_menu_item_radio = 2131361808;
        public static final int abc_popup_menu_header_item_layout = 2131361809;
        public static final int abc_popup_menu_item_layout = 2131361810;
        public static final int abc_screen_content_include = 2131361811;
        public static final int abc_screen_simple = 2131361812;
        public static final int abc_screen_simple_overlay_action_mode = 2131361813;
        public static final int abc_screen_toolbar = 2131361814;
        public static final int abc_search_dropdown_item_icons_2line = 2131361815;
        public static final int abc_search_view = 2131361816;
        public static final int abc_select_dialog_material = 2131361817;
        public static final int abc_tooltip = 2131361818;
        /**
         * Blank final, so unlike its neighbours it is not a constant expression. It cannot be used
         * as a switch case label or in any other constant context, and other classes read it at
         * run time instead of inlining 2131361819. Where a choice depends on it, compare it with
         * == in an if chain.
         */
        public static final int air_main;
        public static final int base_activity = 2131361820;
        public static final int design_bottom_navigation_item = 2131361821;
        public static final int design_bottom_sheet_dialog = 2131361822;
        public static final int design_layout_snackbar = 2131361823;
        public static final int design_layout_snackbar_include = 2131361824;
        public static final int design_layout_tab_icon = 2131361825;
        public static final int design_layout_tab_text = 2131361826;
        /**
         * Same name as ViewIds.design_menu_item_action_area, but a different value: 2131361827
         * here against 2131230801 there. This one names a layout and that one a view.
         */
        public static final int design_menu_item_action_area = 2131361827;
        public static final int design_navigation_item = 2131361828;
        public static final int design_navigation_item_header = 2131361829;
        public static final int design_navigation_item_separator = 2131361830;
        public static final int design_navigation_item_subheader = 2131361831;
        public static final int design_navigation_menu = 2131361832;
        public static final int design_navigation_menu_item = 2131361833;
        public static final int design_text_input_password_icon = 2131361834;
        public static final int exit = 2131361835;
        public static final int feedback = 2131361836;
        public static final int gamelist = 2131361837;
        public static final int gamelistitem = 2131361838;
        /**
         * Same name as ViewIds.leftkeyboard (2131230837) but a different identifier. This one
         * names a layout and the other a view, and the two are not interchangeable.
         */
        public static final int leftkeyboard = 2131361839;
        /**
         * Compile-time constant 2131361840 here. The ViewIds field of the same name is a blank
         * final set to 2131230838, so only this one can serve as a case label.
         */
        public static final int leftkeyboard_joystick = 2131361840;
        public static final int notification_action = 2131361841;
        public static final int notification_action_tombstone = 2131361842;
        public static final int notification_media_action = 2131361843;
        public static final int notification_media_cancel_action = 2131361844;
        public static final int notification_template_big_media = 2131361845;
        public static final int notification_template_big_media_custom = 2131361846;
        public static final int notification_template_big_media_narrow = 2131361847;
        public static final int notification_template_big_media_narrow_custom = 2131361848;
        public static final int notification_template_custom_big = 2131361849;
        public static final int notification_template_icon_group = 2131361850;
        public static final int notification_template_lines_media = 2131361851;
        public static final int notification_template_media = 2131361852;
        public static final int notification_template_media_custom = 2131361853;
        public static final int notification_template_part_chronometer = 2131361854;
        public static final int notification_template_part_time = 2131361855;
        public static final int rating = 2131361856;
        /**
         * rightkeyboard also appears in ViewIds as a blank final set to 2131230880. Here it is the
         * constant 2131361857, so only this layout id works in constant contexts.
         */
        public static final int rightkeyboard = 2131361857;
        public static final int select_dialog_item_material = 2131361858;
        public static final int select_dialog_multichoice_material = 2131361859;
        public static final int select_dialog_singlechoice_material = 2131361860;
        /**
         * Highest layout identifier, 2131361861, which closes the layout run.
         */
        public static final int support_simple_spinner_dropdown_item = 2131361861;

        // Assigned at class initialization, so not compile-time constants.
        static {
            // The only assignment air_main receives. Java requires a blank static final to be
            // assigned exactly once before the initializer finishes, so removing or duplicating
            // this line is a compile error. The value keeps the layout run unbroken between
            // 2131361818 and 2131361820.
            air_main = 2131361819;
        }
    }

    /**
     * View identifiers rise strictly from 2131230721 (ButtonCancel) to 2131230953 (wrap_content),
     * following the ASCII order of their names. Upper-case names such as TextView01 therefore sort
     * before lower-case ones such as action0. Eleven of these fields are blank finals that the
     * static block below sets.
     */
    public static final class ViewIds {
        public static final int ButtonCancel = 2131230721;
        public static final int ButtonSubmit = 2131230722;
        public static final int TextView01 = 2131230728;
        public static final int action0 = 2131230729;
        public static final int action_bar = 2131230730;
        public static final int action_bar_activity_content = 2131230731;
        public static final int action_bar_container = 2131230732;
        public static final int action_bar_root = 2131230733;
        public static final int action_bar_spinner = 2131230734;
        public static final int action_bar_subtitle = 2131230735;
        public static final int action_bar_title = 2131230736;
        public static final int action_container = 2131230737;
        public static final int action_context_bar = 2131230738;
        public static final int action_divider = 2131230739;
        public static final int action_image = 2131230740;
        public static final int action_menu_divider = 2131230741;
        public static final int action_menu_presenter = 2131230742;
        public static final int action_mode_bar = 2131230743;
        public static final int action_mode_bar_stub = 2131230744;
        public static final int action_mode_close_button = 2131230745;
        public static final int action_next = 2131230746;
        public static final int action_text = 2131230747;
        public static final int actions = 2131230748;
        public static final int activity_chooser_view_content = 2131230749;
        public static final int add = 2131230750;
        /**
         * Blank final set to 2131230751, which falls between add (2131230750) and airmain_bottom
         * (2131230752). The ascending order therefore holds even though the value is assigned
         * later, in the static block.
         */
        public static final int air_frame;
        public static final int airmain_bottom = 2131230752;
        public static final int airmain_top = 2131230753;
        public static final int alertTitle = 2131230754;
        public static final int async = 2131230757;
        public static final int auto = 2131230758;
        public static final int barrier = 2131230759;
        public static final int base = 2131230760;
        public static final int black_bottom = 2131230762;
        public static final int black_top = 2131230763;
        public static final int blocking = 2131230764;
        public static final int bottom = 2131230765;
        public static final int buttonPanel = 2131230766;
        /**
         * buttona, buttonb and buttonc are blank finals set to 2131230767, 2131230768 and
         * 2131230769. The directional buttons after them, buttoncenter (2131230770) through
         * buttonup (2131230778), are constants. A switch over button ids can list the directional
         * ones as case labels, but must test these three with if comparisons.
         */
        public static final int buttona;
        public static final int buttonb;
        public static final int buttonc;
        public static final int buttoncenter = 2131230770;
        public static final int buttondown = 2131230771;
        public static final int buttonleft = 2131230772;
        public static final int buttonleftdown = 2131230773;
        public static final int buttonleftup = 2131230774;
        public static final int buttonright = 2131230775;
        public static final int buttonrightdown = 2131230776;
        public static final int buttonrightup = 2131230777;
        public static final int buttonup = 2131230778;
        /**
         * buttonx, buttony and buttonz are also blank finals, set to 2131230779, 2131230780 and
         * 2131230781. They continue directly after buttonup at 2131230778, and like buttona to
         * buttonc they cannot appear as case labels.
         */
        public static final int buttonx;
        public static final int buttony;
        public static final int buttonz;
        public static final int cancel_action = 2131230782;
        public static final int center = 2131230783;

        public static final int chains = 2131230786;
        public static final int checkbox = 2131230787;
        public static final int chronometer = 2131230788;

        public static final int container = 2131230792;
        public static final int content = 2131230793;
        public static final int contentPanel = 2131230794;
        public static final int coordinator = 2131230795;
        public static final int custom = 2131230796;
        public static final int customPanel = 2131230797;
        public static final int decor_content_parent = 2131230798;
        public static final int default_activity_button = 2131230799;
        public static final int design_bottom_sheet = 2131230800;
        /**
         * Same name as LayoutIds.design_menu_item_action_area, but a different value: 2131230801
         * here against 2131361827 there. Passing the layout one where a view id is expected still
         * compiles.
         */
        public static final int design_menu_item_action_area = 2131230801;
        public static final int design_menu_item_action_area_stub = 2131230802;
        public static final int design_menu_item_text = 2131230803;
        public static final int design_navigation_view = 2131230804;
        public static final int dimensions = 2131230805;
        public static final int direct = 2131230806;

        public static final int edit_query = 2131230808;
        public static final int end = 2131230809;
        public static final int end_padder = 2131230810;

        public static final int expand_activities_button = 2131230814;
        public static final int expanded_menu = 2131230815;
        public static final int fill = 2131230816;

        public static final int fixed = 2131230819;
        public static final int forever = 2131230820;
        public static final int ghost_view = 2131230821;
        public static final int gone = 2131230822;
        public static final int home = 2131230823;

        public static final int icon = 2131230825;
        public static final int icon_gameitem = 2131230826;
        public static final int icon_group = 2131230827;

        public static final int image = 2131230829;
        public static final int info = 2131230830;
        public static final int invisible = 2131230831;
        public static final int italic = 2131230832;
        public static final int item_touch_helper_previous_elevation = 2131230833;
        /**
         * Blank final that holds 2131230834 once ViewIds is initialized. It sits between
         * item_touch_helper_previous_elevation (2131230833) and largeLabel (2131230835).
         */
        public static final int joystick;
        public static final int largeLabel = 2131230835;
        public static final int left = 2131230836;
        public static final int leftkeyboard = 2131230837;
        /**
         * Blank final set to 2131230838. LayoutIds has a constant of the same name with the value
         * 2131361840.
         */
        public static final int leftkeyboard_joystick;
        public static final int leftkeyboardbottom = 2131230839;
        public static final int leftkeyboardtop = 2131230840;
        public static final int line1 = 2131230841;
        public static final int line3 = 2131230842;
        public static final int listMode = 2131230843;
        public static final int list_item = 2131230844;
        public static final int masked = 2131230845;
        public static final int media_actions = 2131230846;
        public static final int menu_close = 2131230847;
        public static final int menu_mini_left = 2131230848;
        public static final int menu_move_left = 2131230849;
        public static final int menu_setting_left = 2131230850;
        public static final int message = 2131230851;

        public static final int mini = 2131230853;
        public static final int multiply = 2131230854;
        public static final int navigation_header_container = 2131230855;

        public static final int new_gameitem = 2131230857;
        public static final int none = 2131230858;
        public static final int normal = 2131230859;
        public static final int notification_background = 2131230860;
        public static final int notification_main_column = 2131230861;
        public static final int notification_main_column_container = 2131230862;
        public static final int packed = 2131230863;
        public static final int parallax = 2131230864;
        public static final int parent = 2131230865;
        public static final int parentPanel = 2131230866;
        public static final int parent_matrix = 2131230867;
        public static final int percent = 2131230868;
        public static final int pin = 2131230869;
        public static final int progress_circular = 2131230870;
        public static final int progress_horizontal = 2131230871;
        public static final int radio = 2131230872;
        public static final int rating_rec = 2131230873;
        public static final int rec_download = 2131230874;
        public static final int recycler = 2131230875;
        public static final int release_time_gameitem = 2131230876;
        public static final int right = 2131230877;
        public static final int right_icon = 2131230878;
        public static final int right_side = 2131230879;
        /**
         * Blank final set to 2131230880, between right_side (2131230879) and rightkeyboardbottom
         * (2131230881). LayoutIds.rightkeyboard is the constant layout id with the same name.
         */
        public static final int rightkeyboard;
        public static final int rightkeyboardbottom = 2131230881;
        public static final int save_image_matrix = 2131230882;
        public static final int save_non_transition_alpha = 2131230883;
        public static final int save_scale_type = 2131230884;
        public static final int screen = 2131230885;

        public static final int scrollIndicatorDown = 2131230887;
        public static final int scrollIndicatorUp = 2131230888;
        public static final int scrollView = 2131230889;
        public static final int scrollable = 2131230890;
        public static final int search_badge = 2131230891;
        public static final int search_bar = 2131230892;
        public static final int search_button = 2131230893;
        public static final int search_close_btn = 2131230894;
        public static final int search_edit_frame = 2131230895;
        public static final int search_go_btn = 2131230896;
        public static final int search_mag_icon = 2131230897;
        public static final int search_plate = 2131230898;
        public static final int search_src_text = 2131230899;
        public static final int search_voice_btn = 2131230900;
        public static final int select_dialog_listview = 2131230901;
        public static final int shortcut = 2131230902;

        public static final int smallLabel = 2131230906;
        public static final int snackbar_action = 2131230907;
        public static final int snackbar_text = 2131230908;

        public static final int spacer = 2131230910;
        public static final int split_action_bar = 2131230911;
        public static final int spread = 2131230912;
        public static final int spread_inside = 2131230913;
        public static final int src_atop = 2131230914;
        public static final int src_in = 2131230915;
        public static final int src_over = 2131230916;
        public static final int standard = 2131230917;
        public static final int start = 2131230918;
        public static final int status_bar_latest_event_content = 2131230919;
        public static final int submenuarrow = 2131230920;
        public static final int submit_area = 2131230921;
        public static final int tabMode = 2131230922;
        public static final int tag_transition_group = 2131230923;
        public static final int text = 2131230924;
        public static final int text2 = 2131230925;
        public static final int textSpacerNoButtons = 2131230926;
        public static final int textSpacerNoTitle = 2131230927;
        public static final int text_feed_back = 2131230928;
        public static final int text_input_password_toggle = 2131230929;
        public static final int textinput_counter = 2131230930;
        public static final int textinput_error = 2131230931;
        public static final int time = 2131230932;
        public static final int title = 2131230933;
        public static final int titleDividerNoCustom = 2131230934;
        public static final int title_gameitem = 2131230935;
        public static final int title_template = 2131230936;
        /**
         * Blank final set to 2131230937, between title_template (2131230936) and top (2131230938).
         * As with the other blank finals, it is read at run time rather than inlined.
         */
        public static final int toolsbar;
        public static final int top = 2131230938;
        public static final int topPanel = 2131230939;
        public static final int touch_outside = 2131230940;
        public static final int transition_current_scene = 2131230941;
        public static final int transition_layout_save = 2131230942;
        public static final int transition_position = 2131230943;
        public static final int transition_scene_layoutid_cache = 2131230944;
        public static final int transition_transform = 2131230945;
        public static final int uniform = 2131230946;
        public static final int up = 2131230947;

        public static final int view_offset_helper = 2131230949;
        public static final int visible = 2131230950;

        public static final int wrap = 2131230952;
        public static final int wrap_content = 2131230953;

        // Assigned at class initialization, so not compile-time constants.
        static {
            // Eleven assignments, one for each blank final declared above. Their order does not
            // matter, because none of them reads another field. Each field must be assigned here
            // exactly once, or the class fails to compile. Reading any of these fields from
            // elsewhere first triggers ViewIds initialization, so the caller sees these values.
            air_frame = 2131230751;
            buttona = 2131230767;
            buttonb = 2131230768;
            buttonc = 2131230769;
            buttonx = 2131230779;
            buttony = 2131230780;
            buttonz = 2131230781;
            joystick = 2131230834;
            leftkeyboard_joystick = 2131230838;
            rightkeyboard = 2131230880;
            toolsbar = 2131230937;
        }
    }

    /**
     * String identifiers run from 2131492864 to 2131492938, each one more than the field before
     * it. game_keycode at 2131492913, and tag_key_0 and tag_key_1 at 2131492932 and 2131492933,
     * fill their slots in the run even though the static block assigns them.
     */
    public static final class StringIds {
        /**
         * Names that start with an upper-case letter sort first. That is why these six take the
         * lowest values, 2131492864 to 2131492869, ahead of the abc_ entries at 2131492870.
         */
        public static final int RatingManager_if_you_enjoy_using_this_app_please_take_a_moment = 2131492864;
        public static final int RatingManager_later = 2131492865;
        public static final int RatingManager_no_thanks = 2131492866;
        public static final int RatingManager_rate_now = 2131492867;
        public static final int RatingManager_rate_this_app = 2131492868;
        public static final int RatingManager_whoops_the_play_store_app_does_not_appear_to_be_installed = 2131492869;
        public static final int abc_action_bar_home_description = 2131492870;
        public static final int abc_action_bar_up_description = 2131492871;
        public static final int abc_action_menu_overflow_description = 2131492872;
        public static final int abc_action_mode_done = 2131492873;
        public static final int abc_activity_chooser_view_see_all = 2131492874;
        public static final int abc_activitychooserview_choose_application = 2131492875;
        public static final int abc_capital_off = 2131492876;
        public static final int abc_capital_on = 2131492877;
        public static final int abc_font_family_body_1_material = 2131492878;
        public static final int abc_font_family_body_2_material = 2131492879;
        public static final int abc_font_family_button_material = 2131492880;
        public static final int abc_font_family_caption_material = 2131492881;
        public static final int abc_font_family_display_1_material = 2131492882;
        public static final int abc_font_family_display_2_material = 2131492883;
        public static final int abc_font_family_display_3_material = 2131492884;
        public static final int abc_font_family_display_4_material = 2131492885;
        public static final int abc_font_family_headline_material = 2131492886;
        public static final int abc_font_family_menu_material = 2131492887;
        public static final int abc_font_family_subhead_material = 2131492888;
        public static final int abc_font_family_title_material = 2131492889;
        public static final int abc_search_hint = 2131492890;
        public static final int abc_searchview_description_clear = 2131492891;
        public static final int abc_searchview_description_query = 2131492892;
        public static final int abc_searchview_description_search = 2131492893;
        public static final int abc_searchview_description_submit = 2131492894;
        public static final int abc_searchview_description_voice = 2131492895;
        public static final int abc_shareactionprovider_share_with = 2131492896;
        public static final int abc_shareactionprovider_share_with_application = 2131492897;
        public static final int abc_toolbar_collapse_description = 2131492898;
        public static final int app_name = 2131492899;
        public static final int appbar_scrolling_view_behavior = 2131492900;
        public static final int bottom_sheet_behavior = 2131492901;
        public static final int btn_cancel = 2131492902;
        public static final int btn_exit = 2131492903;
        public static final int btn_ok = 2131492904;
        public static final int btn_rate_now = 2131492905;
        public static final int btn_send_feedback = 2131492906;
        public static final int character_counter_pattern = 2131492907;
        public static final int common_google_play_services_unknown_issue = 2131492908;
        public static final int exit_desc = 2131492909;
        public static final int feedback_desc = 2131492910;
        public static final int feedback_title = 2131492911;
        public static final int feedback_toast = 2131492912;
        /**
         * Blank final set to 2131492913, between feedback_toast (2131492912) and like_us_text
         * (2131492914). Like the other blank finals, it cannot serve as a case label or be inlined
         * by other classes.
         */
        public static final int game_keycode;
        public static final int like_us_text = 2131492914;
        public static final int menu_next = 2131492915;
        public static final int more_games = 2131492916;
        public static final int password_toggle_content_description = 2131492917;
        public static final int path_password_eye = 2131492918;
        public static final int path_password_eye_mask_strike_through = 2131492919;
        public static final int path_password_eye_mask_visible = 2131492920;
        public static final int path_password_strike_through = 2131492921;
        public static final int rate_us_desc = 2131492922;
        public static final int rate_us_title = 2131492923;
        /**
         * s1 to s6 are consecutive, so sN equals s1 plus N minus 1. For example, s4 = 2131492924 +
         * 3 = 2131492927. That arithmetic holds only while no field takes a value between them.
         */
        public static final int s1 = 2131492924;
        public static final int s2 = 2131492925;
        public static final int s3 = 2131492926;
        public static final int s4 = 2131492927;
        public static final int s5 = 2131492928;
        public static final int s6 = 2131492929;
        public static final int search_menu_title = 2131492930;
        public static final int status_bar_notification_info_overflow = 2131492931;

        /**
         * tag_key_0 and tag_key_1 are blank finals, while tag_key_2 to tag_key_6 are constants.
         * All seven still follow tag_key_n = 2131492932 + n; for n = 5 that gives 2131492937,
         * which matches the field below.
         */
        public static final int tag_key_0;
        public static final int tag_key_1;


        /**
         * First of the tag_key constants, so tag_key_2 through tag_key_6 can be used as case
         * labels even though tag_key_0 and tag_key_1 cannot.
         */
        public static final int tag_key_2 = 2131492934;
        public static final int tag_key_3 = 2131492935;
        public static final int tag_key_4 = 2131492936;
        public static final int tag_key_5 = 2131492937;
        public static final int tag_key_6 = 2131492938;

        // Assigned at class initialization, so not compile-time constants.
        static {
            // Assigns each of the three StringIds blank finals exactly once. The order is
            // irrelevant, since none of them depends on another. Skipping one is a compile error.
            game_keycode = 2131492913;
            tag_key_0 = 2131492932;
            tag_key_1 = 2131492933;
        }
    }
}

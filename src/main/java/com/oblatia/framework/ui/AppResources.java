/*
 * Holds hard-coded Android resource IDs for layouts, view IDs, strings, drawables, animations,
 * styles, styleable attributes, dimensions and colours, grouped in nested static final classes so
 * callers write AppResources.Layouts.dialog_loading and similar. Each int field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it, and a change
 * here reaches those callers only when they are recompiled too. The numbers are correct only while
 * they equal the IDs the build assigns to resources of the same names, and nothing here checks
 * that. The Styleable group pairs attribute-ID arrays with index constants that pick slots in a
 * TypedArray read through those arrays.
 */
package com.oblatia.framework.ui;

/**
 * 框架 UI 模块使用的资源 ID
 */
public final class AppResources {

    /**
     * Each value names a layout resource, the kind of ID that LayoutInflater.inflate and
     * Activity.setContentView take. A value the build did not generate fails only at run time,
     * with Resources.NotFoundException at the inflate call, never at compile time. IDs from Ids
     * are found with findViewById only after a layout that declares them has been inflated.
     */
    public static final class Layouts {

        /**
         * The four dialog_ layouts hold consecutive values, 2130968744 to 2130968747, but they are
         * literals. Stepping from one to the next by adding 1 works only while the generated
         * numbers happen to stay consecutive.
         */
        public static final int dialog_date = 2130968744;
        public static final int dialog_layout_wheel_1 = 2130968745;
        public static final int dialog_layout_wheel_3 = 2130968746;
        public static final int dialog_loading = 2130968747;

        /**
         * Fields are ordered neither by name nor by value: widget_pull_web (2130968888) is
         * declared before base_layout (2130968724). Find a resource by searching for its name, not
         * by its position here.
         */
        public static final int widget_pull_web = 2130968888;
        /**
         * Layouts.base_layout (2130968724) and Ids.base_layout (2131624591) share a name but not a
         * value. They sit in separate nested classes, so both compile, but passing the layout one
         * to findViewById, or the view one to inflate, finds nothing or fails.
         */
        public static final int base_layout = 2130968724;
        public static final int listfooter_more = 2130968863;

        /**
         * The grid, header, list and scroll pull_to_refresh_ layouts take 2130968872 to
         * 2130968875. View IDs with similar names, such as Ids.pullToRefreshListView, are
         * different numbers of a different kind.
         */
        public static final int pull_to_refresh_grid_view = 2130968872;
        public static final int pull_to_refresh_header = 2130968873;
        public static final int pull_to_refresh_list_view = 2130968874;
        public static final int pull_to_refresh_scroll_view = 2130968875;
        public static final int layout_base_header_common = 2130968846;
        public static final int layout_review_activity_new = 2130968856;
        public static final int layout_image_preview_new = 2130968853;
        public static final int layout_image_preview_item_new = 2130968852;
        public static final int layout_bottom_menu_dialog = 2130968847;
        public static final int cp_bucket_lv_item_new = 2130968732;
        public static final int layout_bucket_activity = 2130968848;
        public static final int cp_titlebar_pickphoto_new = 2130968734;
        public static final int layout_grid_activity = 2130968851;
        public static final int cp_photo_gv_item_new = 2130968733;
        public static final int layout_clip_image_new = 2130968849;
        public static final int layout_dialog_pic = 2130968850;
        public static final int layout_webview = 2130968861;
        public static final int layout_webview_fragment = 2130968862;
        public static final int layout_preview_image_title = 2130968855;
        public static final int layout_photo_new = 2130968854;

    }

    /**
     * View IDs, matched by findViewById and compared with View.getId() in listeners. Java names
     * are case-sensitive, so btnNO, btnOK and btnOk are three constants, and btnOK (2131625029)
     * and btnOk (2131625039) identify different views.
     */
    public static final class Ids {

        /**
         * findViewById returns null when the current hierarchy holds no view with the given ID. A
         * stale or mistyped constant therefore shows up as a NullPointerException at the first use
         * of the result, not as a compile error.
         */
        public static final int pager = 2131625056;
        public static final int gv = 2131625035;
        public static final int indicator = 2131625046;
        public static final int iv = 2131624608;

        public static final int center = 2131623975;
        public static final int both = 2131624003;
        public static final int linearTop = 2131625069;
        public static final int linearLeft = 2131624616;
        public static final int linearRight = 2131624619;
        public static final int chk = 2131624607;

        public static final int rootView = 2131624614;
        public static final int dialog_title = 2131624618;

        /**
         * ivLeft (2131625053) and ivRight (2131625054) are separate from baselayout_iv_left
         * (2131625017) and baselayout_iv_right (2131625019) further down. Each pair finds views
         * only in layouts that declare that pair.
         */
        public static final int ivLeft = 2131625053;
        public static final int tvState = 2131625038;
        public static final int dividerLine = 2131624606;
        public static final int zoomImage = 2131625043;

        public static final int ivRight = 2131625054;
        public static final int linearContainer = 2131625024;
        /**
         * baselayout_tv_right_yunqi (2131625021) completes a run with the baselayout_ IDs declared
         * further down, which hold 2131625017 to 2131625020. Declaration order here does not
         * follow value order.
         */
        public static final int baselayout_tv_right_yunqi = 2131625021;

        public static final int rl_bottom = 2131625057;
        public static final int rlTitleBar = 2131625052;
        
        public static final int viewPager = 2131625044;
        public static final int ivBadge = 2131625041;
        public static final int ll_content = 2131625022;
        public static final int tvBadge = 2131625042;

        public static final int head_common_layout = 2131624592;
        public static final int baselayout_iv_left = 2131625017;
        public static final int baselayout_iv_right = 2131625019;
        public static final int baselayout_tv_left = 2131625020;
        /**
         * tv_title, tvTitle, baselayout_tv_title, web_tv_title and tv_web_title are five different
         * IDs (2131624610, 2131625023, 2131625018, 2131625062, 2131625120). Using the wrong one
         * still compiles but finds no view, or a view other than the one meant.
         */
        public static final int tv_title = 2131624610;
        public static final int baselayout_tv_title = 2131625018;
        
        public static final int clipView=2131625026;


        public static final int tvPromotion = 2131624630;
        public static final int ptr_stars_frame = 2131625087;
        /**
         * pullToRefreshListView, pullToRefreshBaseGridView and pullToRefreshScrollView identify
         * views inside a hierarchy. The similarly named Layouts entries identify layout files, and
         * neither kind can stand in for the other.
         */
        public static final int pullToRefreshListView = 2131624067;
        public static final int pullToRefreshBaseGridView = 2131625086;
        public static final int pullToRefreshScrollView = 2131625092;
        public static final int refresh_id = 2131625088;
        public static final int iv_loading_image = 2131625089;
        public static final int tvTitle = 2131625023;
        public static final int tv_msg_float_unread = 2131624590;
        public static final int rel_msg_float_container = 2131624589;
        public static final int rel_pull_to_refresh_list = 2131625091;
        public static final int base_layout = 2131624591;
        public static final int txt_time = 2131625090;
        /**
         * webContainer through web_tv_right use 2131625060 to 2131625066, one set of web-page IDs
         * kept apart from the rel_web group below.
         */
        public static final int webContainer = 2131625060;
        public static final int rl_custom_title_bar = 2131625061;
        public static final int web_tv_title = 2131625062;
        public static final int web_iv_left = 2131625063;
        public static final int web_iv_close = 2131625064;
        public static final int web_iv_right = 2131625065;
        public static final int web_tv_right = 2131625066;

        public static final int pull_to_refresh_image = 2131624492;
        public static final int pull_to_refresh_progress = 2131625070;
        public static final int pull_to_refresh_text = 2131624494;
        /**
         * rel_web through pull_to_refresh_web form a second web set, 2131625116 to 2131625123,
         * that shares no value with webContainer through web_tv_right. Code must use the set that
         * the inflated layout declares. common_web (2131625123) is numbered after
         * pull_to_refresh_web (2131625122) even though it is declared before it.
         */
        public static final int rel_web = 2131625116;
        public static final int rel_web_title = 2131625117;
        public static final int iv_web_title_back = 2131625118;
        public static final int iv_web_title_left_close = 2131625119;
        public static final int tv_web_title = 2131625120;
        public static final int iv_web_title_right = 2131625121;
        public static final int common_web = 2131625123;
        public static final int pull_to_refresh_web = 2131625122;

        public static final int btn_return = 2131624609;
        public static final int photoView = 2131625025;
        public static final int rl_layout = 2131625027;
        public static final int rlTitle = 2131625047;

        /**
         * btnNO and btnOK (2131625028, 2131625029) differ from btnOk (2131625039) and from
         * dialog_btnOk and dialog_btnCancel further down. A click handler must compare against the
         * constants of the layout whose view raised the click.
         */
        public static final int btnNO = 2131625028;
        public static final int btnOK = 2131625029;
        public static final int pop_layout = 2131625030;
        public static final int takePhotoBtn = 2131625031;
        public static final int pickPhotoBtn = 2131625032;
        public static final int cancelBtn = 2131625033;
        public static final int root_view_gallery = 2131625034;
        public static final int bottom_view = 2131625036;
        public static final int image_buck = 2131624603;
        public static final int root_view_bucket_adapter_item = 2131624602;
        public static final int tv = 2131624604;

        public static final int unread = 2131624452;
        public static final int right_arrow = 2131624605;
        public static final int btnReview = 2131625037;
        public static final int btnOk = 2131625039;
        public static final int rlBadge = 2131625040;

        public static final int tvContent = 2131625045;
        public static final int tvShowAll = 2131625072;
        public static final int tvInvisible = 2131625073;
        public static final int load_more = 2131625071;
        public static final int pop_wv = 2131624628;
        public static final int top_bar_height_dialog = 2131624629;
        public static final int pop_wv_left = 2131624631;
        public static final int pop_wv_center = 2131624632;
        public static final int pop_wv_right = 2131624633;
        /**
         * pop_wv_day, pop_wv_hour and pop_wv_minute (2131624622 to 2131624624) lie in a different
         * range from pop_wv, pop_wv_left, pop_wv_center and pop_wv_right (2131624628 and
         * 2131624631 to 2131624633). Each is an independent ID.
         */
        public static final int pop_wv_day = 2131624622;
        public static final int pop_wv_hour = 2131624623;
        public static final int pop_wv_minute = 2131624624;
        public static final int title_bar_background_marridge = 2131624625;
        public static final int dialog_btnCancel = 2131624626;
        public static final int dialog_btnOk = 2131624627;
        public static final int ll_wheelview = 2131624621;
        public static final int ll_background = 2131625055;

        public static final int reminder_yes = 2131624620;
        public static final int reminder_no = 2131624617;
        public static final int rl_roll_top = 2131624615;

        public static final int none = 2131623963;
        public static final int pullDownFromTop = 2131624004;
        public static final int pullUpFromBottom = 2131624005;

        /** Scale the image uniformly (maintain the image's aspect ratio) so both dimensions (width and height) of
         * the image will be equal to or larger than the corresponding dimension of the view (minus padding). The
         * image is then centered in the view. */
        public static final int centerCrop = 2131623989;

        /** Scale the image uniformly (maintain the image's aspect ratio) so that both dimensions (width and height)
         * of the image will be equal to or less than the corresponding dimension of the view (minus padding). The
         * image is then centered in the view. */
        public static final int centerInside = 2131623990;

        /**
         * fitCenter, fitEnd and fitStart, together with centerCrop, centerInside, fitXY and
         * focusCrop, hold seven consecutive int IDs, 2131623989 to 2131623995. They are not
         * ImageView.ScaleType constants, so code that needs a ScaleType has to convert the int
         * itself, for example with a switch over these fields.
         */
        public static final int fitCenter = 2131623991;

        public static final int fitEnd = 2131623992;

        public static final int fitStart = 2131623993;

        /** Scale the image to fill the view (but not to maintain the image's aspect ratio). */
        public static final int fitXY = 2131623994;

        /**
         * focusCrop has no matching value among the ImageView.ScaleType constants, so a conversion
         * to ScaleType cannot map it one to one.
         */
        public static final int focusCrop = 2131623995;
        
        
        public static final int loadingView = 2131624068;
        public static final int container = 2131624409;
        public static final int listview = 2131624572;
        
        public static final int dialog_upload_title = 2131625048;
        public static final int dialog_upload_sdcard = 2131625049;
        public static final int dialog_upload_camera = 2131625050;
        public static final int dialog_upload_cancel = 2131625051;
        
        public static final int message = 2131624246;
        public static final int pbLoadProgress = 2131625068;
        public static final int pull_scrollview = 2131625067;
		public static final int icon = 2131624026;
    }

    /**
     * String resource IDs. Context.getString or TextView.setText(int) turns one into the text for
     * the current locale. Concatenating the field itself into a String yields its digits, not the
     * text.
     */
    public static final class Strings {

        public static final int favorites_shop_no_data = 2131165566;
        public static final int cancel = 2131165522;
        public static final int loading = 2131165588;
        
        public static final int app_name = 2131165508;
        
        public static final int my_cart_title = 2131165621;
        
        public static final int my_order_title = 2131165623;

        public static final int login_fail = 2131165600;
        public static final int pull_to_refresh_pull_label = 2131165671;
        public static final int pull_to_refresh_refreshing_label = 2131165672;
        
        public static final int pull_to_refresh_release_label = 2131165673;

        public static final int login_for_loading = 2131165601;
        
        public static final int loading_more = 2131165591;
        
        public static final int no_internet_for_loading = 2131165629;
        public static final int no_record = 2131165630;
        
        public static final int loading_error = 2131165590;
        
        public static final int network_broken = 2131165625;
        
        public static final int loading_complete = 2131165589;
        
        public static final int my_fav_title = 2131165622;
        

        /**
         * confirm (2131165544) and cancel (2131165522) are string IDs. They are not the button IDs
         * btnOK or dialog_btnCancel in Ids and find nothing when passed to findViewById.
         */
        public static final int confirm = 2131165544;
        
        public static final int promotion_for_loading = 2131165670;

        public static final int community_most_circle = 2131165543;
        public static final int no_filter_data = 2131165627;

        public static final int delete_for_loading = 2131165553;

    }

    /**
     * Drawable IDs, the kind that ContextCompat.getDrawable, ImageView.setImageResource and
     * View.setBackgroundResource take. Entries that differ only by a suffix, such as
     * apk_all_redbutton, apk_all_redbutton_up and apk_all_redbutton_frame, are independent IDs.
     * Nothing here links them, so any pairing has to be made where they are used.
     */
    public static final class Drawables {

        public static final int icon_next_selector = 2130838049;
        public static final int ic_delete_diarys = 2130837963;
        public static final int ic_default_user_head = 2130837961;

        public static final int loading_frame = 2130838050;
        public static final int top_loading_frame = 2130838140;
        public static final int roll_top = 2130838053;
        public static final int wheel_val = 2130838173;
        public static final int sel_click_bg = 2130838064;
        public static final int refresh_down = 2130838051;
        public static final int refresh_up = 2130838052;
        public static final int delete_selector = 2130837932;

        public static final int ic_web_top_close = 2130838048;
        public static final int ic_msg_float_btn_bg = 2130838012;

        public static final int apk_all_white = 2130837891;
        public static final int apk_all_kuang_selector = 2130837875;
        public static final int apk_all_spreadkuang = 2130837885;
        public static final int apk_all_lineone = 2130837877;

        public static final int apk_all_white_selector = 2130837892;

        public static final int back_layout = 2130837920;
        
        public static final int btn_red_selector = 2130837926;
        

        public static final int btn_brown_selector = 2130837925;
        
        public static final int apk_all_brownbutton_up = 2130837873;
        public static final int apk_all_brownbutton = 2130837872;
        
        public static final int bottom_bg = 2130837924;
        
        public static final int shape_load_dialog_bg = 2130838121;
        public static final int shape_apk_title_bg = 2130838101;
        public static final int shape_red_msg = 2130838122;
        public static final int apk_all_redbutton = 2130837880;
        public static final int apk_all_redbutton_frame = 2130837881;

        public static final int apk_all_topback = 2130837888;
        public static final int apk_all_kuang = 2130837874;
        public static final int apk_all_kuang_up = 2130837876;
        public static final int apk_photo_picker_checkbox_s = 2130837909;
        public static final int apk_photo_picker_checkbox = 2130837908;
        public static final int apk_image_chose_s = 2130837902;
        public static final int apk_image_chose = 2130837899;
        public static final int apk_image_chose_bg_s = 2130837901;
        public static final int apk_image_chose_bg = 2130837900;
        public static final int apk_all_rightarrow = 2130837883;
        public static final int apk_all_redbutton_up = 2130837882;

        public static final int apk_remind_noimage = 2130837911;

        public static final int apk_leading_dot_white = 2130837904;
        public static final int apk_leading_dot_grey = 2130837903;
        
        public static final int apk_all_whitebg_up = 2130837893;

        public static final int apk_all_topdelete = 2130837889;
        public static final int apk_all_topdelete_up = 2130837890;
        public static final int apk_all_newsbigbg = 2130837879;
        public static final int apk_all_bottom_bg = 2130837871;

        public static final int apk_all_rightarrow_up = 2130837884;
        
        public static final int apk_all_newsbg = 2130837878;
        
        public static final int apk_default_fillet_img_bg = 2130837897;
        public static final int apk_default_all_img_radius_bg = 2130837895;
        public static final int apk_default_all_img_bg = 2130837894;

        public static final int apk_newsbg = 2130837907;

        public static final int apk_sent_dot = 2130837914;
        public static final int apk_sent_dot_up = 2130837915;

        public static final int apk_sent_delet = 2130837912;
        public static final int apk_sent_delet_up = 2130837913;

        public static final int web_progress_style = 2130838172;
        public static final int apk_default_circle_img_bg = 2130837896;

        public static final int apk_default_titlebar_bg = 2130837898;
        public static final int shape_bg_globalfloor = 2130838102;
        /**
         * apk_top_loading_1 to apk_top_loading_4 hold 2130837916 to 2130837919, yet apk_loading
         * (2130837905) is declared between the third and the fourth. Declaration order carries no
         * meaning. A frame sequence should name the four fields rather than add an offset to the
         * first.
         */
        public static final int apk_top_loading_1 = 2130837916;
        public static final int apk_top_loading_2 = 2130837917;
        public static final int apk_top_loading_3 = 2130837918;
        public static final int apk_loading = 2130837905;
        public static final int apk_top_loading_4 = 2130837919;
        public static final int apk_loading_progress = 2130837906;
        public static final int banner_dot = 2130837922;
        public static final int banner_dot_up = 2130837923;
        public static final int banner_dian_bg = 2130837921;
        public static final int apk_all_startone = 2130837886;
        public static final int apk_all_starttow = 2130837887;
        
        public static final int apk_photo_picker_greendot = 2130837910;
        
    }

    /**
     * Animation resource IDs, the kind that AnimationUtils.loadAnimation accepts.
     * Activity.overridePendingTransition takes an enter ID and then an exit ID, and 0 for either
     * means no animation. Swapping the two arguments compiles but plays the wrong animation.
     */
    public static final class Animations {

        public static final int round_loading = 2131034143;

        /**
         * dialog_bottom_come (2131034139) and dialog_bottom_go (2131034140) are single animation
         * IDs. Window.setWindowAnimations instead takes a style ID from the Style group.
         */
        public static final int dialog_bottom_come = 2131034139;
        public static final int dialog_bottom_go = 2131034140;
        /**
         * activity_animation_none is an animation resource ID like its neighbours. It is not the 0
         * that overridePendingTransition treats as no animation.
         */
        public static final int activity_animation_none = 2131034124;
        public static final int activity_animation_new_in = 2131034122;
        public static final int activity_animation_new_out = 2131034123;

        public static final int activity_animation_old_in = 2131034125;
        public static final int activity_animation_old_out = 2131034126;
        public static final int activity_preview_image_in = 2131034127;

        public static final int activity_preview_image_out = 2131034128;
    }

    /**
     * Style resource IDs. A Dialog constructor that takes a theme, Context.setTheme and
     * Window.setWindowAnimations each expect such an ID, not an attribute ID from Styleable or a
     * layout ID.
     */
    public static final class Style {

        public static final int activity_bg = 2131296592;
        public static final int head_common_iv_left = 2131296646;

        public static final int head_common_tv_title = 2131296647;

        public static final int DialogBottomAnimation_NEW = 2131296437;

        public static final int divider = 2131296641;

        /**
         * Theme_dialog (2131296514) is a style ID. When passed as the theme argument of a Dialog
         * constructor, it applies from construction onward.
         */
        public static final int Theme_dialog = 2131296514;

    }

    /**
     * Attribute groups for reading view attributes. Each int[] is passed to
     * Context.obtainStyledAttributes(AttributeSet, int[]), and the returned TypedArray has one
     * slot per array entry in the same order. Each Group_attribute constant is the index of its
     * slot. The indexes are plain ints that are not tied to their array, so an index from one
     * group used on another group's TypedArray reads the wrong attribute.
     */
    public static final class Styleable {

        /**
         * IndicatorScrollGrallery has a single entry, so IndicatorScrollGrallery_indicatorRule, 0,
         * is its only valid index.
         */
        public static final int[] IndicatorScrollGrallery = { 0x7f010085 };
        /** <p>This symbol is the offset where the indicatorRule attribute's value can be found in the
         * {@link #IndicatorScrollGrallery} array. */
        public static final int IndicatorScrollGrallery_indicatorRule = 0;

        /**
         * GenericDraweeView has 24 entries, and the index constants below use each of 0 to 23
         * exactly once, though not in numeric order. Adding an attribute means inserting its ID at
         * its place in the array and moving every later index up by one. Otherwise each read
         * returns a neighbour's value.
         */
        public static final int[] GenericDraweeView = { 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
                0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078,
                0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
                0x7f010081, 0x7f010082, 0x7f010083 };
        /**
         * Worked example: after obtainStyledAttributes(attrs, GenericDraweeView), calling
         * getInt(GenericDraweeView_actualImageScaleType, fallback) reads slot 11, the twelfth
         * entry. When the XML sets no value for it, the fallback comes back unchanged. The
         * TypedArray should be recycled once all slots are read.
         */
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        /**
         * fadeDuration takes slot 0, the first array entry, though it is the third constant
         * declared.
         */
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_overlayImage = 13;
        /**
         * Each image attribute from placeholderImage through progressBarImage is followed by its
         * scale type, giving the slot pairs 2/3, 4/5, 6/7 and 8/9. progressBarAutoRotateInterval
         * then takes 10 and actualImageScaleType takes 11.
         */
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        /**
         * roundAsCircle through roundingBorderColor take the consecutive slots 15 to 23, which are
         * the last nine entries of the array.
         */
        public static final int GenericDraweeView_roundAsCircle = 15;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundBottomRight = 19;
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        /**
         * viewAspectRatio is slot 1, the second entry, though it is declared last. The order of
         * the constants does not follow slot order.
         */
        public static final int GenericDraweeView_viewAspectRatio = 1;

        /**
         * Three of HorizontalListView's four entries are framework attribute IDs, and the last is
         * the app's own. The array is in ascending numeric order, which obtainStyledAttributes
         * expects. A new attribute must therefore go in at its sorted place, and the indexes after
         * it must move up.
         */
        public static final int[] HorizontalListView = { 0x010100e0, 0x01010129, 0x010103a5, 0x7f010084 };
        /** <p>This symbol is the offset where the android:divider attribute's value can be
         * found in the {@link #HorizontalListView} array. */
        public static final int HorizontalListView_android_divider = 1;
        /** <p>This symbol is the offset where the android:fadingEdgeLength attribute's
         * value can be found in the {@link #HorizontalListView} array. */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        /** <p>This symbol is the offset where the android:requiresFadingEdge attribute's
         * value can be found in the {@link #HorizontalListView} array. */
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        /** <p>This symbol is the offset where the dividerWidth
         * attribute's value can be found in the {@link #HorizontalListView} array. */
        public static final int HorizontalListView_dividerWidth = 3;

        // Percent Support
        public static final int[] PercentLayout_Layout = { 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099,
                0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d };

        /** <p>This symbol is the offset where the layout_heightPercent attribute's
         * value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_heightPercent = 0x00000001;
        /** <p>This symbol is the offset where the layout_widthPercent attribute's
         * value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_widthPercent = 0x00000000;

        /** <p>This symbol is the offset where the layout_marginBottomPercent
         * attribute's value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 0x00000006;
        /** <p>This symbol is the offset where the layout_marginEndPercent
         * attribute's value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_marginEndPercent = 0x00000008;
        /** <p>This symbol is the offset where the layout_marginLeftPercent
         * attribute's value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 0x00000003;
        /** <p>This symbol is the offset where the layout_marginPercent attribute's
         * value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_marginPercent = 0x00000002;
        /** <p>This symbol is the offset where the layout_marginRightPercent
         * attribute's value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_marginRightPercent = 0x00000005;
        /** <p>This symbol is the offset where the layout_marginStartPercent
         * attribute's value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_marginStartPercent = 0x00000007;
        /** <p>This symbol is the offset where the layout_marginTopPercent
         * attribute's value can be found in the {@link #PercentLayout_Layout} array. */
        public static final int PercentLayout_Layout_layout_marginTopPercent = 0x00000004;

        /** Attributes that can be used with a PullToRefresh.
         * 
         * @see #PullToRefresh_adapterViewBackground
         * @see #PullToRefresh_headerBackground
         * @see #PullToRefresh_headerTextColor
         * @see #PullToRefresh_mode */
        public static final int[] PullToRefresh = { 0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3 };
        /** <p>This symbol is the offset where the adapterViewBackground attribute's
         * value can be found in the {@link #PullToRefresh} array. */
        public static final int PullToRefresh_adapterViewBackground = 0;

        /** <p>This symbol is the offset where the headerBackground attribute's
         * value can be found in the {@link #PullToRefresh} array. */
        public static final int PullToRefresh_headerBackground = 1;
        /** <p>This symbol is the offset where the headerTextColor attribute's value
         * can be found in the {@link #PullToRefresh} array. */
        public static final int PullToRefresh_headerTextColor = 2;
        /** <p>This symbol is the offset where the mode attribute's value can be
         * found in the {@link #PullToRefresh} array. */
        public static final int PullToRefresh_mode = 3;

        /**
         * StaggeredGridView has eight entries in slots 0 to 7. The three column counts fill 0 to 2
         * (column_count, then portrait, then landscape), and item_margin is 3. The grid paddings
         * run Left, Right, Top, Bottom over 4 to 7, which is not their declaration order below.
         */
        public static final int[] StaggeredGridView = { 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc,
                0x7f0100bd, 0x7f0100be, 0x7f0100bf };
        /** <p>This symbol is the offset where the column_count attribute's value
         * can be found in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_column_count = 0;
        /** <p>This symbol is the offset where the column_count_landscape attribute's
         * value can be found in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_column_count_landscape = 2;
        /** <p>This symbol is the offset where the column_count_portrait attribute's
         * value can be found in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_column_count_portrait = 1;
        /** <p>This symbol is the offset where the item_margin attribute's value can
         * be found in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_item_margin = 3;
        /** <p>This symbol is the offset where the grid_paddingBottom attribute's
         * value can be found in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_grid_paddingBottom = 7;
        /** <p>This symbol is the offset where the grid_paddingLeft attribute's
         * value can be found in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_grid_paddingLeft = 4;
        /** <p>This symbol is the offset where the grid_paddingRight attribute's
         * value can be found in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_grid_paddingRight = 5;
        /** <p>This symbol is the offset where the grid_paddingTop attribute's value
         * can be found in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_grid_paddingTop = 6;
        
        /** Attributes that can be used with a YiPageIndicator.
         * 
         * @see #YiPageIndicator_normalIndicator
         * @see #YiPageIndicator_currentIndicator */
        public static final int[] YiPageIndicator = { 0x7f010168, 0x7f010169 };
        /** <p>This symbol is the offset where the normalIndicator attribute's
         * value can be found in the {@link #YiPageIndicator} array. */
        public static final int YiPageIndicator_normalIndicator = 0;

        /** <p>This symbol is the offset where the currentIndicator attribute's
         * value can be found in the {@link #YiPageIndicator} array. */
        public static final int YiPageIndicator_currentIndicator = 1;
    }

    /**
     * Dimension IDs. Resources.getDimension returns a float pixel size, getDimensionPixelSize
     * rounds it and keeps any nonzero size at least one pixel, and getDimensionPixelOffset
     * truncates. The number in names such as dp_value_17 or text_size_18 is part of the name only;
     * the size comes from the resource for the current configuration.
     */
    public static final class Dimens {

        public static final int text_size_m = 2131231006;

        public static final int text_size_s = 2131231007;
        
        public static final int text_size_xs = 2131231010;

        public static final int text_size_l = 2131231005;

        public static final int text_size_xl = 2131231009;
        
        /**
         * dp_value_17 (2131230890) is an ID, not 17. Passing it straight to setPadding would pad
         * by that number of pixels, so it must first go through getDimensionPixelSize.
         */
        public static final int dp_value_17 = 2131230890;

        public static final int dp_value_0_8 = 2131230881;

        public static final int dp_value_1 = 2131230882;

        public static final int dp_value_20 = 2131230894;

        /**
         * TextView.setTextSize(float) takes scaled pixels, while getDimension returns pixels. A
         * text_size_ value resolved that way should be set with TypedValue.COMPLEX_UNIT_PX, or it
         * is scaled twice.
         */
        public static final int text_size_18 = 2131230998;

        public static final int text_size_16 = 2131230997;
        
        public static final int text_size_13 = 2131230994;
        
        public static final int text_size_10 = 2131230991;
        
        public static final int text_lineSpacing = 2131230990;
        
        public static final int dp_value_15 = 2131230888;
        
        public static final int dp_value_14 = 2131230887;
        
        public static final int dp_value_13 = 2131230886;
        
        public static final int dp_value_12 = 2131230885;

        public static final int dp_value_11 = 2131230884;
        
        public static final int dp_value_10 = 2131230883;

        public static final int space_s = 2131230974;
        
        
        public static final int dp_value_75 = 2131230912;

        public static final int dp_value_70 = 2131230911;

        public static final int list_icon_height_60 = 2131230942;

        public static final int dp_value_50 = 2131230908;

        public static final int dp_value_48 = 2131230905;

        public static final int list_icon_height_48 = 2131230939;

        public static final int dp_value_45 = 2131230904;

        public static final int dp_value_40 = 2131230903;

        public static final int home_bottom_margin = 2131230926;

        public static final int list_icon_height_40 = 2131230938;

        public static final int dp_value_35 = 2131230901;

        /** 头像高度 */
        public static final int space_user_image_height = 2131230976;

        public static final int list_icon_height_35 = 2131230937;

        public static final int dp_value_32 = 2131230900;

        public static final int list_icon_height_32 = 2131230936;

        public static final int dp_value_30 = 2131230899;

        public static final int list_icon_height_30 = 2131230935;

        public static final int dp_value_28 = 2131230897;

        public static final int dp_value_24 = 2131230896;

        public static final int list_icon_height_24 = 2131230933;

        public static final int list_icon_height_20 = 2131230932;

        public static final int dp_value_18 = 2131230891;

        public static final int dp_value_8 = 2131230913;

        public static final int space_xxs = 2131230981;

        public static final int divider_height_xxs = 2131230878;

        public static final int dp_value_7 = 2131230910;

        public static final int dp_value_6 = 2131230909;

        public static final int space_list_item = 2131230969;

        public static final int dp_value_5 = 2131230907;

        public static final int divider_height_xxxxs = 2131230880;

        public static final int dp_value_4 = 2131230902;

        public static final int divider_height_xxxs = 2131230879;

        public static final int space_list_item_small = 2131230970;

        public static final int dp_value_3 = 2131230898;

        public static final int dp_value_180 = 2131230892;
        public static final int dp_value_150 = 2131230889;
        public static final int dp_value_225 = 2131230895;
        public static final int dp_value_49 = 2131230906;
        public static final int dp_value_2 = 2131230893;

        public static final int space_s_new = 2131230975;

        public static final int text_size_15 = 2131230996;

        public static final int text_size_14 = 2131230995;

        public static final int text_size_12 = 2131230993;
        public static final int text_size_11 = 2131230992;

        public static final int text_size_7 = 2131231003;

        public static final int list_icon_height_72 = 2131230945;

        public static final int list_icon_height_70 = 2131230944;

        public static final int list_icon_height_64 = 2131230943;

        public static final int list_icon_height_56 = 2131230941;

        public static final int list_icon_height_50 = 2131230940;
        public static final int space_l = 2131230968;

        public static final int synchronous_btn_margin = 2131230987;

        public static final int space_xs = 2131230978;

        public static final int space_xxs_less = 2131230982;

        public static final int space_m = 2131230973;

        public static final int synchronous_text_size = 2131230988;

        public static final int text_size_xxxl = 2131231015;

        public static final int text_size_xxl = 2131231012;

        public static final int space_xxxs_new = 2131230985;

        public static final int space_xxxxs = 2131230986;

        public static final int space_xxxs = 2131230984;

        public static final int space_xxxl = 2131230983;

        public static final int title_button_height = 2131231016;
        public static final int space_xs_new = 2131230979;
        
        public static final int actionbar_item_hight=2131230792;
        
        /** 标题台高度 **/
        public static final int actionbar_top_height=2131230793;

        public static final int space_xl = 2131230977;

        /** 主页顶部图片logo高度 **/
        public static final int logo_height = 2131230950;
        
        /** 等比例图片的最大高度 **/
        public static final int img_on_list_max_height = 2131230929;

        public static final int space_xxl = 2131230980;

        public static final int emoji_layout_height = 2131230914;
        
        public static final int title_height = 2131231017;

        /**
         * title_height, titlebar_height, home_title_height, title_height_half and
         * title_height_double are five independent resources. Half and double are not computed
         * from title_height here, so changing one in the resource files leaves the others as they
         * were.
         */
        public static final int titlebar_height = 2131231020;

        public static final int text_size_7s = 2131231004;

        public static final int home_title_height = 2131230928;
        public static final int title_height_half = 2131231019;
        public static final int title_height_double = 2131231018;

        public static final int text_size_s_less = 2131231008;
        
        public static final int text_size_30 = 2131231002;
        
        public static final int text_size_24 =2131231001; 

        public static final int text_size_xs_less = 2131231011;
        
        public static final int text_size_20 = 2131230999;
        public static final int text_size_22 = 2131231000;
        
        public static final int home_bottom_margin_nagative = 2131230927;
        
        public static final int setting_item_height = 2131230962;
        
        public static final int list_icon_height_27 = 2131230934;
        public static final int list_icon_height_100 = 2131230930;
        
        public static final int list_icon_height_90 = 2131230948;
        
        public static final int list_icon_height_96 = 2131230949;

        public static final int list_icon_height_80 = 2131230947;
        
        public static final int list_icon_height_15 = 2131230931;
        
        public static final int space_list_top_withoutwave = 2131230971;
        public static final int space_list_top_withwave = 2131230972;
        
        public static final int list_icon_height_8 = 2131230946;
        
        public static final int space_divider_left_margin = 2131230967;
        public static final int text_size_xxs = 2131231013;
        public static final int text_size_xxs_more = 2131231014;
    }

    /**
     * Colour resource IDs. ContextCompat.getColor turns one into an ARGB colour int.
     * setTextColor(int) and setBackgroundColor(int) take that colour, not the ID, so passing a
     * field here to them directly compiles and draws an unrelated colour instead of failing.
     */
    public static final class Colors {

        public static final int xiyou_purple_color = 2131558626;
        public static final int xiyou_translucent = 2131558629;
        /** 白色 */
        public static final int xiyou_white = 2131558630;
        public static final int xiyou_red = 2131558628;
        /** 黑色 */
        public static final int xiyou_black = 2131558608;
        public static final int xiyou_bg_color = 2131558607;
        
        public static final int xiyou_pink = 2131558625;
        public static final int xiyou_hint = 2131558619;
        public static final int bg_transparent = 2131558480;
        public static final int xiyou_keyboard_line = 2131558620;
        public static final int xiyou_blue_o2o = 2131558610;
        public static final int xiyou_blue = 2131558609;
        public static final int x_rect = 2131558606;
        public static final int xiyou_brown = 2131558611;
        public static final int xiyou_orange = 2131558624;
        public static final int xiyou_green = 2131558617;
        public static final int xiyou_yellow = 2131558632;
        public static final int xiyou_purse = 2131558627;
        public static final int xiyou_category_color = 2131558612;
        public static final int xiyou_gray = 2131558615;
        public static final int xiyou_green_boss = 2131558618;
        public static final int mm_gray_write = 2131558538;
        public static final int xiyou_yunqi_txt = 2131558633;
        public static final int xiyou_dotted_line = 2131558614;
        public static final int xiyou_love_line = 2131558621;
        public static final int top_tab_text_color_pre = 2131558590;
        public static final int xiyou_coin_yellow = 2131558613;
        public static final int xiyou_white_50_percent_transparency = 2131558631;
        public static final int xiyou_gray_bg = 2131558616;
        public static final int home_tab_text_color_nor = 2131558521;
        public static final int home_tab_text_color_pre = 2131558522;
        
        public static final int mm_white = 2131558548;
        public static final int mm_diary_time = 2131558535;
        public static final int mm_grayish= 2131558539;
        public static final int mm_gray= 2131558537;
        public static final int mm_pink= 2131558543;
        public static final int mm_red= 2131558544;
        public static final int mm_normal_red= 2131558542;
        public static final int mm_title_bg= 2131558546;
        public static final int mm_black_title= 2131558532;
        public static final int mm_dividingLine= 2131558536;
        public static final int mm_user_profile= 2131558547;
        public static final int mm_lightGrey= 2131558541;
        public static final int mm_indicator_circle_s= 2131558540;
        public static final int mm_diary_name_color= 2131558534;
        public static final int mm_red_deep= 2131558545;
        public static final int mm_default_pic_bg= 2131558533;
        public static final int mm_black= 2131558531;
        
        public static final int home_white_alpha = 2131558523;

        public static final int column_gray = 2131558495;

        public static final int rcharview_cover_range_green = 2131558567;
        public static final int rcharview_circle_line_green = 2131558561;
        public static final int rcharview_circle_line_orange = 2131558562;
        public static final int rcharview_circle_line_pink = 2131558563;
        public static final int rcharview_circle_line_purple = 2131558564;

        public static final int rcharview_grid_line_color = 2131558569;
        public static final int rcharview_lable_color_dark = 2131558570;
        public static final int rcharview_lable_color_light = 2131558571;
        public static final int rcharview_cover_range_gray = 2131558566;
        public static final int rcharview_balloon_indicator_color = 2131558558;
        public static final int rcharview_balloon_indicator_shadow_color = 2131558560;
        public static final int rcharview_balloon_indicator_disable_color = 2131558559;
        public static final int rcharview_cover_range_blue = 2131558565;
        public static final int rcharview_cover_range_red = 2131558568;

        public static final int xiyou_my_mode_night = 2131558623;
        public static final int xiyou_my_activity_title_color = 2131558622;
        public static final int schedule_track_time_line = 2131558574;
        public static final int txt_count = 2131558594;

        /**
         * wheel_line_color and wheel_line_color_night are separate IDs, so choosing between them
         * is up to the caller. A resource in a night-qualified folder would instead be chosen by
         * the system under a single ID.
         */
        public static final int wheel_line_color = 2131558603;
        public static final int wheel_line_color_night = 2131558604;
        public static final int trans_color = 2131558591;

        /**
         * globalFloor (2131558516) is a colour ID. The drawable shape_bg_globalfloor in Drawables
         * is a different resource with its own ID.
         */
        public static final int globalFloor = 2131558516;

        public static final int dynamic_image_bg = 2131558509;

        /**
         * top_tab_text_color_nor (2131558589) and top_tab_text_color_pre (2131558590) are two
         * plain colour IDs with adjacent values, as are the home_tab_ pair above. Nothing here
         * ties either pair together; any switching between them happens where they are used.
         */
        public static final int top_tab_text_color_nor = 2131558589;
    }
}

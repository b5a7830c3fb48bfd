/*
 * Holds fixed int constants in four nested classes, which other code reads by qualified name such
 * as R2.Id.chat_send; nothing here computes, loads or checks a value. Each nested class keeps to
 * its own numeric band: Drawable2 spans 2130837563 to 2130838174, Layout 2130968637 to 2130968888,
 * Style 2131296375 to 2131296660 and Id 2131623936 to 2131625123. The bands do not overlap, so a
 * value from one class never equals a value from another. Every field is a static final int set
 * from a literal, so Java treats it as a compile-time constant and copies the number into each
 * class that uses it; a changed value reaches callers only after they are recompiled.
 */
package com.alibaba.sdk.android.resources;

/**
 * Holds only static nested classes and declares no fields or methods of its own, so an instance
 * built through the implicit constructor carries nothing; all use goes through the nested class
 * names.
 */
public final class R2 {
    /**
     * Listed in strictly ascending numeric order from top to bottom, so no value repeats within
     * this class. From aliwx_alert_dialog_item_bg (2130837563) down to
     * demo_reply_bar_location_press (2130837935), each entry is exactly one more than the one
     * above it, which gives 373 unbroken values. After that the numbers jump, first to 2130837961
     * at ic_default_user_head.
     */
    public static final class Drawable2 {
        /**
         * Within the unbroken run, an entry's value is 2130837563 plus the number of entries above
         * it in this class; for example aliwx_arrow, second in the list, is 2130837563 + 1 =
         * 2130837564. Inserting a new name inside the run while keeping it unbroken shifts every
         * value below it by one.
         */
        public static final int aliwx_alert_dialog_item_bg = 2130837563;
        public static final int aliwx_arrow = 2130837564;
        public static final int aliwx_as6 = 2130837565;
        public static final int aliwx_at6 = 2130837566;
        public static final int aliwx_audio_unread = 2130837567;
        public static final int aliwx_bg_source = 2130837568;
        public static final int aliwx_blue_button_bg_nor = 2130837569;
        public static final int aliwx_blue_button_bg_p = 2130837570;
        public static final int aliwx_btn_add = 2130837571;
        public static final int aliwx_btn_disable = 2130837572;
        public static final int aliwx_btn_search_bar = 2130837573;
        public static final int aliwx_btn_text_color = 2130837574;
        public static final int aliwx_center_audio_backgroud_from = 2130837575;
        public static final int aliwx_chat_tribe_profile = 2130837576;
        /**
         * The three chatfrom_play entries take 2130837577 to 2130837579, and the r01 to r03
         * entries right after them take 2130837580 to 2130837582. Nothing here gathers them into
         * an array, so code that steps through them by number has to name each field itself.
         */
        public static final int aliwx_chatfrom_play_01 = 2130837577;
        public static final int aliwx_chatfrom_play_02 = 2130837578;
        public static final int aliwx_chatfrom_play_03 = 2130837579;
        public static final int aliwx_chatfrom_play_r01 = 2130837580;
        public static final int aliwx_chatfrom_play_r02 = 2130837581;
        public static final int aliwx_chatfrom_play_r03 = 2130837582;
        /**
         * The f1 to f3 entries continue straight on from chatfrom_play_r03 as 2130837583,
         * 2130837584 and 2130837585, so the nine play and playing entries from 2130837577 on form
         * one gap-free block.
         */
        public static final int aliwx_chatto_voice_playing_f1 = 2130837583;
        public static final int aliwx_chatto_voice_playing_f2 = 2130837584;
        public static final int aliwx_chatto_voice_playing_f3 = 2130837585;
        /**
         * The base name comes first (2130837586), followed by the _normal (2130837587) and _press
         * (2130837588) variants, because the list is in name order and a shorter prefix sorts
         * first.
         */
        public static final int aliwx_cloud_msg_forget_password = 2130837586;
        public static final int aliwx_cloud_msg_forget_password_normal = 2130837587;
        public static final int aliwx_cloud_msg_forget_password_press = 2130837588;
        /**
         * The first, second and third grade colour entries are consecutive at 2130837589,
         * 2130837590 and 2130837591, matching the order of their names.
         */
        public static final int aliwx_column_first_grade_color = 2130837589;
        public static final int aliwx_column_second_grade_color = 2130837590;
        public static final int aliwx_column_third_grade_color = 2130837591;
        /**
         * The ten aliwx_comment_l entries take 2130837592 to 2130837601 and the ten
         * aliwx_comment_r entries take 2130837604 to 2130837613. Each _r value is its _l
         * counterpart plus 12; for example aliwx_comment_l_green is 2130837594 and
         * aliwx_comment_r_green is 2130837606.
         */
        public static final int aliwx_comment_l = 2130837592;
        public static final int aliwx_comment_l_bg = 2130837593;
        public static final int aliwx_comment_l_green = 2130837594;
        public static final int aliwx_comment_l_green_bg = 2130837595;
        public static final int aliwx_comment_l_green_press = 2130837596;
        public static final int aliwx_comment_l_nested = 2130837597;
        public static final int aliwx_comment_l_orange = 2130837598;
        public static final int aliwx_comment_l_orange_bg = 2130837599;
        public static final int aliwx_comment_l_orange_press = 2130837600;
        public static final int aliwx_comment_l_press = 2130837601;
        /**
         * The two middle entries, 2130837602 and 2130837603, sit between the l and r groups. They
         * account for two of the twelve steps that separate each l entry from its r counterpart,
         * along with the two r entries that sort before them.
         */
        public static final int aliwx_comment_middle_n = 2130837602;
        public static final int aliwx_comment_middle_p = 2130837603;
        public static final int aliwx_comment_r = 2130837604;
        public static final int aliwx_comment_r_bg = 2130837605;
        public static final int aliwx_comment_r_green = 2130837606;
        public static final int aliwx_comment_r_green_bg = 2130837607;
        public static final int aliwx_comment_r_green_press = 2130837608;
        public static final int aliwx_comment_r_nested = 2130837609;
        public static final int aliwx_comment_r_orange = 2130837610;
        public static final int aliwx_comment_r_orange_bg = 2130837611;
        public static final int aliwx_comment_r_orange_press = 2130837612;
        public static final int aliwx_comment_r_press = 2130837613;
        /**
         * The six back button entries run from 2130837614 to 2130837619: the two _bg entries
         * first, then normal and pressed, then the white normal and white pressed pair.
         */
        public static final int aliwx_common_back_btn_bg = 2130837614;
        public static final int aliwx_common_back_btn_bg_white = 2130837615;
        public static final int aliwx_common_back_btn_normal = 2130837616;
        public static final int aliwx_common_back_btn_pressed = 2130837617;
        public static final int aliwx_common_back_btn_white_normal = 2130837618;
        public static final int aliwx_common_back_btn_white_pressed = 2130837619;
        public static final int aliwx_common_blue_btn_bg = 2130837620;
        /**
         * The check background entry (2130837621) comes before its normal (2130837622) and pressed
         * (2130837623) checkbox entries because of name order, not because of any link this class
         * sets up between them.
         */
        public static final int aliwx_common_check_bg = 2130837621;
        public static final int aliwx_common_checkbox_normal = 2130837622;
        public static final int aliwx_common_checkbox_pressed = 2130837623;
        public static final int aliwx_common_dialog_white_bg = 2130837624;
        public static final int aliwx_common_double_line = 2130837625;
        public static final int aliwx_common_grey_btn_bg = 2130837626;
        public static final int aliwx_common_grey_btn_textcolor = 2130837627;
        public static final int aliwx_common_white_btn_bg = 2130837628;
        public static final int aliwx_commont_title_btn_text = 2130837629;
        /**
         * The two default photo entries are 2130837630 and 2130837631, and the two fail photo
         * entries further down are 2130837638 and 2130837639. In each pair the _right entry is one
         * more than the other.
         */
        public static final int aliwx_default_photo = 2130837630;
        public static final int aliwx_default_photo_right = 2130837631;
        public static final int aliwx_divider = 2130837632;
        public static final int aliwx_download_original_button = 2130837633;
        public static final int aliwx_editor_more_normal = 2130837634;
        public static final int aliwx_editor_more_pressed = 2130837635;
        public static final int aliwx_empty_head = 2130837636;
        public static final int aliwx_emptystate_fail_image = 2130837637;
        public static final int aliwx_fail_photo_left = 2130837638;
        public static final int aliwx_fail_photo_right = 2130837639;
        public static final int aliwx_friend_item_bg = 2130837640;
        /**
         * The search icon entry is 2130837641 and its _pressed variant is the next value,
         * 2130837642.
         */
        public static final int aliwx_friends_search_icon = 2130837641;
        public static final int aliwx_friends_search_icon_pressed = 2130837642;
        public static final int aliwx_goto_chat_list_bottom_bg = 2130837643;
        public static final int aliwx_goto_chat_list_bottom_icon = 2130837644;
        public static final int aliwx_gray_button_bg_nor = 2130837645;
        public static final int aliwx_gray_button_bg_p = 2130837646;
        /**
         * The unnumbered voice entry is 2130837648, and voice2, voice3 and voice4 follow as
         * 2130837649 to 2130837651, so the set has four gap-free values with no field named
         * voice1.
         */
        public static final int aliwx_head_default = 2130837647;
        public static final int aliwx_hold_to_speak_icon_voice = 2130837648;
        public static final int aliwx_hold_to_speak_icon_voice2 = 2130837649;
        public static final int aliwx_hold_to_speak_icon_voice3 = 2130837650;
        public static final int aliwx_hold_to_speak_icon_voice4 = 2130837651;
        public static final int aliwx_ic_pulltorefresh_arrow = 2130837652;
        /**
         * The select and unselect pairs for the rec and send tabs run 2130837653 to 2130837656:
         * rec_tab_select 53, rec_tab_unselect 54, send_tab_select 55, send_tab_unselect 56 (last
         * two digits shown).
         */
        public static final int aliwx_icon_rec_tab_select = 2130837653;
        public static final int aliwx_icon_rec_tab_unselect = 2130837654;
        public static final int aliwx_icon_send_tab_select = 2130837655;
        public static final int aliwx_icon_send_tab_unselect = 2130837656;
        public static final int aliwx_image_download_fail_view = 2130837657;
        public static final int aliwx_image_viewer_bg = 2130837658;
        public static final int aliwx_imageviewer_btn_bg_d = 2130837659;
        public static final int aliwx_imageviewer_btn_bg_n = 2130837660;
        public static final int aliwx_img_loading = 2130837661;
        public static final int aliwx_input_status_image = 2130837662;
        public static final int aliwx_input_text_bg = 2130837663;
        public static final int aliwx_loading_progress = 2130837664;
        public static final int aliwx_location_msg_bg = 2130837665;
        public static final int aliwx_msg_unsent = 2130837666;
        public static final int aliwx_my_progress = 2130837667;
        public static final int aliwx_news_background = 2130837668;
        public static final int aliwx_no_network_icn = 2130837669;
        public static final int aliwx_notification_bg = 2130837670;
        /**
         * The four photo state entries are consecutive from 2130837671 to 2130837674, group before
         * self and offline before online, as name order places them.
         */
        public static final int aliwx_photo_group_offline = 2130837671;
        public static final int aliwx_photo_group_online = 2130837672;
        public static final int aliwx_photo_self_offline = 2130837673;
        public static final int aliwx_photo_self_online = 2130837674;
        public static final int aliwx_pic_more_bg = 2130837675;
        /**
         * The picture select entries take 2130837676 (plain) and 2130837677 (_titlebar), and the
         * unselect entries follow as 2130837678 and 2130837679.
         */
        public static final int aliwx_picture_select = 2130837676;
        public static final int aliwx_picture_select_titlebar = 2130837677;
        public static final int aliwx_picture_unselect = 2130837678;
        public static final int aliwx_picture_unselect_titlebar = 2130837679;
        public static final int aliwx_pub_bg_emple = 2130837680;
        public static final int aliwx_receive_tab_icon = 2130837681;
        public static final int aliwx_record_bg = 2130837682;
        public static final int aliwx_record_btn_bg = 2130837683;
        /**
         * The plain, green and orange record button backgrounds are consecutive at 2130837683,
         * 2130837684 and 2130837685.
         */
        public static final int aliwx_record_btn_green_bg = 2130837684;
        public static final int aliwx_record_btn_orange_bg = 2130837685;
        public static final int aliwx_record_delete = 2130837686;
        public static final int aliwx_record_dialog_bg1 = 2130837687;
        public static final int aliwx_record_dialog_bg2 = 2130837688;
        public static final int aliwx_record_not_send = 2130837689;
        /**
         * Each pressed entry equals its normal counterpart plus 3: normal_bg 2130837690 pairs with
         * pressed_bg 2130837693, green 2130837691 with 2130837694, and orange 2130837692 with
         * 2130837695.
         */
        public static final int aliwx_recordbutton_normal_bg = 2130837690;
        public static final int aliwx_recordbutton_normal_bg_green = 2130837691;
        public static final int aliwx_recordbutton_normal_bg_orange = 2130837692;
        public static final int aliwx_recordbutton_pressed_bg = 2130837693;
        public static final int aliwx_recordbutton_pressed_bg_green = 2130837694;
        public static final int aliwx_recordbutton_pressed_bg_orange = 2130837695;
        /**
         * The refresh toast background, failed and suc entries are consecutive from 2130837696 to
         * 2130837698.
         */
        public static final int aliwx_refresh_toast_bg = 2130837696;
        public static final int aliwx_refresh_toast_failed = 2130837697;
        public static final int aliwx_refresh_toast_suc = 2130837698;
        /**
         * The album and camera entries each come as a trio of base, _nor and _press: album is
         * 2130837699 to 2130837701 and camera is 2130837702 to 2130837704. The expand, face and
         * record entries below use _normal and _pressed suffixes instead.
         */
        public static final int aliwx_reply_bar_album = 2130837699;
        public static final int aliwx_reply_bar_album_nor = 2130837700;
        public static final int aliwx_reply_bar_album_press = 2130837701;
        public static final int aliwx_reply_bar_camera = 2130837702;
        public static final int aliwx_reply_bar_camera_nor = 2130837703;
        public static final int aliwx_reply_bar_camera_press = 2130837704;
        /**
         * The reply bar entries from close_normal (2130837705) to text_pressed (2130837717) carry
         * on the same unbroken count, so the reply bar block as a whole spans 19 values from
         * 2130837699.
         */
        public static final int aliwx_reply_bar_close_normal = 2130837705;
        public static final int aliwx_reply_bar_close_pressed = 2130837706;
        public static final int aliwx_reply_bar_expand = 2130837707;
        public static final int aliwx_reply_bar_expand_normal = 2130837708;
        public static final int aliwx_reply_bar_expand_pressed = 2130837709;
        public static final int aliwx_reply_bar_face_bg = 2130837710;
        public static final int aliwx_reply_bar_face_normal = 2130837711;
        public static final int aliwx_reply_bar_face_pressed = 2130837712;
        public static final int aliwx_reply_bar_record = 2130837713;
        public static final int aliwx_reply_bar_record_normal = 2130837714;
        public static final int aliwx_reply_bar_record_pressed = 2130837715;
        public static final int aliwx_reply_bar_text_normal = 2130837716;
        public static final int aliwx_reply_bar_text_pressed = 2130837717;
        /**
         * The room head default entry (2130837718) is one below aliwx_s001, which is why every
         * sNNN entry below equals 2130837718 + NNN.
         */
        public static final int aliwx_room_head_default = 2130837718;
        /**
         * The aliwx_s001 to aliwx_s099 entries take 99 consecutive values. Entry sNNN equals
         * 2130837718 + NNN; for example aliwx_s050 is 2130837718 + 50 = 2130837768, and aliwx_s099
         * is 2130837817.
         */
        public static final int aliwx_s001 = 2130837719;
        public static final int aliwx_s002 = 2130837720;
        public static final int aliwx_s003 = 2130837721;
        public static final int aliwx_s004 = 2130837722;
        public static final int aliwx_s005 = 2130837723;
        public static final int aliwx_s006 = 2130837724;
        public static final int aliwx_s007 = 2130837725;
        public static final int aliwx_s008 = 2130837726;
        public static final int aliwx_s009 = 2130837727;
        public static final int aliwx_s010 = 2130837728;
        public static final int aliwx_s011 = 2130837729;
        public static final int aliwx_s012 = 2130837730;
        public static final int aliwx_s013 = 2130837731;
        public static final int aliwx_s014 = 2130837732;
        public static final int aliwx_s015 = 2130837733;
        public static final int aliwx_s016 = 2130837734;
        public static final int aliwx_s017 = 2130837735;
        public static final int aliwx_s018 = 2130837736;
        public static final int aliwx_s019 = 2130837737;
        public static final int aliwx_s020 = 2130837738;
        public static final int aliwx_s021 = 2130837739;
        public static final int aliwx_s022 = 2130837740;
        public static final int aliwx_s023 = 2130837741;
        public static final int aliwx_s024 = 2130837742;
        public static final int aliwx_s025 = 2130837743;
        public static final int aliwx_s026 = 2130837744;
        public static final int aliwx_s027 = 2130837745;
        public static final int aliwx_s028 = 2130837746;
        public static final int aliwx_s029 = 2130837747;
        public static final int aliwx_s030 = 2130837748;
        public static final int aliwx_s031 = 2130837749;
        public static final int aliwx_s032 = 2130837750;
        public static final int aliwx_s033 = 2130837751;
        public static final int aliwx_s034 = 2130837752;
        public static final int aliwx_s035 = 2130837753;
        public static final int aliwx_s036 = 2130837754;
        public static final int aliwx_s037 = 2130837755;
        public static final int aliwx_s038 = 2130837756;
        public static final int aliwx_s039 = 2130837757;
        public static final int aliwx_s040 = 2130837758;
        public static final int aliwx_s041 = 2130837759;
        public static final int aliwx_s042 = 2130837760;
        public static final int aliwx_s043 = 2130837761;
        public static final int aliwx_s044 = 2130837762;
        public static final int aliwx_s045 = 2130837763;
        public static final int aliwx_s046 = 2130837764;
        public static final int aliwx_s047 = 2130837765;
        public static final int aliwx_s048 = 2130837766;
        public static final int aliwx_s049 = 2130837767;
        public static final int aliwx_s050 = 2130837768;
        public static final int aliwx_s051 = 2130837769;
        public static final int aliwx_s052 = 2130837770;
        public static final int aliwx_s053 = 2130837771;
        public static final int aliwx_s054 = 2130837772;
        public static final int aliwx_s055 = 2130837773;
        public static final int aliwx_s056 = 2130837774;
        public static final int aliwx_s057 = 2130837775;
        public static final int aliwx_s058 = 2130837776;
        public static final int aliwx_s059 = 2130837777;
        public static final int aliwx_s060 = 2130837778;
        public static final int aliwx_s061 = 2130837779;
        public static final int aliwx_s062 = 2130837780;
        public static final int aliwx_s063 = 2130837781;
        public static final int aliwx_s064 = 2130837782;
        public static final int aliwx_s065 = 2130837783;
        public static final int aliwx_s066 = 2130837784;
        public static final int aliwx_s067 = 2130837785;
        public static final int aliwx_s068 = 2130837786;
        public static final int aliwx_s069 = 2130837787;
        public static final int aliwx_s070 = 2130837788;
        public static final int aliwx_s071 = 2130837789;
        public static final int aliwx_s072 = 2130837790;
        public static final int aliwx_s073 = 2130837791;
        public static final int aliwx_s074 = 2130837792;
        public static final int aliwx_s075 = 2130837793;
        public static final int aliwx_s076 = 2130837794;
        public static final int aliwx_s077 = 2130837795;
        public static final int aliwx_s078 = 2130837796;
        public static final int aliwx_s079 = 2130837797;
        public static final int aliwx_s080 = 2130837798;
        public static final int aliwx_s081 = 2130837799;
        public static final int aliwx_s082 = 2130837800;
        public static final int aliwx_s083 = 2130837801;
        public static final int aliwx_s084 = 2130837802;
        public static final int aliwx_s085 = 2130837803;
        public static final int aliwx_s086 = 2130837804;
        public static final int aliwx_s087 = 2130837805;
        public static final int aliwx_s088 = 2130837806;
        public static final int aliwx_s089 = 2130837807;
        public static final int aliwx_s090 = 2130837808;
        public static final int aliwx_s091 = 2130837809;
        public static final int aliwx_s092 = 2130837810;
        public static final int aliwx_s093 = 2130837811;
        public static final int aliwx_s094 = 2130837812;
        public static final int aliwx_s095 = 2130837813;
        public static final int aliwx_s096 = 2130837814;
        public static final int aliwx_s097 = 2130837815;
        public static final int aliwx_s098 = 2130837816;
        public static final int aliwx_s099 = 2130837817;
        /**
         * The search entries run from 2130837818 to 2130837822, straight after aliwx_s099, with
         * the delete background, normal and pressed entries in the middle as 2130837819 to
         * 2130837821.
         */
        public static final int aliwx_search_icon = 2130837818;
        public static final int aliwx_search_icon_delete_bg = 2130837819;
        public static final int aliwx_search_icon_delete_normal = 2130837820;
        public static final int aliwx_search_icon_delete_pressed = 2130837821;
        public static final int aliwx_search_text_bg = 2130837822;
        /**
         * aliwx_selected (2130837823) and aliwx_unselected (2130837867) are far apart because each
         * takes its slot in name order, not next to the other.
         */
        public static final int aliwx_selected = 2130837823;
        /**
         * The off and on entries for the send original button are consecutive at 2130837824 and
         * 2130837825.
         */
        public static final int aliwx_send_original_btn_off = 2130837824;
        public static final int aliwx_send_original_btn_on = 2130837825;
        public static final int aliwx_send_tab_icon = 2130837826;
        public static final int aliwx_shanchu_dw = 2130837827;
        public static final int aliwx_shanchu_nm = 2130837828;
        /**
         * The smily entries run from 2130837829 to 2130837833: delete background, tab background,
         * tab normal, tab selected and text colour.
         */
        public static final int aliwx_smily_delete_bg = 2130837829;
        public static final int aliwx_smily_tab_bg = 2130837830;
        public static final int aliwx_smily_tab_normal = 2130837831;
        public static final int aliwx_smily_tab_selected = 2130837832;
        public static final int aliwx_smily_text_color = 2130837833;
        public static final int aliwx_sysmsgbg = 2130837834;
        public static final int aliwx_time_text_view_border = 2130837835;
        public static final int aliwx_title_loading_normal = 2130837836;
        /**
         * The tooltip button entries run from 2130837837 to 2130837844. First, last and middle
         * each come with a _checked value one higher; for example tooltip_button_first is
         * 2130837838 and its checked form is 2130837839.
         */
        public static final int aliwx_tooltip_button = 2130837837;
        public static final int aliwx_tooltip_button_first = 2130837838;
        public static final int aliwx_tooltip_button_first_checked = 2130837839;
        public static final int aliwx_tooltip_button_last = 2130837840;
        public static final int aliwx_tooltip_button_last_checked = 2130837841;
        public static final int aliwx_tooltip_button_middle = 2130837842;
        public static final int aliwx_tooltip_button_middle_checked = 2130837843;
        public static final int aliwx_tooltip_button_middle_with_right = 2130837844;
        public static final int aliwx_tooltip_icon_f = 2130837845;
        public static final int aliwx_tooltip_icon_nf = 2130837846;
        public static final int aliwx_tooltip_listview_divider = 2130837847;
        public static final int aliwx_tooltip_triangle = 2130837848;
        /**
         * The top delete background, normal and pressed entries take 2130837849 to 2130837851.
         */
        public static final int aliwx_top_delete_bg = 2130837849;
        public static final int aliwx_top_delete_normal = 2130837850;
        public static final int aliwx_top_delete_pressed = 2130837851;
        public static final int aliwx_topbar_at_icon_new = 2130837852;
        /**
         * The download trio (bg, nor, pre) is 2130837853 to 2130837855, and the message trio is
         * 2130837856 to 2130837858, so each message entry equals its download counterpart plus 3.
         */
        public static final int aliwx_topbar_icon_download_bg = 2130837853;
        public static final int aliwx_topbar_icon_download_nor = 2130837854;
        public static final int aliwx_topbar_icon_download_pre = 2130837855;
        public static final int aliwx_topbar_icon_message_bg = 2130837856;
        public static final int aliwx_topbar_icon_message_nor = 2130837857;
        public static final int aliwx_topbar_icon_message_pre = 2130837858;
        public static final int aliwx_topbar_icon_new = 2130837859;
        public static final int aliwx_trade_focus_bg = 2130837860;
        public static final int aliwx_transparent_button_bg_n = 2130837861;
        /**
         * The tribe at icon entry (2130837862) and its _black variant (2130837863) are adjacent.
         */
        public static final int aliwx_tribe_at_icon = 2130837862;
        public static final int aliwx_tribe_at_icon_black = 2130837863;
        public static final int aliwx_tribe_head_default = 2130837864;
        public static final int aliwx_unread_goto_chat_list_bottom_bg = 2130837865;
        public static final int aliwx_unread_hint = 2130837866;
        public static final int aliwx_unselected = 2130837867;
        public static final int aliwx_weitao_msg_bg = 2130837868;
        /**
         * The two wq_common button backgrounds, green and grey, end the aliwx_ prefix at
         * 2130837869 and 2130837870.
         */
        public static final int aliwx_wq_common_green_btn_bg = 2130837869;
        public static final int aliwx_wq_common_grey_btn_bg = 2130837870;
        /**
         * The apk_ entries run unbroken from 2130837871 to apk_top_loading_4 at 2130837919, which
         * is 49 values. Several come in base and _up pairs one apart, such as apk_all_brownbutton
         * 2130837872 and apk_all_brownbutton_up 2130837873.
         */
        public static final int apk_all_bottom_bg = 2130837871;
        public static final int apk_all_brownbutton = 2130837872;
        public static final int apk_all_brownbutton_up = 2130837873;
        public static final int apk_all_kuang = 2130837874;
        public static final int apk_all_kuang_selector = 2130837875;
        public static final int apk_all_kuang_up = 2130837876;
        public static final int apk_all_lineone = 2130837877;
        public static final int apk_all_newsbg = 2130837878;
        public static final int apk_all_newsbigbg = 2130837879;
        /**
         * The red button entries take three values, 2130837880 to 2130837882: the base, then
         * _frame, then _up. The _up variant here is two above the base, not one as in the other
         * pairs.
         */
        public static final int apk_all_redbutton = 2130837880;
        public static final int apk_all_redbutton_frame = 2130837881;
        public static final int apk_all_redbutton_up = 2130837882;
        public static final int apk_all_rightarrow = 2130837883;
        public static final int apk_all_rightarrow_up = 2130837884;
        public static final int apk_all_spreadkuang = 2130837885;
        public static final int apk_all_startone = 2130837886;
        public static final int apk_all_starttow = 2130837887;
        public static final int apk_all_topback = 2130837888;
        public static final int apk_all_topdelete = 2130837889;
        public static final int apk_all_topdelete_up = 2130837890;
        public static final int apk_all_white = 2130837891;
        public static final int apk_all_white_selector = 2130837892;
        public static final int apk_all_whitebg_up = 2130837893;
        public static final int apk_default_all_img_bg = 2130837894;
        public static final int apk_default_all_img_radius_bg = 2130837895;
        public static final int apk_default_circle_img_bg = 2130837896;
        public static final int apk_default_fillet_img_bg = 2130837897;
        public static final int apk_default_titlebar_bg = 2130837898;
        /**
         * The chose entries are ordered by name, so bg_s (2130837901) comes before chose_s
         * (2130837902). The two _s forms are therefore not each one above their own base.
         */
        public static final int apk_image_chose = 2130837899;
        public static final int apk_image_chose_bg = 2130837900;
        public static final int apk_image_chose_bg_s = 2130837901;
        public static final int apk_image_chose_s = 2130837902;
        public static final int apk_leading_dot_grey = 2130837903;
        public static final int apk_leading_dot_white = 2130837904;
        public static final int apk_loading = 2130837905;
        public static final int apk_loading_progress = 2130837906;
        public static final int apk_newsbg = 2130837907;
        public static final int apk_photo_picker_checkbox = 2130837908;
        public static final int apk_photo_picker_checkbox_s = 2130837909;
        public static final int apk_photo_picker_greendot = 2130837910;
        public static final int apk_remind_noimage = 2130837911;
        /**
         * The sent_delet and sent_dot entries each pair a base with an _up variant one higher:
         * 2130837912 and 2130837913, then 2130837914 and 2130837915.
         */
        public static final int apk_sent_delet = 2130837912;
        public static final int apk_sent_delet_up = 2130837913;
        public static final int apk_sent_dot = 2130837914;
        public static final int apk_sent_dot_up = 2130837915;
        /**
         * The numbered top loading entries are 2130837915 + n for n from 1 to 4, that is
         * 2130837916 to 2130837919.
         */
        public static final int apk_top_loading_1 = 2130837916;
        public static final int apk_top_loading_2 = 2130837917;
        public static final int apk_top_loading_3 = 2130837918;
        public static final int apk_top_loading_4 = 2130837919;
        public static final int back_layout = 2130837920;
        /**
         * The three banner entries are consecutive at 2130837921 to 2130837923, continuing the
         * unbroken run after back_layout at 2130837920.
         */
        public static final int banner_dian_bg = 2130837921;
        public static final int banner_dot = 2130837922;
        public static final int banner_dot_up = 2130837923;
        public static final int bottom_bg = 2130837924;
        /**
         * The brown and red selector entries are the adjacent values 2130837925 and 2130837926.
         */
        public static final int btn_brown_selector = 2130837925;
        public static final int btn_red_selector = 2130837926;
        /**
         * These five web view and toast related entries take the consecutive values 2130837927 to
         * 2130837931, inside the unbroken run.
         */
        public static final int com_taobao_tae_sdk_root_cer = 2130837927;
        public static final int com_taobao_tae_sdk_simple_toast_bg = 2130837928;
        public static final int com_taobao_tae_sdk_web_view_menu_item_bg = 2130837929;
        public static final int com_taobao_tae_sdk_web_view_title_bar_back = 2130837930;
        public static final int com_taobao_tae_sdk_web_view_title_bar_close = 2130837931;
        public static final int delete_selector = 2130837932;
        /**
         * The three demo_ entries close the unbroken run; 2130837935 is the last value reached by
         * adding one per line from 2130837563.
         */
        public static final int demo_location_msg_bg = 2130837933;
        public static final int demo_reply_bar_location_nor = 2130837934;
        public static final int demo_reply_bar_location_press = 2130837935;
        /**
         * From here on the values still ascend but skip: 2130837961, then 2130837963, then
         * 2130837993. Numbers such as 2130837936 to 2130837960 and 2130837962 are used by no field
         * in this class.
         */
        public static final int ic_default_user_head = 2130837961;
        public static final int ic_delete_diarys = 2130837963;
        public static final int ic_hospital_locate = 2130837993;
        public static final int ic_msg_float_btn_bg = 2130838012;
        /**
         * The two service entries are adjacent at 2130838027 and 2130838028, one of the few
         * neighbouring pairs in this sparse tail.
         */
        public static final int ic_service_bubble = 2130838027;
        public static final int ic_service_tip = 2130838028;
        /**
         * Six entries, from the web top close icon to roll_top, are consecutive from 2130838048 to
         * 2130838053, the longest unbroken stretch in the tail.
         */
        public static final int ic_web_top_close = 2130838048;
        public static final int icon_next_selector = 2130838049;
        public static final int loading_frame = 2130838050;
        public static final int refresh_down = 2130838051;
        public static final int refresh_up = 2130838052;
        public static final int roll_top = 2130838053;
        /**
         * The sel_ and shape_ entries are spread out: 2130838064, 2130838088, 2130838096, then
         * 2130838101 to 2130838129 with gaps. Their positions reflect name order only, so
         * neighbouring lines do not hold neighbouring numbers.
         */
        public static final int sel_click_bg = 2130838064;
        public static final int sel_share_cancel = 2130838088;
        public static final int sel_txt_red_to_white = 2130838096;
        public static final int shape_apk_title_bg = 2130838101;
        public static final int shape_bg_globalfloor = 2130838102;
        public static final int shape_bg_red = 2130838106;
        public static final int shape_bg_white_red_stroke = 2130838112;
        public static final int shape_load_dialog_bg = 2130838121;
        public static final int shape_red_msg = 2130838122;
        public static final int shape_stroke_gray = 2130838129;
        public static final int top_loading_frame = 2130838140;
        /**
         * The last three entries are consecutive at 2130838172 to 2130838174, and yw_1222 holds
         * the highest value in this class.
         */
        public static final int web_progress_style = 2130838172;
        public static final int wheel_val = 2130838173;
        public static final int yw_1222 = 2130838174;
    }

    /**
     * Unlike the other three classes, entries here are sorted roughly by name and not by number,
     * so neighbouring lines often hold distant values; album_iv is 2131624480, while album_list on
     * the next line is 2131624478. To find which field owns a number, search for the number
     * itself. Values range from 2131623936 to 2131625123.
     */
    public static final class Id {
        /**
         * These two mixed-case names hold the two lowest values in the class, 2131623936 and
         * 2131623937, and sit at the top because uppercase letters sort before lowercase ones.
         */
        public static final int PullToRefreshExpandableListViewID = 2131623936;
        public static final int PullToRefreshListViewID = 2131623937;
        /**
         * The album entries take the five consecutive values 2131624478 to 2131624482 in the order
         * list, pic, iv, name, num. Name order lists them differently.
         */
        public static final int album_iv = 2131624480;
        public static final int album_list = 2131624478;
        public static final int album_name = 2131624481;
        public static final int album_num = 2131624482;
        public static final int album_pic = 2131624479;
        /**
         * alertTitle (2131624031) belongs to a tight cluster with icon 2131624026, image
         * 2131624023, title 2131624027, parentPanel 2131624028, topPanel 2131624029,
         * title_template 2131624030, contentPanel 2131624032, scrollView 2131624033, customPanel
         * 2131624035, custom 2131624036 and buttonPanel 2131624037. Those are scattered across the
         * list by name.
         */
        public static final int alertTitle = 2131624031;
        /**
         * The at_content, at_image and at_msg_unread entries are 2131624285 to 2131624287. They
         * sit right after aliwx_title_button (2131624283) and aliwx_title_unread (2131624284), and
         * just before chat_main_layout (2131624288).
         */
        public static final int aliwx_at_content = 2131624285;
        public static final int aliwx_at_image = 2131624286;
        public static final int aliwx_at_msg_unread = 2131624287;
        public static final int aliwx_cancel_search = 2131624507;
        public static final int aliwx_dummy_list_top = 2131624585;
        public static final int aliwx_empty_image = 2131624579;
        public static final int aliwx_empty_text = 2131624580;
        public static final int aliwx_friends_letter = 2131624583;
        public static final int aliwx_friends_overlay = 2131624584;
        public static final int aliwx_gallery = 2131624588;
        public static final int aliwx_head = 2131624400;
        /**
         * The five list dialog entries are consecutive from 2131624441 to 2131624445 in the order
         * item, item_check, title, list, cancel_btn. The same simple name aliwx_list_dialog_item
         * also appears in Layout with the unrelated value 2130968678.
         */
        public static final int aliwx_list_dialog_cancel_btn = 2131624445;
        public static final int aliwx_list_dialog_item = 2131624441;
        public static final int aliwx_list_dialog_item_check = 2131624442;
        public static final int aliwx_list_dialog_list = 2131624444;
        public static final int aliwx_list_dialog_title = 2131624443;
        public static final int aliwx_list_top = 2131624398;
        public static final int aliwx_listview = 2131624581;
        public static final int aliwx_noresult_arrow = 2131624511;
        public static final int aliwx_noresult_layout = 2131624509;
        public static final int aliwx_noresult_tip = 2131624510;
        /**
         * The nine receive_at_msg entries cover every value from 2131624252 to 2131624260 exactly
         * once: item_layout 252, head_layout 253, head 254, unread_notify 255, content_layout 256,
         * time 257, name 258, content 259, item_divider 260 (last three digits).
         */
        public static final int aliwx_receive_at_msg_content = 2131624259;
        public static final int aliwx_receive_at_msg_content_layout = 2131624256;
        public static final int aliwx_receive_at_msg_head = 2131624254;
        public static final int aliwx_receive_at_msg_head_layout = 2131624253;
        public static final int aliwx_receive_at_msg_item_divider = 2131624260;
        public static final int aliwx_receive_at_msg_item_layout = 2131624252;
        public static final int aliwx_receive_at_msg_name = 2131624258;
        public static final int aliwx_receive_at_msg_time = 2131624257;
        public static final int aliwx_receive_at_msg_unread_notify = 2131624255;
        public static final int aliwx_scrollView = 2131624587;
        /**
         * The search and noresult entries form the block 2131624506 to 2131624511: search_btn,
         * cancel_search, search_key, then noresult_layout, tip and arrow.
         */
        public static final int aliwx_search_btn = 2131624506;
        public static final int aliwx_search_contacts_layout = 2131624449;
        public static final int aliwx_search_contacts_listview = 2131624450;
        public static final int aliwx_search_iv = 2131624397;
        public static final int aliwx_search_key = 2131624508;
        public static final int aliwx_search_layout = 2131624396;
        public static final int aliwx_select_box = 2131624399;
        public static final int aliwx_select_multi_image_textview = 2131624465;
        public static final int aliwx_select_name = 2131624401;
        /**
         * The send_at_message entries take 2131624261 to 2131624267, from item_title through
         * arrow, content_layout, unread_notify, content and read_unread to time. The exception is
         * detail_container, which sits apart at 2131624243.
         */
        public static final int aliwx_send_at_message_arrow = 2131624262;
        public static final int aliwx_send_at_message_content = 2131624265;
        public static final int aliwx_send_at_message_content_layout = 2131624263;
        public static final int aliwx_send_at_message_detail_container = 2131624243;
        public static final int aliwx_send_at_message_item_title = 2131624261;
        public static final int aliwx_send_at_message_read_unread = 2131624266;
        public static final int aliwx_send_at_message_time = 2131624267;
        public static final int aliwx_send_at_message_unread_notify = 2131624264;
        public static final int aliwx_start = 2131624586;
        public static final int aliwx_switcherLayout = 2131624582;
        public static final int aliwx_title = 2131624446;
        public static final int aliwx_title_button = 2131624283;
        public static final int aliwx_title_button_tv = 2131624462;
        public static final int aliwx_title_unread = 2131624284;
        /**
         * Six name pairs differ only by a stub suffix, and in each the stub value is one less than
         * the plain one: asr 2131624297 and 2131624298, reply_gridview 289 and 290, fastReplyList
         * 291 and 292, smile_layout 293 and 294, phraseList 295 and 296, radioGroup 299 and 300.
         * chat_list and record_dialog do not follow this pattern.
         */
        public static final int asrLayout = 2131624298;
        public static final int asr_layout_stub = 2131624297;
        public static final int at_msg_list_fragment_container = 2131624242;
        public static final int at_msg_listview = 2131624412;
        public static final int at_msg_notify = 2131624455;
        /**
         * The center audio entries run from 2131624519 to 2131624524: center_audio_layout,
         * audio_center_time, progress, fail, notplaying, then center_audio itself.
         */
        public static final int audio_center_time = 2131624520;
        /**
         * The left audio block spans 2131624268 to 2131624272 and the right block spans 2131624273
         * to 2131624277, and each right entry is its left counterpart plus 5. For example
         * audio_left_time 2131624268 pairs with audio_right_time 2131624273, and left_audio
         * 2131624272 with right_audio 2131624277.
         */
        public static final int audio_left_time = 2131624268;
        public static final int audio_right_time = 2131624273;
        public static final int audio_unread = 2131624335;
        public static final int back = 2131624435;
        public static final int back_ball = 2131624568;
        /**
         * The five baselayout entries are consecutive from 2131625017 to 2131625021 in the order
         * iv_left, tv_title, iv_right, tv_left, tv_right_yunqi.
         */
        public static final int baselayout_iv_left = 2131625017;
        public static final int baselayout_iv_right = 2131625019;
        public static final int baselayout_tv_left = 2131625020;
        public static final int baselayout_tv_right_yunqi = 2131625021;
        public static final int baselayout_tv_title = 2131625018;
        /**
         * base_layout here is 2131624591, while Layout.base_layout is 2130968724. The two share a
         * simple name but are separate fields, so the nested class used to reach one decides which
         * number a caller gets.
         */
        public static final int base_layout = 2131624591;
        public static final int bar_select_icon = 2131624504;
        public static final int bar_select_text = 2131624505;
        public static final int bg_view = 2131624489;
        public static final int binded_phone_info = 2131624389;
        /**
         * both, pullDownFromTop and pullUpFromBottom are the consecutive values 2131624003,
         * 2131624004 and 2131624005.
         */
        public static final int both = 2131624003;
        public static final int bottom_button = 2131624427;
        public static final int bottom_line = 2131624483;
        public static final int bottom_view = 2131625036;
        /**
         * Java names are case-sensitive, so btnOK (2131625029) and btnOk (2131625039) are separate
         * fields ten apart. Typing the wrong case still compiles and yields the other number.
         */
        public static final int btnNO = 2131625028;
        public static final int btnOK = 2131625029;
        public static final int btnOk = 2131625039;
        public static final int btnReview = 2131625037;
        public static final int btn_layout = 2131624551;
        public static final int btn_return = 2131624609;
        public static final int bubble_layout = 2131624542;
        /**
         * By number the order is button1 2131624248, button3 2131624249, button2 2131624250,
         * framed by leftSpacer 2131624247 and rightSpacer 2131624251. button4 stands apart at
         * 2131624552, so the digit in each name does not track its value.
         */
        public static final int button1 = 2131624248;
        public static final int button2 = 2131624250;
        public static final int button3 = 2131624249;
        public static final int button4 = 2131624552;
        public static final int buttonPanel = 2131624037;
        public static final int cancelBtn = 2131625033;
        public static final int cancel_button = 2131624383;
        /**
         * center is 2131623975 and none is 2131623963. The seven entries centerCrop, centerInside,
         * fitCenter, fitEnd, fitStart, fitXY and focusCrop take the consecutive values 2131623989
         * to 2131623995.
         */
        public static final int center = 2131623975;
        public static final int centerCrop = 2131623989;
        public static final int centerInside = 2131623990;
        public static final int center_audio = 2131624524;
        public static final int center_audio_fail = 2131624522;
        public static final int center_audio_layout = 2131624519;
        public static final int center_audio_notplaying = 2131624523;
        public static final int center_audio_progress = 2131624521;
        public static final int change_button = 2131624382;
        /**
         * chat_back (2131624239) and chat_title (2131624240) sit in a block with title_layout
         * 2131624237, default_title 2131624238, sliding_tab 2131624241 and
         * at_msg_list_fragment_container 2131624242.
         */
        public static final int chat_back = 2131624239;
        /**
         * The reply bar and input entries fill 2131624301 to 2131624311: reply_bar_layout,
         * reply_bar_expand, face_button, reply_bar_record_layout, chat_inputtext, chat_record,
         * chat_send, reply_bar_record, enter_chatting_room_layout, enter_room, custom_view.
         */
        public static final int chat_inputtext = 2131624305;
        /**
         * chat_list is 2131624367 while chat_list_stub is 2131624312, so this pair does not follow
         * the stub-is-one-less pattern seen in six other pairs.
         */
        public static final int chat_list = 2131624367;
        public static final int chat_list_stub = 2131624312;
        public static final int chat_main_layout = 2131624288;
        public static final int chat_record = 2131624306;
        public static final int chat_send = 2131624307;
        public static final int chat_title = 2131624240;
        public static final int chat_with_seller = 2131623942;
        /**
         * The check code entries take 2131624374 to 2131624380 in the order tip, fail, click,
         * tag1, and, tag2, complete. The block continues with check_image 381, change_button 382,
         * cancel_button 383, password_text 384 and password_image 385.
         */
        public static final int check_code_and = 2131624378;
        public static final int check_code_click = 2131624376;
        public static final int check_code_complete = 2131624380;
        public static final int check_code_fail = 2131624375;
        public static final int check_code_tag1 = 2131624377;
        public static final int check_code_tag2 = 2131624379;
        public static final int check_code_tip = 2131624374;
        public static final int check_image = 2131624381;
        public static final int child_item_root = 2131624538;
        public static final int chk = 2131624607;
        public static final int clipView = 2131625026;
        public static final int close_tooltip = 2131624565;
        /**
         * These eight web view and progress dialog entries take the consecutive values 2131624593
         * to 2131624600. Name order puts title_bar_title (2131624599) after close_button
         * (2131624600).
         */
        public static final int com_taobao_tae_sdk_progress_dialog_body = 2131624593;
        public static final int com_taobao_tae_sdk_progress_dialog_message = 2131624594;
        public static final int com_taobao_tae_sdk_web_view_menu_item_title = 2131624596;
        public static final int com_taobao_tae_sdk_web_view_menu_layout = 2131624595;
        public static final int com_taobao_tae_sdk_web_view_title_bar = 2131624597;
        public static final int com_taobao_tae_sdk_web_view_title_bar_back_button = 2131624598;
        public static final int com_taobao_tae_sdk_web_view_title_bar_close_button = 2131624600;
        public static final int com_taobao_tae_sdk_web_view_title_bar_title = 2131624599;
        /**
         * common_map here is 2131624601, while Layout.common_map is 2130968730. The shared simple
         * name resolves by nested class, and the two values are unrelated.
         */
        public static final int common_map = 2131624601;
        public static final int common_popup_bg_layout = 2131624390;
        /**
         * common_web, at 2131625123, is the highest value in this class. It closes the web title
         * block that starts at rel_web 2131625116 and runs through rel_web_title, the three
         * iv_web_title entries, tv_web_title and pull_to_refresh_web.
         */
        public static final int common_web = 2131625123;
        public static final int confirm = 2131624436;
        public static final int container = 2131624409;
        public static final int content = 2131624456;
        public static final int contentPanel = 2131624032;
        public static final int content_layout = 2131624320;
        public static final int conversation_content = 2131624404;
        public static final int conversation_name = 2131624403;
        public static final int cover = 2131624317;
        public static final int custom = 2131624036;
        public static final int customPanel = 2131624035;
        public static final int custom_content_layout = 2131624405;
        public static final int custom_view = 2131624311;
        public static final int date_time = 2131624573;
        public static final int default_title = 2131624238;
        /**
         * deleteButton (2131624517) sits next to show_time_line (2131624518), just below the
         * center audio block that starts at 2131624519.
         */
        public static final int deleteButton = 2131624517;
        /**
         * The delete_multi_image entries and their neighbours run from 2131624474 to 2131624477:
         * delete_multi_image_layout, delete_multi_image_textview, delete_title_back,
         * delete_image_btn.
         */
        public static final int delete_image_btn = 2131624477;
        public static final int delete_multi_image_layout = 2131624474;
        public static final int delete_multi_image_textview = 2131624475;
        public static final int delete_title_back = 2131624476;
        public static final int description_text = 2131624540;
        /**
         * The dialog entries are part of the block 2131624616 to 2131624633. dialog_title is 618,
         * dialog_btnCancel 626 and dialog_btnOk 627, with the reminder and pop_wv entries mixed in
         * between.
         */
        public static final int dialog_btnCancel = 2131624626;
        public static final int dialog_btnOk = 2131624627;
        public static final int dialog_title = 2131624618;
        /**
         * The four dialog_upload entries are consecutive from 2131625048 to 2131625051 in the
         * order title, sdcard, camera, cancel.
         */
        public static final int dialog_upload_camera = 2131625050;
        public static final int dialog_upload_cancel = 2131625051;
        public static final int dialog_upload_sdcard = 2131625049;
        public static final int dialog_upload_title = 2131625048;
        /**
         * divider here is 2131624411, while Style.divider is 2131296641. As with base_layout, the
         * nested class chosen decides which number is used.
         */
        public static final int divider = 2131624411;
        public static final int dividerLine = 2131624606;
        /**
         * The download audio fail and progress entries belong to the left audio block (2131624269
         * and 2131624270), and their right-side forms are exactly 5 higher.
         */
        public static final int download_audio_fail = 2131624270;
        public static final int download_audio_progress = 2131624269;
        public static final int download_image_progress = 2131624329;
        public static final int download_original = 2131624428;
        public static final int download_right_audio_fail = 2131624275;
        public static final int download_right_audio_progress = 2131624274;
        public static final int enlarged_text = 2131624408;
        public static final int enlarged_text_scroll = 2131624407;
        public static final int enter_chatting_room_layout = 2131624309;
        public static final int enter_room = 2131624310;
        public static final int face_button = 2131624303;
        public static final int fastReplyList = 2131624292;
        public static final int fastReplyListStub = 2131624291;
        public static final int fileupload = 2131624564;
        public static final int finish = 2131624484;
        public static final int fitCenter = 2131623991;
        public static final int fitEnd = 2131623992;
        public static final int fitStart = 2131623993;
        public static final int fitXY = 2131623994;
        /**
         * The twelve flow entries from flow_share_title to flow_rightSpacer fill every value from
         * 2131624526 to 2131624537. flow_msg alone sits outside the block at 2131624545.
         */
        public static final int flow_btn_layout = 2131624531;
        public static final int flow_button1 = 2131624533;
        public static final int flow_button2 = 2131624534;
        public static final int flow_button3 = 2131624535;
        public static final int flow_button4 = 2131624536;
        public static final int flow_leftSpacer = 2131624532;
        public static final int flow_msg = 2131624545;
        public static final int flow_rightSpacer = 2131624537;
        public static final int flow_share_description = 2131624529;
        public static final int flow_share_first_layout = 2131624527;
        public static final int flow_share_img = 2131624528;
        public static final int flow_share_title = 2131624526;
        public static final int flow_vertical_text = 2131624530;
        public static final int focusCrop = 2131623995;
        /**
         * The fourteen focus_goods entries fill every value from 2131624352 to 2131624365 once.
         * They start at item_layout 352 and end with detail_buy 364 and detail_off 365, an order
         * that does not follow their names.
         */
        public static final int focus_goods_detail_buy = 2131624364;
        public static final int focus_goods_detail_item_pic = 2131624354;
        public static final int focus_goods_detail_item_title = 2131624356;
        public static final int focus_goods_detail_now_price = 2131624358;
        public static final int focus_goods_detail_off = 2131624365;
        public static final int focus_goods_freight = 2131624362;
        public static final int focus_goods_freight_label = 2131624361;
        public static final int focus_goods_item_layout = 2131624352;
        public static final int focus_goods_item_pic_layout = 2131624353;
        public static final int focus_goods_layout = 2131624355;
        public static final int focus_goods_now_price_label = 2131624357;
        public static final int focus_goods_origin_price = 2131624360;
        public static final int focus_goods_origin_price_label = 2131624359;
        public static final int focus_goods_send_url = 2131624363;
        /**
         * gif (2131624420) sits just before the image detail block 2131624421 to 2131624429, which
         * runs from image_detail_layout through the views, the fail view and textview,
         * bottom_button and download_original to image_detail_progress.
         */
        public static final int gif = 2131624420;
        public static final int gif_image_detail_view = 2131624423;
        /**
         * The smily and gif scroller entries run from 2131624368 to 2131624373: smily_scroller,
         * gif_smily_scroller, scrollerControl, smily_radio, gif_radio and question.
         */
        public static final int gif_radio = 2131624372;
        public static final int gif_smily_scroller = 2131624369;
        /**
         * The two goldtree entries are adjacent low values, 2131623943 and 2131623944, among the
         * entries below 2131623955 that are spread through the list by name.
         */
        public static final int goldtree_viewdatakey = 2131623943;
        public static final int goldtree_viewholderkey = 2131623944;
        public static final int goto_chat_list_bottom_tv = 2131624314;
        /**
         * goto_new_msgs_top_tv (2131624313) comes before goto_chat_list_bottom_tv (2131624314) by
         * number, though name order lists them the other way round.
         */
        public static final int goto_new_msgs_top_tv = 2131624313;
        public static final int gridGallery = 2131624486;
        public static final int gv = 2131625035;
        public static final int head = 2131624406;
        public static final int head_common_layout = 2131624592;
        public static final int hint = 2131624490;
        public static final int hold_to_speak_image = 2131624500;
        public static final int horListview = 2131624569;
        public static final int horizontal_msg = 2131624544;
        public static final int icon = 2131624026;
        public static final int image = 2131624023;
        public static final int imageLayout = 2131624437;
        public static final int image_buck = 2131624603;
        public static final int image_check = 2131624468;
        public static final int image_detail_default_view = 2131624424;
        public static final int image_detail_download_fail_textview = 2131624426;
        public static final int image_detail_download_fail_view = 2131624425;
        public static final int image_detail_layout = 2131624421;
        public static final int image_detail_progress = 2131624429;
        public static final int image_detail_view = 2131624422;
        public static final int image_item = 2131624488;
        public static final int imgNoMedia = 2131624487;
        /**
         * indicator (2131625046) lies in the block 2131625022 to 2131625057, which runs from
         * ll_content through the badge, review, upload dialog and title bar entries to rl_bottom.
         */
        public static final int indicator = 2131625046;
        public static final int iv = 2131624608;
        public static final int iv_chatting_title_tips = 2131624652;
        public static final int ivBadge = 2131625041;
        public static final int ivLeft = 2131625053;
        public static final int ivRight = 2131625054;
        public static final int iv_loading_image = 2131625089;
        /**
         * The three iv_web_title entries take 2131625118, 2131625119 and 2131625121. tv_web_title
         * takes the 2131625120 between them, so these names do not have consecutive values.
         */
        public static final int iv_web_title_back = 2131625118;
        public static final int iv_web_title_left_close = 2131625119;
        public static final int iv_web_title_right = 2131625121;
        public static final int leftSpacer = 2131624247;
        public static final int left_audio = 2131624272;
        public static final int left_audio_layout = 2131624328;
        public static final int left_audio_notplaying = 2131624271;
        public static final int left_button = 2131624387;
        /**
         * left_content_layout is 2131623946, far below right_content_layout at 2131624337. The
         * left and right layouts here do not share the plus-5 spacing seen in the audio entries.
         */
        public static final int left_content_layout = 2131623946;
        public static final int left_custom_msg = 2131624332;
        /**
         * The left message entries are not one block. left_from is 2131624319, left_head
         * 2131624321 and left_name 2131624324 through left_custom_msg 2131624332, with right_from
         * 2131624322 and show_time 2131624323 mixed in.
         */
        public static final int left_from = 2131624319;
        public static final int left_geo = 2131624326;
        public static final int left_geo_msg = 2131624331;
        public static final int left_gif = 2131624327;
        public static final int left_head = 2131624321;
        public static final int left_name = 2131624324;
        public static final int left_show_gif_progress = 2131624330;
        public static final int left_text = 2131624325;
        public static final int line = 2131624366;
        public static final int linearContainer = 2131625024;
        public static final int linearLeft = 2131624616;
        public static final int linearRight = 2131624619;
        public static final int linearTop = 2131625069;
        public static final int listview = 2131624572;
        public static final int ll_background = 2131625055;
        public static final int ll_content = 2131625022;
        public static final int ll_wheelview = 2131624621;
        /**
         * load_more (2131625071) sits in the block 2131625060 to 2131625073, which starts at
         * webContainer and ends at tvInvisible. The block holds the web title, scroll, progress
         * and show-all entries.
         */
        public static final int load_more = 2131625071;
        public static final int loadingView = 2131624068;
        public static final int loading_image = 2131624391;
        public static final int loading_text = 2131624392;
        public static final int log_upload = 2131624567;
        public static final int ls_silenced_hint_stub = 2131624318;
        public static final int mark_all_read = 2131624410;
        public static final int message = 2131624246;
        public static final int message_item = 2131624451;
        public static final int message_list = 2131624448;
        public static final int more_log = 2131624566;
        public static final int movieLayout = 2131624438;
        public static final int movieView = 2131624439;
        public static final int msgAreaLayout = 2131624570;
        public static final int msg_unread_count = 2131624351;
        public static final int multi_image_shadow_view_layout = 2131624463;
        public static final int multi_image_textview = 2131624461;
        public static final int multi_image_textview_layout = 2131624460;
        public static final int multi_image_viewpager = 2131624459;
        public static final int my_select_dialog_listview = 2131624512;
        public static final int name = 2131624454;
        public static final int net_alert_icon = 2131624561;
        public static final int net_alert_toast = 2131624562;
        public static final int net_warn = 2131624560;
        public static final int none = 2131623963;
        public static final int operationLayout = 2131624563;
        public static final int pager = 2131625056;
        public static final int parent = 2131624571;
        public static final int parentPanel = 2131624028;
        public static final int password_image = 2131624385;
        public static final int password_text = 2131624384;
        public static final int pbLoadProgress = 2131625068;
        public static final int pcenterPanel = 2131624244;
        public static final int photoView = 2131625025;
        public static final int phraseList = 2131624296;
        public static final int phraseListStub = 2131624295;
        public static final int pic_dir = 2131624485;
        public static final int pickPhotoBtn = 2131625032;
        public static final int plugin_msg_loading = 2131624553;
        public static final int pop_layout = 2131625030;
        public static final int pop_wv = 2131624628;
        public static final int pop_wv_center = 2131624632;
        /**
         * The day, hour and minute entries are consecutive from 2131624622 to 2131624624, and
         * left, center and right are consecutive from 2131624631 to 2131624633. pop_wv itself,
         * 2131624628, lies between the two runs.
         */
        public static final int pop_wv_day = 2131624622;
        public static final int pop_wv_hour = 2131624623;
        public static final int pop_wv_left = 2131624631;
        public static final int pop_wv_minute = 2131624624;
        public static final int pop_wv_right = 2131624633;
        public static final int preview = 2131624466;
        public static final int progress = 2131624281;
        public static final int progressBar1 = 2131624578;
        public static final int ptr_stars_frame = 2131625087;
        public static final int pubplat_item_position = 2131623949;
        public static final int pubplat_list_position = 2131623950;
        public static final int pullDownFromTop = 2131624004;
        /**
         * The pull-to-refresh view entries at the end of the class cluster from 2131625086 to
         * 2131625092: pullToRefreshBaseGridView, ptr_stars_frame, refresh_id, iv_loading_image,
         * txt_time, rel_pull_to_refresh_list, pullToRefreshScrollView.
         */
        public static final int pullToRefreshBaseGridView = 2131625086;
        /**
         * pullToRefreshListView (2131624067) and loadingView (2131624068) are adjacent, far from
         * the mixed-case PullToRefreshListViewID at 2131623937; the names differ only in case and
         * suffix.
         */
        public static final int pullToRefreshListView = 2131624067;
        public static final int pullToRefreshScrollView = 2131625092;
        public static final int pullUpFromBottom = 2131624005;
        public static final int pull_scrollview = 2131625067;
        public static final int pull_to_refresh_arrow = 2131624496;
        /**
         * The five pull_to_refresh header entries are consecutive from 2131624492 to 2131624496
         * (image, text_layout, text, sub_text, arrow). pull_to_refresh_progress and
         * pull_to_refresh_web are far away at 2131625070 and 2131625122.
         */
        public static final int pull_to_refresh_image = 2131624492;
        public static final int pull_to_refresh_progress = 2131625070;
        public static final int pull_to_refresh_sub_text = 2131624495;
        public static final int pull_to_refresh_text = 2131624494;
        public static final int pull_to_refresh_text_layout = 2131624493;
        public static final int pull_to_refresh_web = 2131625122;
        public static final int question = 2131624373;
        public static final int radioGroup = 2131624300;
        public static final int radioGroupStub = 2131624299;
        public static final int receive_state = 2131624336;
        /**
         * record_dialog is 2131624497 while record_dialog_stub is 2131624315. It opens the block
         * record_release 498, toast_image 499, hold_to_speak_image 500, toast_time 501, toast_text
         * 502, too_short_toast_text 503.
         */
        public static final int record_dialog = 2131624497;
        public static final int record_dialog_stub = 2131624315;
        public static final int record_release = 2131624498;
        public static final int rectText = 2131624574;
        public static final int refresh_id = 2131625088;
        public static final int refresh_toast_icon = 2131624491;
        public static final int rel_msg_float_container = 2131624589;
        public static final int rel_pull_to_refresh_list = 2131625091;
        public static final int rel_web = 2131625116;
        public static final int rel_web_title = 2131625117;
        public static final int reminder_no = 2131624617;
        public static final int reminder_yes = 2131624620;
        public static final int reply_bar_expand = 2131624302;
        public static final int reply_bar_layout = 2131624301;
        public static final int reply_bar_record = 2131624308;
        public static final int reply_bar_record_layout = 2131624304;
        public static final int reply_gridview = 2131624290;
        public static final int reply_gridview_stub = 2131624289;
        public static final int rightSpacer = 2131624251;
        public static final int right_arrow = 2131624605;
        public static final int right_audio = 2131624277;
        public static final int right_audio_layout = 2131624346;
        public static final int right_audio_notplaying = 2131624276;
        public static final int right_button = 2131624559;
        /**
         * The right-side message entries fill 2131624337 to 2131624351, from right_content_layout
         * to msg_unread_count. right_geo_msg (347) sits after right_audio_layout (346), so the geo
         * entries do not occupy one unbroken stretch.
         */
        public static final int right_content_layout = 2131624337;
        public static final int right_custom_msg = 2131624348;
        public static final int right_from = 2131624322;
        public static final int right_geo = 2131624344;
        public static final int right_geo_layout = 2131624343;
        public static final int right_geo_msg = 2131624347;
        public static final int right_geo_progress = 2131624345;
        public static final int right_gif = 2131624342;
        public static final int right_head = 2131624338;
        public static final int right_image = 2131624339;
        public static final int right_image_progress = 2131624340;
        public static final int right_text = 2131624341;
        public static final int rlBadge = 2131625040;
        public static final int rlTitle = 2131625047;
        public static final int rlTitleBar = 2131625052;
        public static final int rl_bottom = 2131625057;
        public static final int rl_custom_title_bar = 2131625061;
        public static final int rl_layout = 2131625027;
        public static final int rl_roll_top = 2131624615;
        public static final int rootView = 2131624614;
        public static final int root_view_bucket_adapter_item = 2131624602;
        public static final int root_view_gallery = 2131625034;
        public static final int scrollView = 2131624033;
        public static final int scrollerControl = 2131624370;
        /**
         * The selection entries run 2131624463 to 2131624473: shadow layout, select layout, select
         * textview, preview, select_title_back, image_check, selectLayout, send_original_check,
         * send_original, select_finish, selected_count.
         */
        public static final int selectLayout = 2131624469;
        public static final int select_finish = 2131624472;
        public static final int select_multi_image_layout = 2131624464;
        public static final int select_title_back = 2131624467;
        public static final int selected_count = 2131624473;
        public static final int selected_view = 2131623951;
        /**
         * The seven send_at_msg entries fill 2131624413 to 2131624419 in the order content_tv,
         * time_tv, unread_title_tv, at_again_tv, unread_contact_gv, read_title_tv,
         * read_contact_gv. They follow at_msg_listview at 2131624412.
         */
        public static final int send_at_msg_at_again_tv = 2131624416;
        public static final int send_at_msg_contact_nick = 2131624514;
        public static final int send_at_msg_contact_portrait = 2131624513;
        public static final int send_at_msg_content_tv = 2131624413;
        public static final int send_at_msg_read_contact_gv = 2131624419;
        public static final int send_at_msg_read_title_tv = 2131624418;
        public static final int send_at_msg_time_tv = 2131624414;
        public static final int send_at_msg_unread_contact_gv = 2131624417;
        public static final int send_at_msg_unread_title_tv = 2131624415;
        public static final int send_original = 2131624471;
        public static final int send_original_check = 2131624470;
        public static final int send_state = 2131624349;
        public static final int send_state_progress = 2131624350;
        /**
         * The share entries are spread between 2131624538 and 2131624550, mixed with the message
         * variants. vertical_msg is 543, horizontal_msg 544 and flow_msg 545, while share_title is
         * 546 and share_text 550.
         */
        public static final int share_img = 2131624548;
        public static final int share_img_description = 2131624549;
        public static final int share_left_img = 2131624539;
        public static final int share_right_img = 2131624541;
        public static final int share_text = 2131624550;
        public static final int share_title = 2131624546;
        public static final int show_time = 2131624323;
        public static final int show_time_line = 2131624518;
        public static final int sliding_tab = 2131624241;
        public static final int smile_layout = 2131624294;
        public static final int smile_layout_stub = 2131624293;
        public static final int smily_radio = 2131624371;
        public static final int smily_scroller = 2131624368;
        public static final int sweep_arrow = 2131624457;
        public static final int switcherLayout = 2131623953;
        public static final int sysmsg = 2131624333;
        public static final int sysmsg_text = 2131624334;
        public static final int tab_icon = 2131624515;
        public static final int tab_title = 2131624516;
        /**
         * takePhotoBtn, pickPhotoBtn and cancelBtn are consecutive from 2131625031 to 2131625033,
         * right after pop_layout at 2131625030.
         */
        public static final int takePhotoBtn = 2131625031;
        public static final int template_item_action = 2131623954;
        public static final int time = 2131624453;
        public static final int title = 2131624027;
        public static final int titleDivider = 2131624245;
        /**
         * The title entries from title_bar (2131624386) to title_text (2131624395) are a block. It
         * mixes in left_button, title_self_title, binded_phone_info, common_popup_bg_layout and
         * the two loading entries between them.
         */
        public static final int title_back = 2131624393;
        public static final int title_bar = 2131624386;
        public static final int title_bar_background_marridge = 2131624625;
        public static final int title_bar_layout = 2131624555;
        public static final int title_bar_shadow_view = 2131624316;
        public static final int title_button = 2131624394;
        public static final int title_layout = 2131624237;
        public static final int title_self_state = 2131624447;
        public static final int title_self_title = 2131624388;
        public static final int title_template = 2131624030;
        public static final int title_text = 2131624395;
        public static final int toast_image = 2131624499;
        public static final int toast_text = 2131624502;
        public static final int toast_time = 2131624501;
        public static final int too_short_toast_text = 2131624503;
        public static final int tooltip_headview = 2131624575;
        public static final int tooltip_more_detail = 2131624577;
        public static final int tooltip_more_dismiss = 2131624576;
        public static final int topPanel = 2131624029;
        public static final int top_bar_height_dialog = 2131624629;
        public static final int tv = 2131624604;
        public static final int tvBadge = 2131625042;
        public static final int tvContent = 2131625045;
        public static final int tvInvisible = 2131625073;
        public static final int tvPromotion = 2131624630;
        public static final int tvShowAll = 2131625072;
        public static final int tvState = 2131625038;
        public static final int tvTitle = 2131625023;
        public static final int tv_msg_float_unread = 2131624590;
        public static final int tv_title = 2131624610;
        public static final int tv_web_title = 2131625120;
        public static final int txt_time = 2131625090;
        public static final int unknow_type_tip = 2131624525;
        public static final int unread = 2131624452;
        public static final int update_message_layout = 2131624556;
        public static final int update_message_progressbar = 2131624557;
        public static final int update_message_text = 2131624558;
        public static final int vertical_msg = 2131624543;
        public static final int vertical_share_first_layout = 2131624547;
        public static final int viewPager = 2131625044;
        /**
         * webContainer (2131625060) and rl_custom_title_bar (2131625061) are followed by
         * web_tv_title, web_iv_left, web_iv_close, web_iv_right and web_tv_right at 2131625062 to
         * 2131625066.
         */
        public static final int webContainer = 2131625060;
        public static final int webview = 2131624554;
        public static final int web_iv_close = 2131625064;
        public static final int web_iv_left = 2131625063;
        public static final int web_iv_right = 2131625065;
        public static final int web_tv_right = 2131625066;
        public static final int web_tv_title = 2131625062;
        public static final int whole_back = 2131624282;
        /**
         * The wx_ container and image entries are spread: wx_chat_framelayout 2131624278 to
         * wx_chat_container 2131624280, wx_contacts_container 2131624402,
         * wx_conversation_container 2131624458, and wx_image_view through wx_checkcode_container
         * at 2131624430 to 2131624434.
         */
        public static final int wx_bg_image = 2131624431;
        public static final int wx_chat_bg_image = 2131624279;
        public static final int wx_chat_container = 2131624280;
        public static final int wx_chat_framelayout = 2131624278;
        public static final int wx_checkcode_container = 2131624434;
        public static final int wx_contacts_container = 2131624402;
        public static final int wx_conversation_container = 2131624458;
        public static final int wx_image_pick_container = 2131624432;
        public static final int wx_image_view = 2131624430;
        public static final int wx_image_view_container = 2131624433;
        public static final int zoom = 2131624440;
        /**
         * zoomImage is 2131625043 and zoom is 2131624440. The shared prefix says nothing about
         * where their numbers fall.
         */
        public static final int zoomImage = 2131625043;
    }

    /**
     * All values here are distinct, and they are listed in ascending order except that
     * demo_chatting_activity (2130968735) comes before cp_bucket_lv_item_new (2130968732). The
     * aliwx_ entries run unbroken from 2130968637 to 2130968722, which is 86 values; the rest
     * reach 2130968888 with gaps.
     */
    public static final class Layout {
        /**
         * Within the aliwx_ run, an entry's value is 2130968637 plus the number of entries above
         * it; aliwx_message has 44 entries above it and is 2130968637 + 44 = 2130968681.
         */
        public static final int aliwx_activity_at_msg_list = 2130968637;
        public static final int aliwx_activity_send_at_msg_detail = 2130968638;
        public static final int aliwx_alert_dialog = 2130968639;
        public static final int aliwx_at_message_receive_item = 2130968640;
        public static final int aliwx_at_message_receive_item_title = 2130968641;
        public static final int aliwx_at_message_send_item = 2130968642;
        /**
         * The audio flipper from and to entries are adjacent at 2130968643 and 2130968644. The
         * chatting entries that follow take 2130968645 to 2130968658.
         */
        public static final int aliwx_audio_flipper_from = 2130968643;
        public static final int aliwx_audio_flipper_to = 2130968644;
        public static final int aliwx_chatting = 2130968645;
        public static final int aliwx_chatting_detail = 2130968646;
        public static final int aliwx_chatting_detail_from = 2130968647;
        public static final int aliwx_chatting_detail_grid = 2130968648;
        public static final int aliwx_chatting_detail_item = 2130968649;
        public static final int aliwx_chatting_detail_item_focus_item = 2130968650;
        public static final int aliwx_chatting_detail_item_leftname = 2130968651;
        public static final int aliwx_chatting_detail_item_sendstate = 2130968652;
        public static final int aliwx_chatting_detail_item_time = 2130968653;
        public static final int aliwx_chatting_detail_left_right_head = 2130968654;
        public static final int aliwx_chatting_detail_list = 2130968655;
        public static final int aliwx_chatting_detail_phrase_list = 2130968656;
        public static final int aliwx_chatting_detail_smily = 2130968657;
        public static final int aliwx_chatting_detail_smily_radio = 2130968658;
        public static final int aliwx_check_code = 2130968659;
        public static final int aliwx_cloud_chat_pwd_dialog = 2130968660;
        public static final int aliwx_cloud_pwd_settting_hint = 2130968661;
        public static final int aliwx_common_popup_bg = 2130968662;
        public static final int aliwx_common_simple_title = 2130968663;
        public static final int aliwx_contacts_header_layout = 2130968664;
        public static final int aliwx_contacts_layout = 2130968665;
        public static final int aliwx_conversation_custom_view_item = 2130968666;
        public static final int aliwx_custom_item_without_head = 2130968667;
        public static final int aliwx_empty_head_imageview = 2130968668;
        public static final int aliwx_enlarge_enhanced_text = 2130968669;
        public static final int aliwx_enlarge_enhanced_text_activity = 2130968670;
        public static final int aliwx_fragment_at_msg_list = 2130968671;
        public static final int aliwx_fragment_send_at_message_detail = 2130968672;
        public static final int aliwx_gif_smily_item = 2130968673;
        public static final int aliwx_image_detail_fragment = 2130968674;
        public static final int aliwx_image_view = 2130968675;
        public static final int aliwx_imageview = 2130968676;
        public static final int aliwx_imageviewer = 2130968677;
        public static final int aliwx_list_dialog_item = 2130968678;
        public static final int aliwx_list_dialog_layout = 2130968679;
        public static final int aliwx_member_item = 2130968680;
        public static final int aliwx_message = 2130968681;
        public static final int aliwx_message_item = 2130968682;
        public static final int aliwx_message_layout = 2130968683;
        public static final int aliwx_multi_image_player = 2130968684;
        public static final int aliwx_multi_pick_album = 2130968685;
        public static final int aliwx_multi_pick_album_item = 2130968686;
        public static final int aliwx_multi_pick_gallery = 2130968687;
        public static final int aliwx_multi_pick_gallery_item = 2130968688;
        public static final int aliwx_pull_down_refresh_toast = 2130968689;
        public static final int aliwx_pull_to_refresh_header = 2130968690;
        public static final int aliwx_record_dialog = 2130968691;
        public static final int aliwx_reply_bar_select = 2130968692;
        public static final int aliwx_search_text = 2130968693;
        public static final int aliwx_select_dialog = 2130968694;
        public static final int aliwx_select_dialog_item = 2130968695;
        public static final int aliwx_select_dialog_multichoice = 2130968696;
        public static final int aliwx_select_dialog_singlechoice = 2130968697;
        public static final int aliwx_send_at_msg_detail_contact_item = 2130968698;
        public static final int aliwx_sliding_tab_receive = 2130968699;
        public static final int aliwx_sliding_tab_send = 2130968700;
        public static final int aliwx_smily_delete_button = 2130968701;
        public static final int aliwx_smily_item = 2130968702;
        /**
         * The ten template entries fill 2130968703 to 2130968712 in name order, from audio to
         * webview.
         */
        public static final int aliwx_template_audio_item = 2130968703;
        public static final int aliwx_template_cloud_auto_reply_item = 2130968704;
        public static final int aliwx_template_custom_item = 2130968705;
        public static final int aliwx_template_flex_grid_item = 2130968706;
        public static final int aliwx_template_flow_item = 2130968707;
        public static final int aliwx_template_horizontal_item = 2130968708;
        public static final int aliwx_template_image_text_item = 2130968709;
        public static final int aliwx_template_text_item = 2130968710;
        public static final int aliwx_template_vertical_item = 2130968711;
        public static final int aliwx_template_webview_item = 2130968712;
        public static final int aliwx_title_bar_shadow = 2130968713;
        public static final int aliwx_title_self_state = 2130968714;
        /**
         * The four tooltip chatwindow entries take 2130968715 to 2130968718, with tooltip head and
         * popwindows at 2130968719 and 2130968720.
         */
        public static final int aliwx_tooltip_chatwindow = 2130968715;
        public static final int aliwx_tooltip_chatwindow_2 = 2130968716;
        public static final int aliwx_tooltip_chatwindow_rec_funbar = 2130968717;
        public static final int aliwx_tooltip_chatwindow_rec_text = 2130968718;
        public static final int aliwx_tooltip_head = 2130968719;
        public static final int aliwx_tooltip_popwindows = 2130968720;
        public static final int aliwx_tribe_member_item = 2130968721;
        public static final int aliwx_tribe_member_layout = 2130968722;
        /**
         * base_layout is 2130968724, which leaves 2130968723 unused in this class. The same simple
         * name in Id holds 2131624591.
         */
        public static final int base_layout = 2130968724;
        /**
         * These five entries are consecutive from 2130968725 to 2130968729 and lead directly into
         * common_map at 2130968730.
         */
        public static final int com_taobao_tae_sdk_progress_dialog = 2130968725;
        public static final int com_taobao_tae_sdk_web_view_activity = 2130968726;
        public static final int com_taobao_tae_sdk_web_view_menu = 2130968727;
        public static final int com_taobao_tae_sdk_web_view_menu_item = 2130968728;
        public static final int com_taobao_tae_sdk_web_view_title_bar = 2130968729;
        public static final int common_map = 2130968730;
        /**
         * demo_chatting_activity holds 2130968735 but is listed before the three cp_ entries at
         * 2130968732 to 2130968734. Each value is a separate literal, so this placement changes no
         * number, and 2130968731 is used by no field here.
         */
        public static final int demo_chatting_activity = 2130968735;
        public static final int cp_bucket_lv_item_new = 2130968732;
        public static final int cp_photo_gv_item_new = 2130968733;
        public static final int cp_titlebar_pickphoto_new = 2130968734;
        public static final int demo_custom_msg_layout_without_head = 2130968736;
        public static final int demo_geo_message_layout = 2130968737;
        /**
         * The dialog entries take 2130968744 to 2130968747, from dialog_date through the two wheel
         * layouts to dialog_loading. dialog_service_tips stands apart at 2130968751.
         */
        public static final int dialog_date = 2130968744;
        public static final int dialog_layout_wheel_1 = 2130968745;
        public static final int dialog_layout_wheel_3 = 2130968746;
        public static final int dialog_loading = 2130968747;
        public static final int dialog_service_tips = 2130968751;
        /**
         * The layout_ entries run unbroken from 2130968846 to 2130968856, then layout_webview and
         * layout_webview_fragment follow at 2130968861 and 2130968862.
         */
        public static final int layout_base_header_common = 2130968846;
        public static final int layout_bottom_menu_dialog = 2130968847;
        public static final int layout_bucket_activity = 2130968848;
        public static final int layout_clip_image_new = 2130968849;
        public static final int layout_dialog_pic = 2130968850;
        public static final int layout_grid_activity = 2130968851;
        public static final int layout_image_preview_item_new = 2130968852;
        public static final int layout_image_preview_new = 2130968853;
        public static final int layout_photo_new = 2130968854;
        public static final int layout_preview_image_title = 2130968855;
        public static final int layout_review_activity_new = 2130968856;
        public static final int layout_webview = 2130968861;
        public static final int layout_webview_fragment = 2130968862;
        public static final int listfooter_more = 2130968863;
        /**
         * The four pull_to_refresh entries are consecutive from 2130968872 to 2130968875, and
         * widget_pull_web holds the class maximum, 2130968888.
         */
        public static final int pull_to_refresh_grid_view = 2130968872;
        public static final int pull_to_refresh_header = 2130968873;
        public static final int pull_to_refresh_list_view = 2130968874;
        public static final int pull_to_refresh_scroll_view = 2130968875;
        public static final int widget_pull_web = 2130968888;
    }

    /**
     * Values here are distinct and strictly ascending down the list. The nine capitalised Aliwx_
     * entries take 2131296375 to 2131296383, and the lowercase aliwx_ entries run unbroken for 42
     * values from 2131296593 to 2131296634. Capitalised names come first because uppercase letters
     * sort before lowercase ones.
     */
    public static final class Style {
        /**
         * The default, green and orange chatting detail styles are consecutive at 2131296375 to
         * 2131296377.
         */
        public static final int Aliwx_ChattingDetailStyle_default = 2131296375;
        public static final int Aliwx_ChattingDetailStyle_green = 2131296376;
        public static final int Aliwx_ChattingDetailStyle_orange = 2131296377;
        public static final int Aliwx_ContentOverlay = 2131296378;
        public static final int Aliwx_ContentOverlay_default = 2131296379;
        public static final int Aliwx_ConverationStyle_default = 2131296380;
        public static final int Aliwx_DialogWindowTitle = 2131296381;
        public static final int Aliwx_Theme_Translucent = 2131296382;
        public static final int Aliwx_WXAnimation_Activity = 2131296383;
        /**
         * DialogBottomAnimation_NEW (2131296437), Theme_dialog (2131296514) and activity_bg
         * (2131296592) stand alone between the two Aliwx blocks. activity_bg is one below the
         * first lowercase aliwx_ entry.
         */
        public static final int DialogBottomAnimation_NEW = 2131296437;
        public static final int Theme_dialog = 2131296514;
        public static final int activity_bg = 2131296592;
        /**
         * Within the lowercase run, an entry's value is 2131296593 plus the number of run entries
         * above it; aliwx_common_title_style has 32 above it and is 2131296593 + 32 = 2131296625.
         */
        public static final int aliwx_My_Theme_Dialog_Alert = 2131296593;
        public static final int aliwx_chatting_detail_chat_send_style = 2131296594;
        public static final int aliwx_chatting_detail_expand_style = 2131296595;
        public static final int aliwx_chatting_detail_input_text_style = 2131296596;
        public static final int aliwx_chatting_detail_item_style = 2131296597;
        public static final int aliwx_chatting_detail_phrase_style = 2131296598;
        public static final int aliwx_chatting_detail_record_button_style = 2131296599;
        public static final int aliwx_chatting_detail_record_style = 2131296600;
        public static final int aliwx_chatting_detail_show_time_style = 2131296601;
        public static final int aliwx_chatting_detail_sysmsg_style = 2131296602;
        public static final int aliwx_chatting_detail_text_left_style = 2131296603;
        public static final int aliwx_chatting_detail_text_right_style = 2131296604;
        public static final int aliwx_check_code_question_style = 2131296605;
        /**
         * The first, second and third grade styles each have a _with_click form one higher:
         * 2131296606 and 607, 2131296611 and 612, 2131296613 and 614. The three msg styles (608 to
         * 610) sit between first and second.
         */
        public static final int aliwx_column_first_grade_style = 2131296606;
        public static final int aliwx_column_first_grade_with_click_style = 2131296607;
        public static final int aliwx_column_msg_style_1_line = 2131296608;
        public static final int aliwx_column_msg_time_style = 2131296609;
        public static final int aliwx_column_msg_title_style = 2131296610;
        public static final int aliwx_column_second_grade_style = 2131296611;
        public static final int aliwx_column_second_grade_with_click_style = 2131296612;
        public static final int aliwx_column_third_grade_style = 2131296613;
        public static final int aliwx_column_third_grade_with_click_style = 2131296614;
        public static final int aliwx_common_first_text_style = 2131296615;
        public static final int aliwx_common_head_style = 2131296616;
        public static final int aliwx_common_head_view_style = 2131296617;
        public static final int aliwx_common_head_view_style_external = 2131296618;
        public static final int aliwx_common_popup_bg_animation = 2131296619;
        public static final int aliwx_common_text_shadow_white_offset_0_2_75_down = 2131296620;
        /**
         * Each right button shadow equals its left counterpart plus 2: the left one at 2131296621
         * pairs with the right one at 2131296623, and the left white one at 2131296622 pairs with
         * the right white one at 2131296624.
         */
        public static final int aliwx_common_title_left_btn_shadow = 2131296621;
        public static final int aliwx_common_title_left_btn_shadow_white = 2131296622;
        public static final int aliwx_common_title_right_btn_shadow = 2131296623;
        public static final int aliwx_common_title_right_btn_shadow_white = 2131296624;
        public static final int aliwx_common_title_style = 2131296625;
        public static final int aliwx_common_title_style_blue = 2131296626;
        public static final int aliwx_common_title_text_shadow = 2131296627;
        public static final int aliwx_common_title_text_shadow_white = 2131296628;
        public static final int aliwx_common_white_btn_text_style = 2131296629;
        public static final int aliwx_dividedListStyle = 2131296630;
        public static final int aliwx_messageactivity_menu_animation = 2131296631;
        public static final int aliwx_pull_to_refresh_text_sytle = 2131296632;
        public static final int aliwx_radio_button_style = 2131296633;
        public static final int aliwx_self_title_text_shadow = 2131296634;
        /**
         * divider here is 2131296641, while Id.divider holds 2131624411; the class prefix decides
         * which a caller gets.
         */
        public static final int divider = 2131296641;
        public static final int goods_focus_price_style = 2131296645;
        public static final int head_common_iv_left = 2131296646;
        public static final int head_common_tv_title = 2131296647;
        /**
         * The three order_focus entries are consecutive from 2131296653 to 2131296655, and
         * trade_focus_title_style holds the class maximum, 2131296660.
         */
        public static final int order_focus_grey_style = 2131296653;
        public static final int order_focus_id_grey_style = 2131296654;
        public static final int order_focus_id_style = 2131296655;
        public static final int trade_focus_title_style = 2131296660;
    }
}

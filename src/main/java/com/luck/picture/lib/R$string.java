/*
 * Holds named int identifiers for text entries, grouped as abc_ fields, ps_ fields and two others,
 * each a public static final field that other code reads by name. Most fields get their value from
 * an initializer, but the blank finals among the ps_ fields get theirs in the static block when
 * the class is initialized. Across both places, the ps_ values form one ascending run in
 * declaration order, with no gaps or repeats. The class keeps no state beyond these constants, and
 * no instance of it is ever made.
 */
package com.luck.picture.lib;

/**
 * Turns off every compiler warning for the whole class, so a new field raises no warning here even
 * when nothing reads it.
 */
@SuppressWarnings("all")
public final class R$string {
    /**
     * A private, empty constructor keeps the class a pure holder of static constants. Nothing
     * outside can create an instance, and nothing inside does.
     */
    private R$string() {

    }

    /**
     * The abc_ entries run from 2131820832 to 2131820858 in steps of one, following declaration
     * order: 27 values for 27 fields, with no gaps. A field added or moved here must keep each
     * value distinct.
     */
    public static final int abc_action_bar_home_description = 2131820832;
    public static final int abc_action_bar_up_description = 2131820833;
    public static final int abc_action_menu_overflow_description = 2131820834;
    public static final int abc_action_mode_done = 2131820835;
    public static final int abc_activity_chooser_view_see_all = 2131820836;
    public static final int abc_activitychooserview_choose_application = 2131820837;
    public static final int abc_capital_off = 2131820838;
    public static final int abc_capital_on = 2131820839;
    public static final int abc_menu_alt_shortcut_label = 2131820840;
    public static final int abc_menu_ctrl_shortcut_label = 2131820841;
    public static final int abc_menu_delete_shortcut_label = 2131820842;
    public static final int abc_menu_enter_shortcut_label = 2131820843;
    public static final int abc_menu_function_shortcut_label = 2131820844;
    public static final int abc_menu_meta_shortcut_label = 2131820845;
    public static final int abc_menu_shift_shortcut_label = 2131820846;
    public static final int abc_menu_space_shortcut_label = 2131820847;
    public static final int abc_menu_sym_shortcut_label = 2131820848;
    public static final int abc_prepend_shortcut_label = 2131820849;
    public static final int abc_search_hint = 2131820850;
    public static final int abc_searchview_description_clear = 2131820851;
    public static final int abc_searchview_description_query = 2131820852;
    public static final int abc_searchview_description_search = 2131820853;
    public static final int abc_searchview_description_submit = 2131820854;
    public static final int abc_searchview_description_voice = 2131820855;
    public static final int abc_shareactionprovider_share_with = 2131820856;
    public static final int abc_shareactionprovider_share_with_application = 2131820857;
    public static final int abc_toolbar_collapse_description = 2131820858;
    /**
     * A field with an initializer, such as ps_audio = 2131822014, is a constant variable. Code
     * that reads it gets the value fixed when that code is compiled, and it may serve as a switch
     * case label. A blank final like this one is set only at class initialization, so readers load
     * it at run time and it cannot be a case label. Its value still slots into the run:
     * ps_all_audio takes 2131822013 in the static block, one below ps_audio.
     */
    public static final int ps_all_audio;
    public static final int ps_audio = 2131822014;
    public static final int ps_audio_empty;
    public static final int ps_audio_error = 2131822016;
    public static final int ps_camera;
    public static final int ps_camera_roll;
    public static final int ps_camera_roll_num;
    public static final int ps_cancel = 2131822020;
    public static final int ps_choose_limit_seconds = 2131822021;
    public static final int ps_choose_max_seconds = 2131822022;
    public static final int ps_choose_min_seconds = 2131822023;
    public static final int ps_completed;
    public static final int ps_confirm = 2131822025;
    public static final int ps_current_month;
    public static final int ps_current_week;
    public static final int ps_data_exception = 2131822028;
    public static final int ps_data_null = 2131822029;
    public static final int ps_default_original_image;
    public static final int ps_done = 2131822031;
    public static final int ps_done_front_num = 2131822032;
    public static final int ps_editor = 2131822033;
    public static final int ps_empty;
    public static final int ps_empty_audio_title = 2131822035;
    public static final int ps_empty_title = 2131822036;
    public static final int ps_error = 2131822037;
    public static final int ps_gif_tag;
    public static final int ps_go_setting = 2131822039;
    public static final int ps_jurisdiction;
    public static final int ps_know = 2131822041;
    public static final int ps_long_chart;
    public static final int ps_message_audio_max_num;
    public static final int ps_message_max_num;
    public static final int ps_message_video_max_num;
    public static final int ps_min_audio_num;
    public static final int ps_min_img_num;
    public static final int ps_min_video_num;
    public static final int ps_not_crop_data = 2131822049;
    public static final int ps_original_image;
    public static final int ps_pause_audio = 2131822051;
    public static final int ps_photograph = 2131822052;
    public static final int ps_play_audio = 2131822053;
    public static final int ps_please = 2131822054;
    public static final int ps_please_select;
    public static final int ps_preview;
    public static final int ps_preview_image_num;
    public static final int ps_preview_num;
    public static final int ps_prompt;
    public static final int ps_prompt_audio_content;
    public static final int ps_prompt_image_content;
    public static final int ps_prompt_video_content;
    public static final int ps_quit_audio = 2131822063;
    public static final int ps_record_video = 2131822064;
    public static final int ps_rule;
    public static final int ps_save_audio_error;
    public static final int ps_save_image_error;
    public static final int ps_save_success;
    public static final int ps_save_video_error;
    public static final int ps_select = 2131822070;
    public static final int ps_select_audio_max_second;
    public static final int ps_select_audio_min_second;
    public static final int ps_select_max_size;
    public static final int ps_select_min_size;
    public static final int ps_select_no_support;
    public static final int ps_select_video_max_second;
    public static final int ps_select_video_min_second;
    public static final int ps_send = 2131822078;
    public static final int ps_send_num = 2131822079;
    public static final int ps_stop_audio = 2131822080;
    public static final int ps_take_picture = 2131822081;
    public static final int ps_tape;
    public static final int ps_use_camera;
    public static final int ps_use_sound;
    public static final int ps_video_error = 2131822085;
    public static final int ps_video_toast = 2131822086;
    public static final int ps_warning = 2131822087;
    public static final int ps_webp_tag;
    /**
     * These two values sit outside both runs. Both 2131822152 and 2131822217 lie well past the
     * last ps_ value, 2131822088, and they are not consecutive with each other.
     */
    public static final int search_menu_title = 2131822152;
    public static final int status_bar_notification_info_overflow = 2131822217;

    static {
        // Java requires each blank static final field to be assigned exactly once before class
        // initialization finishes. Every ps_ field declared above without a value therefore
        // appears here once, and removing a line would stop the class from compiling. For example,
        // ps_camera gets 2131822017, which falls between ps_audio_error at 2131822016 and
        // ps_camera_roll at 2131822018.
        ps_all_audio = 2131822013;
        ps_audio_empty = 2131822015;
        ps_camera = 2131822017;
        ps_camera_roll = 2131822018;
        ps_camera_roll_num = 2131822019;
        ps_completed = 2131822024;
        ps_current_month = 2131822026;
        ps_current_week = 2131822027;
        ps_default_original_image = 2131822030;
        ps_empty = 2131822034;
        ps_gif_tag = 2131822038;
        ps_jurisdiction = 2131822040;
        ps_long_chart = 2131822042;
        ps_message_audio_max_num = 2131822043;
        ps_message_max_num = 2131822044;
        ps_message_video_max_num = 2131822045;
        ps_min_audio_num = 2131822046;
        ps_min_img_num = 2131822047;
        ps_min_video_num = 2131822048;
        ps_original_image = 2131822050;
        ps_please_select = 2131822055;
        ps_preview = 2131822056;
        ps_preview_image_num = 2131822057;
        ps_preview_num = 2131822058;
        ps_prompt = 2131822059;
        ps_prompt_audio_content = 2131822060;
        ps_prompt_image_content = 2131822061;
        ps_prompt_video_content = 2131822062;
        ps_rule = 2131822065;
        ps_save_audio_error = 2131822066;
        ps_save_image_error = 2131822067;
        ps_save_success = 2131822068;
        ps_save_video_error = 2131822069;
        ps_select_audio_max_second = 2131822071;
        ps_select_audio_min_second = 2131822072;
        ps_select_max_size = 2131822073;
        ps_select_min_size = 2131822074;
        ps_select_no_support = 2131822075;
        ps_select_video_max_second = 2131822076;
        ps_select_video_min_second = 2131822077;
        ps_tape = 2131822082;
        ps_use_camera = 2131822083;
        ps_use_sound = 2131822084;
        // ps_webp_tag takes 2131822088, the top of the ps_ run that starts at 2131822013: 76
        // values for the 76 ps_ fields.
        ps_webp_tag = 2131822088;
    }
}

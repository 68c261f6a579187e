/*
 * Holds fixed integer ids for dimension resources as public static final int fields, so other code
 * can use a name instead of a raw number. Most fields are constant variables whose literal sits in
 * the declaration. A subset is declared blank and assigned exactly once in the static initializer
 * at the end of the class. The two kinds differ at run time: callers compiled against the constant
 * ones embed the literal, while the blank ones are read from this class after it has been
 * initialized. Nothing is computed; the ids rise with the alphabetical order of the names across
 * both kinds of declaration.
 */
package material.motion;

/** Dimension resource ids. */
public final class Dimen {
  /**
   * From here to action_bar_size the ids form one unbroken run, 2131165199 through 2131165277,
   * each exactly one more than the one above. Being compile-time constants, they are copied into
   * every class compiled against them, so changing a value here has no effect on such a class
   * until it is recompiled too.
   */
  public static final int abc_action_bar_content_inset_material = 2131165199;
  public static final int abc_action_bar_content_inset_with_nav = 2131165200;
  public static final int abc_action_bar_default_height_material = 2131165201;
  public static final int abc_action_bar_default_padding_end_material = 2131165202;
  public static final int abc_action_bar_default_padding_start_material = 2131165203;
  public static final int abc_action_bar_elevation_material = 2131165204;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165205;
  public static final int abc_action_bar_overflow_padding_end_material = 2131165206;
  public static final int abc_action_bar_overflow_padding_start_material = 2131165207;
  public static final int abc_action_bar_stacked_max_height = 2131165208;
  public static final int abc_action_bar_stacked_tab_max_width = 2131165209;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165210;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165211;
  public static final int abc_action_button_min_height_material = 2131165212;
  public static final int abc_action_button_min_width_material = 2131165213;
  public static final int abc_action_button_min_width_overflow_material = 2131165214;
  public static final int abc_alert_dialog_button_bar_height = 2131165215;
  public static final int abc_alert_dialog_button_dimen = 2131165216;
  public static final int abc_button_inset_horizontal_material = 2131165217;
  public static final int abc_button_inset_vertical_material = 2131165218;
  public static final int abc_button_padding_horizontal_material = 2131165219;
  public static final int abc_button_padding_vertical_material = 2131165220;
  public static final int abc_cascading_menus_min_smallest_width = 2131165221;
  public static final int abc_config_prefDialogWidth = 2131165222;
  public static final int abc_control_corner_material = 2131165223;
  public static final int abc_control_inset_material = 2131165224;
  public static final int abc_control_padding_material = 2131165225;
  public static final int abc_dialog_corner_radius_material = 2131165226;
  public static final int abc_dialog_fixed_height_major = 2131165227;
  public static final int abc_dialog_fixed_height_minor = 2131165228;
  public static final int abc_dialog_fixed_width_major = 2131165229;
  public static final int abc_dialog_fixed_width_minor = 2131165230;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165231;
  public static final int abc_dialog_list_padding_top_no_title = 2131165232;
  public static final int abc_dialog_min_width_major = 2131165233;
  public static final int abc_dialog_min_width_minor = 2131165234;
  public static final int abc_dialog_padding_material = 2131165235;
  public static final int abc_dialog_padding_top_material = 2131165236;
  public static final int abc_dialog_title_divider_material = 2131165237;
  public static final int abc_disabled_alpha_material_dark = 2131165238;
  public static final int abc_disabled_alpha_material_light = 2131165239;
  public static final int abc_dropdownitem_icon_width = 2131165240;
  public static final int abc_dropdownitem_text_padding_left = 2131165241;
  public static final int abc_dropdownitem_text_padding_right = 2131165242;
  public static final int abc_edit_text_inset_bottom_material = 2131165243;
  public static final int abc_edit_text_inset_horizontal_material = 2131165244;
  public static final int abc_edit_text_inset_top_material = 2131165245;
  public static final int abc_floating_window_z = 2131165246;
  public static final int abc_list_item_height_large_material = 2131165247;
  public static final int abc_list_item_height_material = 2131165248;
  public static final int abc_list_item_height_small_material = 2131165249;
  public static final int abc_list_item_padding_horizontal_material = 2131165250;
  public static final int abc_panel_menu_list_width = 2131165251;
  public static final int abc_progress_bar_height_material = 2131165252;
  public static final int abc_search_view_preferred_height = 2131165253;
  public static final int abc_search_view_preferred_width = 2131165254;
  public static final int abc_seekbar_track_background_height_material = 2131165255;
  public static final int abc_seekbar_track_progress_height_material = 2131165256;
  public static final int abc_select_dialog_padding_start_material = 2131165257;
  public static final int abc_switch_padding = 2131165258;
  public static final int abc_text_size_body_1_material = 2131165259;
  public static final int abc_text_size_body_2_material = 2131165260;
  public static final int abc_text_size_button_material = 2131165261;
  public static final int abc_text_size_caption_material = 2131165262;
  public static final int abc_text_size_display_1_material = 2131165263;
  public static final int abc_text_size_display_2_material = 2131165264;
  public static final int abc_text_size_display_3_material = 2131165265;
  public static final int abc_text_size_display_4_material = 2131165266;
  public static final int abc_text_size_headline_material = 2131165267;
  public static final int abc_text_size_large_material = 2131165268;
  public static final int abc_text_size_medium_material = 2131165269;
  public static final int abc_text_size_menu_header_material = 2131165270;
  public static final int abc_text_size_menu_material = 2131165271;
  public static final int abc_text_size_small_material = 2131165272;
  public static final int abc_text_size_subhead_material = 2131165273;
  public static final int abc_text_size_subtitle_material_toolbar = 2131165274;
  public static final int abc_text_size_title_material = 2131165275;
  public static final int abc_text_size_title_material_toolbar = 2131165276;
  /**
   * Last id of the first run. The next one, 2131165304, is 27 higher, so an id can't be derived
   * from a neighbour by adding a fixed offset; each must be looked up by its own name.
   */
  public static final int action_bar_size = 2131165277;
  public static final int appcompat_dialog_background_inset = 2131165304;
  /**
   * Continues the short run that began at 2131165304 and ends at cardview_default_radius with
   * 2131165307.
   */
  public static final int cardview_compat_inset_shadow = 2131165305;
  public static final int cardview_default_elevation = 2131165306;
  public static final int cardview_default_radius = 2131165307;
  /**
   * After 2131165307 the sequence resumes at 2131165311; from here to
   * compat_notification_large_icon_max_width at 2131165317 the values again rise by one per name.
   */
  public static final int compat_button_inset_horizontal_material = 2131165311;
  public static final int compat_button_inset_vertical_material = 2131165312;
  public static final int compat_button_padding_horizontal_material = 2131165313;
  public static final int compat_button_padding_vertical_material = 2131165314;
  public static final int compat_control_corner_material = 2131165315;
  public static final int compat_notification_large_icon_max_height = 2131165316;
  public static final int compat_notification_large_icon_max_width = 2131165317;
  /**
   * default_dimension at 2131165333 sits directly below design_appbar_elevation, which the static
   * block sets to 2131165334, so the numbering carries on across the two declaration styles
   * without a break.
   */
  public static final int default_dimension = 2131165333;
  /**
   * Declared without a value: as a blank final it must be assigned exactly once in the static
   * initializer, or the class won't compile. It is not a constant expression, so it can't serve as
   * a switch case label or an annotation element value, and a read from another class first
   * triggers initialization of this class.
   */
  public static final int design_appbar_elevation;
  public static final int design_bottom_navigation_active_item_max_width;
  public static final int design_bottom_navigation_active_item_min_width;
  /**
   * The two fields above take 2131165335 and 2131165336 in the static block, and this one has
   * 2131165337 inline, so a field's id depends only on its place in name order, not on how it is
   * declared.
   */
  public static final int design_bottom_navigation_active_text_size = 2131165337;
  public static final int design_bottom_navigation_elevation = 2131165338;
  /**
   * The seven blank finals from here to design_bottom_navigation_shadow_height receive 2131165339
   * to 2131165344 in the static block, filling the gap between design_bottom_navigation_elevation
   * at 2131165338 and design_bottom_navigation_text_size at 2131165345.
   */
  public static final int design_bottom_navigation_height;
  public static final int design_bottom_navigation_icon_size;
  public static final int design_bottom_navigation_item_max_width;
  public static final int design_bottom_navigation_item_min_width;
  public static final int design_bottom_navigation_margin;
  public static final int design_bottom_navigation_shadow_height;
  public static final int design_bottom_navigation_text_size = 2131165345;
  public static final int design_bottom_sheet_elevation = 2131165346;
  public static final int design_bottom_sheet_modal_elevation = 2131165347;
  /**
   * Assigned 2131165348 in the static block, the slot between design_bottom_sheet_modal_elevation
   * at 2131165347 and design_fab_border_width at 2131165349.
   */
  public static final int design_bottom_sheet_peek_height_min;
  public static final int design_fab_border_width = 2131165349;
  public static final int design_fab_elevation = 2131165350;
  public static final int design_fab_image_size = 2131165351;
  /**
   * This field and the next get 2131165352 and 2131165353 in the static block, between
   * design_fab_image_size at 2131165351 and design_fab_translation_z_hovered_focused at
   * 2131165354.
   */
  public static final int design_fab_size_mini;
  public static final int design_fab_size_normal;
  public static final int design_fab_translation_z_hovered_focused = 2131165354;
  public static final int design_fab_translation_z_pressed = 2131165355;
  public static final int design_navigation_elevation = 2131165356;
  public static final int design_navigation_icon_padding = 2131165357;
  /**
   * Takes 2131165358 from the static block, one above design_navigation_icon_padding at
   * 2131165357.
   */
  public static final int design_navigation_icon_size;
  public static final int design_navigation_item_horizontal_padding = 2131165359;
  public static final int design_navigation_item_icon_padding = 2131165360;
  public static final int design_navigation_max_width = 2131165361;
  public static final int design_navigation_padding_bottom = 2131165362;
  public static final int design_navigation_separator_vertical_padding;
  public static final int design_snackbar_action_inline_max_width = 2131165364;
  public static final int design_snackbar_action_text_color_alpha = 2131165365;
  public static final int design_snackbar_background_corner_radius = 2131165366;
  public static final int design_snackbar_elevation = 2131165367;
  public static final int design_snackbar_extra_spacing_horizontal = 2131165368;
  public static final int design_snackbar_max_width = 2131165369;
  public static final int design_snackbar_min_width = 2131165370;
  public static final int design_snackbar_padding_horizontal = 2131165371;
  /**
   * This field and the one below take 2131165372 and 2131165373 in the static block, between
   * design_snackbar_padding_horizontal at 2131165371 and design_snackbar_text_size at 2131165374.
   */
  public static final int design_snackbar_padding_vertical;
  public static final int design_snackbar_padding_vertical_2lines;
  public static final int design_snackbar_text_size = 2131165374;
  public static final int design_tab_max_width = 2131165375;
  public static final int design_tab_scrollable_min_width;
  public static final int design_tab_text_size = 2131165377;
  /**
   * This and the next field, both blank, get 2131165378 and 2131165379; the latter closes the run
   * that began at design_appbar_elevation, 46 consecutive ids split between the two declaration
   * styles.
   */
  public static final int design_tab_text_size_2line;
  public static final int design_textinput_caption_translate_y;
  /**
   * Follows directly at 2131165380 after the last static-block id above, and the run continues
   * through fastscroll_minimum_range at 2131165384 before the next skip.
   */
  public static final int disabled_alpha_material_dark = 2131165380;
  public static final int disabled_alpha_material_light = 2131165381;
  public static final int fastscroll_default_thickness = 2131165382;
  public static final int fastscroll_margin = 2131165383;
  public static final int fastscroll_minimum_range = 2131165384;
  /**
   * A new run starts at 2131165392 and ends at item_touch_helper_swipe_escape_velocity with
   * 2131165401.
   */
  public static final int highlight_alpha_material_colored = 2131165392;
  public static final int highlight_alpha_material_dark = 2131165393;
  public static final int highlight_alpha_material_light = 2131165394;
  public static final int hint_alpha_material_dark = 2131165395;
  public static final int hint_alpha_material_light = 2131165396;
  public static final int hint_pressed_alpha_material_dark = 2131165397;
  public static final int hint_pressed_alpha_material_light = 2131165398;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165399;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165400;
  public static final int item_touch_helper_swipe_escape_velocity = 2131165401;
  /**
   * Another run begins at 2131165409 and leads straight into the mtrl names without a gap.
   */
  public static final int material_emphasis_disabled = 2131165409;
  public static final int material_emphasis_high_type = 2131165410;
  public static final int material_emphasis_medium = 2131165411;
  public static final int material_text_view_test_line_height = 2131165412;
  public static final int material_text_view_test_line_height_override = 2131165413;
  /**
   * The mtrl names, static-block entries included, cover 145 consecutive ids from 2131165414 up to
   * mtrl_toolbar_default_height at 2131165558.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131165414;
  public static final int mtrl_alert_dialog_background_inset_end = 2131165415;
  public static final int mtrl_alert_dialog_background_inset_start = 2131165416;
  public static final int mtrl_alert_dialog_background_inset_top = 2131165417;
  public static final int mtrl_alert_dialog_picker_background_inset = 2131165418;
  /**
   * The badge fields show the interleaving: the first four take 2131165419 to 2131165422 in the
   * static block, mtrl_badge_text_size has 2131165423 inline, and mtrl_badge_with_text_radius
   * takes 2131165424 again from the static block.
   */
  public static final int mtrl_badge_horizontal_edge_offset;
  public static final int mtrl_badge_long_text_horizontal_padding;
  public static final int mtrl_badge_radius;
  public static final int mtrl_badge_text_horizontal_edge_offset;
  public static final int mtrl_badge_text_size = 2131165423;
  public static final int mtrl_badge_with_text_radius;
  /**
   * Names sort by character code, so fabOffsetEndMode, with a capital O, comes before
   * fab_bottom_margin, with an underscore; the static block follows that order with 2131165425 and
   * 2131165426.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode;
  public static final int mtrl_bottomappbar_fab_bottom_margin;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165427;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165428;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165429;
  public static final int mtrl_bottomappbar_height = 2131165430;
  public static final int mtrl_btn_corner_radius = 2131165431;
  public static final int mtrl_btn_dialog_btn_min_width = 2131165432;
  public static final int mtrl_btn_disabled_elevation = 2131165433;
  public static final int mtrl_btn_disabled_z = 2131165434;
  public static final int mtrl_btn_elevation = 2131165435;
  public static final int mtrl_btn_focused_z = 2131165436;
  public static final int mtrl_btn_hovered_z = 2131165437;
  public static final int mtrl_btn_icon_btn_padding_left = 2131165438;
  public static final int mtrl_btn_icon_padding = 2131165439;
  public static final int mtrl_btn_inset = 2131165440;
  public static final int mtrl_btn_letter_spacing = 2131165441;
  public static final int mtrl_btn_padding_bottom = 2131165442;
  public static final int mtrl_btn_padding_left = 2131165443;
  public static final int mtrl_btn_padding_right = 2131165444;
  public static final int mtrl_btn_padding_top = 2131165445;
  public static final int mtrl_btn_pressed_z = 2131165446;
  public static final int mtrl_btn_stroke_size = 2131165447;
  public static final int mtrl_btn_text_btn_icon_padding = 2131165448;
  public static final int mtrl_btn_text_btn_padding_left = 2131165449;
  public static final int mtrl_btn_text_btn_padding_right = 2131165450;
  public static final int mtrl_btn_text_size = 2131165451;
  public static final int mtrl_btn_z = 2131165452;
  public static final int mtrl_calendar_action_height = 2131165453;
  public static final int mtrl_calendar_action_padding = 2131165454;
  /**
   * The calendar fields alternate between the two styles; for example, this one and the next take
   * 2131165455 and 2131165456 in the static block, mtrl_calendar_day_corner has 2131165457 inline,
   * and mtrl_calendar_day_height takes 2131165458 from the block.
   */
  public static final int mtrl_calendar_bottom_padding;
  public static final int mtrl_calendar_content_padding;
  public static final int mtrl_calendar_day_corner = 2131165457;
  public static final int mtrl_calendar_day_height;
  public static final int mtrl_calendar_day_horizontal_padding = 2131165459;
  public static final int mtrl_calendar_day_today_stroke = 2131165460;
  public static final int mtrl_calendar_day_vertical_padding = 2131165461;
  public static final int mtrl_calendar_day_width;
  public static final int mtrl_calendar_days_of_week_height;
  public static final int mtrl_calendar_dialog_background_inset;
  public static final int mtrl_calendar_header_content_padding = 2131165465;
  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165466;
  public static final int mtrl_calendar_header_divider_thickness = 2131165467;
  public static final int mtrl_calendar_header_height = 2131165468;
  public static final int mtrl_calendar_header_height_fullscreen = 2131165469;
  public static final int mtrl_calendar_header_selection_line_height = 2131165470;
  public static final int mtrl_calendar_header_text_padding = 2131165471;
  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165472;
  public static final int mtrl_calendar_header_toggle_margin_top = 2131165473;
  public static final int mtrl_calendar_landscape_header_width = 2131165474;
  /**
   * Six blank finals in a row, set to 2131165475 through 2131165480 in the static block, between
   * mtrl_calendar_landscape_header_width at 2131165474 and mtrl_calendar_pre_l_text_clip_padding
   * at 2131165481.
   */
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis;
  public static final int mtrl_calendar_month_horizontal_padding;
  public static final int mtrl_calendar_month_vertical_padding;
  public static final int mtrl_calendar_navigation_bottom_padding;
  public static final int mtrl_calendar_navigation_height;
  public static final int mtrl_calendar_navigation_top_padding;
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165481;
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165482;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165483;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165484;
  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165485;
  public static final int mtrl_calendar_text_input_padding_top = 2131165486;
  public static final int mtrl_calendar_title_baseline_to_top = 2131165487;
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165488;
  public static final int mtrl_calendar_year_corner = 2131165489;
  public static final int mtrl_calendar_year_height = 2131165490;
  public static final int mtrl_calendar_year_horizontal_padding = 2131165491;
  public static final int mtrl_calendar_year_vertical_padding = 2131165492;
  public static final int mtrl_calendar_year_width = 2131165493;
  /**
   * This field and the next get 2131165494 and 2131165495 from the static block, just below
   * mtrl_card_corner_radius at 2131165496.
   */
  public static final int mtrl_card_checked_icon_margin;
  public static final int mtrl_card_checked_icon_size;
  public static final int mtrl_card_corner_radius = 2131165496;
  public static final int mtrl_card_dragged_z = 2131165497;
  public static final int mtrl_card_elevation = 2131165498;
  public static final int mtrl_card_spacing = 2131165499;
  public static final int mtrl_chip_pressed_translation_z = 2131165500;
  public static final int mtrl_chip_text_size = 2131165501;
  /**
   * Blank, as is the padding field two lines down; they take 2131165502 and 2131165504 around the
   * inline 2131165503 between them.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_elevation;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165503;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
  public static final int mtrl_extended_fab_bottom_padding = 2131165505;
  public static final int mtrl_extended_fab_corner_radius = 2131165506;
  public static final int mtrl_extended_fab_disabled_elevation = 2131165507;
  public static final int mtrl_extended_fab_disabled_translation_z = 2131165508;
  public static final int mtrl_extended_fab_elevation = 2131165509;
  public static final int mtrl_extended_fab_end_padding = 2131165510;
  public static final int mtrl_extended_fab_end_padding_icon = 2131165511;
  public static final int mtrl_extended_fab_icon_size = 2131165512;
  public static final int mtrl_extended_fab_icon_text_spacing = 2131165513;
  public static final int mtrl_extended_fab_min_height = 2131165514;
  public static final int mtrl_extended_fab_min_width = 2131165515;
  public static final int mtrl_extended_fab_start_padding = 2131165516;
  public static final int mtrl_extended_fab_start_padding_icon = 2131165517;
  public static final int mtrl_extended_fab_top_padding = 2131165518;
  public static final int mtrl_extended_fab_translation_z_base = 2131165519;
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165520;
  public static final int mtrl_extended_fab_translation_z_pressed = 2131165521;
  public static final int mtrl_fab_elevation = 2131165522;
  /**
   * Assigned 2131165523 in the static block, between mtrl_fab_elevation and
   * mtrl_fab_translation_z_hovered_focused.
   */
  public static final int mtrl_fab_min_touch_target;
  public static final int mtrl_fab_translation_z_hovered_focused = 2131165524;
  public static final int mtrl_fab_translation_z_pressed = 2131165525;
  public static final int mtrl_high_ripple_default_alpha = 2131165526;
  public static final int mtrl_high_ripple_focused_alpha = 2131165527;
  public static final int mtrl_high_ripple_hovered_alpha = 2131165528;
  public static final int mtrl_high_ripple_pressed_alpha = 2131165529;
  public static final int mtrl_large_touch_target = 2131165530;
  public static final int mtrl_low_ripple_default_alpha = 2131165531;
  public static final int mtrl_low_ripple_focused_alpha = 2131165532;
  public static final int mtrl_low_ripple_hovered_alpha = 2131165533;
  public static final int mtrl_low_ripple_pressed_alpha = 2131165534;
  public static final int mtrl_min_touch_target_size = 2131165535;
  public static final int mtrl_navigation_elevation = 2131165536;
  public static final int mtrl_navigation_item_horizontal_padding = 2131165537;
  public static final int mtrl_navigation_item_icon_padding = 2131165538;
  public static final int mtrl_navigation_item_icon_size = 2131165539;
  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165540;
  public static final int mtrl_navigation_item_shape_vertical_margin = 2131165541;
  public static final int mtrl_shape_corner_size_large_component = 2131165542;
  public static final int mtrl_shape_corner_size_medium_component = 2131165543;
  public static final int mtrl_shape_corner_size_small_component;
  public static final int mtrl_snackbar_action_text_color_alpha = 2131165545;
  public static final int mtrl_snackbar_background_corner_radius;
  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165547;
  public static final int mtrl_snackbar_margin = 2131165548;
  public static final int mtrl_switch_thumb_elevation;
  public static final int mtrl_textinput_box_corner_radius_medium = 2131165550;
  public static final int mtrl_textinput_box_corner_radius_small = 2131165551;
  /**
   * The three textinput blank finals from here take 2131165552 to 2131165554 in the static block,
   * just before mtrl_textinput_end_icon_margin_start at 2131165555.
   */
  public static final int mtrl_textinput_box_label_cutout_padding;
  public static final int mtrl_textinput_box_stroke_width_default;
  public static final int mtrl_textinput_box_stroke_width_focused;
  public static final int mtrl_textinput_end_icon_margin_start = 2131165555;
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131165556;
  public static final int mtrl_textinput_start_icon_margin_end = 2131165557;
  public static final int mtrl_toolbar_default_height = 2131165558;
  /**
   * Picks up at 2131165559, right after the end of the mtrl run, and continues one by one to
   * notification_top_pad_large_text at 2131165573.
   */
  public static final int notification_action_icon_size = 2131165559;
  public static final int notification_action_text_size = 2131165560;
  public static final int notification_big_circle_margin = 2131165561;
  public static final int notification_content_margin_start = 2131165562;
  public static final int notification_large_icon_height = 2131165563;
  public static final int notification_large_icon_width = 2131165564;
  public static final int notification_main_column_padding_top = 2131165565;
  public static final int notification_media_narrow_margin = 2131165566;
  public static final int notification_right_icon_size = 2131165567;
  public static final int notification_right_side_padding_top = 2131165568;
  public static final int notification_small_icon_background_padding = 2131165569;
  public static final int notification_small_icon_size_as_large = 2131165570;
  public static final int notification_subtext_size = 2131165571;
  public static final int notification_top_pad = 2131165572;
  public static final int notification_top_pad_large_text = 2131165573;
  /**
   * Stands alone at 2131165587, after a skip of 14 from the notification run.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 2131165587;
  /**
   * The final run, 2131165590 to 2131165597, holds the highest ids in the class.
   */
  public static final int tooltip_corner_radius = 2131165590;
  public static final int tooltip_horizontal_padding = 2131165591;
  public static final int tooltip_margin = 2131165592;
  public static final int tooltip_precise_anchor_extra_offset = 2131165593;
  public static final int tooltip_precise_anchor_threshold = 2131165594;
  public static final int tooltip_vertical_padding = 2131165595;
  public static final int tooltip_y_offset_non_touch = 2131165596;
  public static final int tooltip_y_offset_touch = 2131165597;

  static {
    // Runs once, during class initialization, and sets every field declared blank above, in the
    // same order as their declarations. A read from another class triggers that initialization
    // first, so callers see these values and not the default zero. Assigning a field that already
    // has an initializer, or leaving a blank final unset, is a compile error.
    design_appbar_elevation = 2131165334;
    design_bottom_navigation_active_item_max_width = 2131165335;
    design_bottom_navigation_active_item_min_width = 2131165336;
    design_bottom_navigation_height = 2131165339;
    design_bottom_navigation_icon_size = 2131165340;
    design_bottom_navigation_item_max_width = 2131165341;
    design_bottom_navigation_item_min_width = 2131165342;
    design_bottom_navigation_margin = 2131165343;
    design_bottom_navigation_shadow_height = 2131165344;
    design_bottom_sheet_peek_height_min = 2131165348;
    design_fab_size_mini = 2131165352;
    design_fab_size_normal = 2131165353;
    design_navigation_icon_size = 2131165358;
    design_navigation_separator_vertical_padding = 2131165363;
    design_snackbar_padding_vertical = 2131165372;
    design_snackbar_padding_vertical_2lines = 2131165373;
    design_tab_scrollable_min_width = 2131165376;
    design_tab_text_size_2line = 2131165378;
    design_textinput_caption_translate_y = 2131165379;
    // The mtrl assignments start here, still in declaration order; each value must fall into the
    // slot left between its inline neighbours to keep the ids ascending and distinct.
    mtrl_badge_horizontal_edge_offset = 2131165419;
    mtrl_badge_long_text_horizontal_padding = 2131165420;
    mtrl_badge_radius = 2131165421;
    mtrl_badge_text_horizontal_edge_offset = 2131165422;
    mtrl_badge_with_text_radius = 2131165424;
    mtrl_bottomappbar_fabOffsetEndMode = 2131165425;
    mtrl_bottomappbar_fab_bottom_margin = 2131165426;
    mtrl_calendar_bottom_padding = 2131165455;
    mtrl_calendar_content_padding = 2131165456;
    mtrl_calendar_day_height = 2131165458;
    mtrl_calendar_day_width = 2131165462;
    mtrl_calendar_days_of_week_height = 2131165463;
    mtrl_calendar_dialog_background_inset = 2131165464;
    // These six consecutive values match the six adjacent blank calendar fields declared together
    // above.
    mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165475;
    mtrl_calendar_month_horizontal_padding = 2131165476;
    mtrl_calendar_month_vertical_padding = 2131165477;
    mtrl_calendar_navigation_bottom_padding = 2131165478;
    mtrl_calendar_navigation_height = 2131165479;
    mtrl_calendar_navigation_top_padding = 2131165480;
    mtrl_card_checked_icon_margin = 2131165494;
    mtrl_card_checked_icon_size = 2131165495;
    mtrl_exposed_dropdown_menu_popup_elevation = 2131165502;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165504;
    mtrl_fab_min_touch_target = 2131165523;
    mtrl_shape_corner_size_small_component = 2131165544;
    mtrl_snackbar_background_corner_radius = 2131165546;
    mtrl_switch_thumb_elevation = 2131165549;
    mtrl_textinput_box_label_cutout_padding = 2131165552;
    mtrl_textinput_box_stroke_width_default = 2131165553;
    // Last assignment in the block. A new blank final added to the class needs its own line here,
    // or compilation fails.
    mtrl_textinput_box_stroke_width_focused = 2131165554;
  }
}

/*
 * Holds int identifiers for the state list animators and motion specs used by the app bar,
 * buttons, cards, chips and the regular and extended floating action buttons, covering show, hide,
 * size change and sheet expand or collapse.
 */
package material.motion;

/**
 * Resource ids for motion specs and state list animators.
 */
public final class MaterialIds {

  /**
   * Each field is a static final int with a constant initializer, so the Java compiler copies its
   * value into any code that reads it, and callers must be recompiled when a value changes.
   */
  public static final int design_appbar_state_list_animator = 2130837504;

  public static final int design_fab_hide_motion_spec = 2130837505;

  public static final int design_fab_show_motion_spec = 2130837506;

  public static final int mtrl_btn_state_list_anim = 2130837509;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837510;

  public static final int mtrl_card_state_list_anim = 2130837511;

  public static final int mtrl_chip_state_list_anim = 2130837512;

  public static final int mtrl_extended_fab_change_size_motion_spec = 2130837513;

  public static final int mtrl_extended_fab_hide_motion_spec = 2130837514;

  public static final int mtrl_extended_fab_show_motion_spec = 2130837515;

  public static final int mtrl_extended_fab_state_list_animator = 2130837516;

  public static final int mtrl_fab_hide_motion_spec = 2130837517;

  public static final int mtrl_fab_show_motion_spec = 2130837518;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837519;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837520;
}

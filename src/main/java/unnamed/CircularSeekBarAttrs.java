/*
 * Pairs the twenty-six R.attr ids of a circular seek bar, held in one int array, with named index
 * constants. Each constant is the position of its attribute in that array, so values looked up for
 * this attribute set can be read by name instead of by raw position. All fields are assigned once,
 * in the static block, when the class is first initialized.
 */
package unnamed;

import com.mc.miband1.R;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class CircularSeekBarAttrs {
  /**
   * Blank final, assigned in the static block rather than at its declaration.
   */
  public static final int cs_CircularSeekBar_cs_circle_color;

  public static final int cs_CircularSeekBar_cs_circle_fill;

  public static final int cs_CircularSeekBar_cs_circle_progress_color;

  public static final int cs_CircularSeekBar_cs_circle_stroke_width;

  public static final int cs_CircularSeekBar_cs_circle_style;

  public static final int cs_CircularSeekBar_cs_circle_x_radius;

  public static final int cs_CircularSeekBar_cs_circle_y_radius;

  public static final int cs_CircularSeekBar_cs_disable_pointer;

  public static final int cs_CircularSeekBar_cs_disable_progress_glow;

  public static final int cs_CircularSeekBar_cs_end_angle;

  public static final int cs_CircularSeekBar_cs_lock_enabled;

  public static final int cs_CircularSeekBar_cs_maintain_equal_circle;

  public static final int cs_CircularSeekBar_cs_max;

  public static final int cs_CircularSeekBar_cs_move_outside_circle;

  public static final int cs_CircularSeekBar_cs_negative_enabled;

  public static final int cs_CircularSeekBar_cs_pointer_alpha_ontouch;

  public static final int cs_CircularSeekBar_cs_pointer_angle;

  public static final int cs_CircularSeekBar_cs_pointer_color;

  public static final int cs_CircularSeekBar_cs_pointer_halo_border_width;

  public static final int cs_CircularSeekBar_cs_pointer_halo_color;

  public static final int cs_CircularSeekBar_cs_pointer_halo_color_ontouch;

  public static final int cs_CircularSeekBar_cs_pointer_halo_width;

  public static final int cs_CircularSeekBar_cs_pointer_stroke_width;

  public static final int cs_CircularSeekBar_cs_progress;

  public static final int cs_CircularSeekBar_cs_start_angle;

  public static final int cs_CircularSeekBar_cs_use_custom_radii;

  /**
   * The order of this array is what gives the index constants their meaning; reordering it without
   * renumbering them makes each name read a different attribute.
   */
  public static final int[] cs_CircularSeekBar;

  static {
    // Constants run from 0 to 25 in the same order as the array entries; for example,
    // cs_CircularSeekBar_cs_max is 12, and R.attr.cs_max is the thirteenth element.
    cs_CircularSeekBar_cs_circle_color = 0;
    cs_CircularSeekBar_cs_circle_fill = 1;
    cs_CircularSeekBar_cs_circle_progress_color = 2;
    cs_CircularSeekBar_cs_circle_stroke_width = 3;
    cs_CircularSeekBar_cs_circle_style = 4;
    cs_CircularSeekBar_cs_circle_x_radius = 5;
    cs_CircularSeekBar_cs_circle_y_radius = 6;
    cs_CircularSeekBar_cs_disable_pointer = 7;
    cs_CircularSeekBar_cs_disable_progress_glow = 8;
    cs_CircularSeekBar_cs_end_angle = 9;
    cs_CircularSeekBar_cs_lock_enabled = 10;
    cs_CircularSeekBar_cs_maintain_equal_circle = 11;
    cs_CircularSeekBar_cs_max = 12;
    cs_CircularSeekBar_cs_move_outside_circle = 13;
    cs_CircularSeekBar_cs_negative_enabled = 14;
    cs_CircularSeekBar_cs_pointer_alpha_ontouch = 15;
    cs_CircularSeekBar_cs_pointer_angle = 16;
    cs_CircularSeekBar_cs_pointer_color = 17;
    cs_CircularSeekBar_cs_pointer_halo_border_width = 18;
    cs_CircularSeekBar_cs_pointer_halo_color = 19;
    cs_CircularSeekBar_cs_pointer_halo_color_ontouch = 20;
    cs_CircularSeekBar_cs_pointer_halo_width = 21;
    cs_CircularSeekBar_cs_pointer_stroke_width = 22;
    cs_CircularSeekBar_cs_progress = 23;
    cs_CircularSeekBar_cs_start_angle = 24;
    cs_CircularSeekBar_cs_use_custom_radii = 25;
    // Entries are sorted alphabetically by attribute name; inserting one in the middle shifts
    // every later entry, so each later index constant must grow by one.
    cs_CircularSeekBar = new int[] {R.attr.cs_circle_color,
        R.attr.cs_circle_fill, R.attr.cs_circle_progress_color,
        R.attr.cs_circle_stroke_width, R.attr.cs_circle_style,
        R.attr.cs_circle_x_radius, R.attr.cs_circle_y_radius,
        R.attr.cs_disable_pointer, R.attr.cs_disable_progress_glow,
        R.attr.cs_end_angle, R.attr.cs_lock_enabled,
        R.attr.cs_maintain_equal_circle, R.attr.cs_max,
        R.attr.cs_move_outside_circle, R.attr.cs_negative_enabled,
        R.attr.cs_pointer_alpha_ontouch, R.attr.cs_pointer_angle,
        R.attr.cs_pointer_color, R.attr.cs_pointer_halo_border_width,
        R.attr.cs_pointer_halo_color, R.attr.cs_pointer_halo_color_ontouch,
        R.attr.cs_pointer_halo_width, R.attr.cs_pointer_stroke_width,
        R.attr.cs_progress, R.attr.cs_start_angle, R.attr.cs_use_custom_radii};
  }
}

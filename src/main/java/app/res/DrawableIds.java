/*
 * Holds ids as public static ints: two literal numbers, then named fields assigned from R.color
 * entries when the class initializes.
 */
package app.res;

import com.map.nicos.mymap.R;

/**
 * Id holder.
 */
public abstract class DrawableIds {
  
  /**
   * These two are bare literals and do not depend on R, unlike the named fields below.
   */
  public static int drawableA = 2131099753;
  public static int drawableB = 2131100438;

  // Named ids that callers use
  public static int defaultSectionLine = R.color.default_section_line;
  public static int disabledTextColor = R.color.disabled_text_color;
  public static int enabledTextColor = R.color.enabled_text_color;
  public static int endOfSectionLine = R.color.end_of_section_line;
}

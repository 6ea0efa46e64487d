package app.res;

/**
 * Id holder.
 */
public abstract class DrawableIds {
  
  /**
   * The two values are 685 apart, so neither can be worked out from the other.
   */
  public static int drawableA = 2131099753;
  public static int drawableB = 2131100438;
}

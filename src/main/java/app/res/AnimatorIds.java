/*
 * Holds a single literal int id in a public static field that any code can reassign, since it is
 * not final.
 */
package app.res;

/**
 * Id holder.
 */
public abstract class AnimatorIds {
  
  public static int animatorA = 2131689480;
}

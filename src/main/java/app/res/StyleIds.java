/*
 * Holds one literal int id in a public static field that any code can reassign.
 */
package app.res;

/**
 * Id holder.
 */
public abstract class StyleIds {
  
  public static int styleA = 2131951908;
}

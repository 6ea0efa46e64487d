/*
 * Holds one literal int id in a public static field that any code can reassign.
 */
package app.res;

/**
 * Id holder.
 */
public abstract class LayoutIds {
  
  public static int layoutA = 2130903040;
}

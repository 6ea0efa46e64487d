/*
 * Holds two literal int ids in public static fields that any code can reassign.
 */
package app.res;

/**
 * Id holder.
 */
public abstract class RawIds {
  
  public static int rawA = 2131623936;
  
  public static int rawB = 2131623937;
}

/*
 * Holds three literal int ids in public static fields; none is final, so any code can reassign
 * them.
 */
package app.res;

/**
 * Id holder.
 */
public abstract class AttrIds {
  
  public static int attrA = 2130771980;
  
  public static int attrB = 2130771981;
  
  public static int attrC = 2130771982;
}

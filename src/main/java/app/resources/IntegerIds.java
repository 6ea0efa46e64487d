/*
 * Holds a single public static int field whose value is the hexadecimal number at the end of its
 * name.
 */
package app.resources;

public abstract class IntegerIds {
	public static int integer_7f0a0033 = 0x7f0a0033;
}

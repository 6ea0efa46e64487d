/*
 * Holds public static int fields under the layout prefix, each storing the hexadecimal value
 * written at the end of its name, set from literals during class initialization; callers read them
 * as LayoutIds.layout_xxx.
 */
package app.resources;

/**
 * Abstract with no constructor, so it is never instantiated.
 */
public abstract class LayoutIds {
	/**
	 * Non-final: the value can be reassigned at runtime and cannot be used as a switch case label;
	 * the double space before int has no effect.
	 */
	public static  int layout_7f0c0026 = 0x7f0c0026;
	public static  int layout_7f0c0027 = 0x7f0c0027;
	public static  int layout_7f0c0030 = 0x7f0c0030;
	public static  int layout_7f0c0031 = 0x7f0c0031;
	public static  int layout_7f0c0032 = 0x7f0c0032;
	public static  int layout_7f0c0048 = 0x7f0c0048;
	public static  int layout_7f0c0049 = 0x7f0c0049;
	public static  int layout_7f0c004a = 0x7f0c004a;
	public static  int layout_7f0c004c = 0x7f0c004c;
	public static  int layout_7f0c004d = 0x7f0c004d;
	public static  int layout_7f0c004e = 0x7f0c004e;
	public static  int layout_7f0c0057 = 0x7f0c0057;
	public static  int layout_7f0c0058 = 0x7f0c0058;
	public static  int layout_7f0c0059 = 0x7f0c0059;
	public static  int layout_7f0c005b = 0x7f0c005b;
	public static  int layout_7f0c005d = 0x7f0c005d;
	public static  int layout_7f0c0060 = 0x7f0c0060;
	public static  int layout_7f0c0061 = 0x7f0c0061;
	public static  int layout_7f0c0062 = 0x7f0c0062;
	public static  int layout_7f0c0063 = 0x7f0c0063;
	public static  int layout_7f0c0066 = 0x7f0c0066;
	public static  int layout_7f0c0067 = 0x7f0c0067;
}

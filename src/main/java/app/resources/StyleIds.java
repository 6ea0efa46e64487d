/*
 * Holds public static int fields under the style prefix, each storing the hexadecimal value
 * spelled at the end of its name and set during class initialization.
 */
package app.resources;

/**
 * Abstract with no constructor, so only its static fields are read.
 */
public abstract class StyleIds {
	public static int style_7f13012f = 0x7f13012f;
	public static int style_7f13019a = 0x7f13019a;
	public static int style_7f1302f3 = 0x7f1302f3;
	public static int style_7f130336 = 0x7f130336;
	public static int style_7f13033d = 0x7f13033d;
	public static int style_7f13033e = 0x7f13033e;
	public static int style_7f13037f = 0x7f13037f;
	public static int style_7f1303cc = 0x7f1303cc;
	public static int style_7f1303f7 = 0x7f1303f7;
	public static int style_7f1303ff = 0x7f1303ff;
	public static int style_7f13040d = 0x7f13040d;
	public static int style_7f130417 = 0x7f130417;
	public static int style_7f130418 = 0x7f130418;
	public static int style_7f13041f = 0x7f13041f;
	public static int style_7f130420 = 0x7f130420;
	public static int style_7f13045b = 0x7f13045b;
	public static int style_7f130463 = 0x7f130463;
}

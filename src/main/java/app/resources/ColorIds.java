/*
 * Holds six public static int fields for colors, each storing the hexadecimal value spelled at the
 * end of its name.
 */
package app.resources;

public abstract class ColorIds {
	public static int color_7f060057 = 0x7f060057;
	public static int color_7f0602c4 = 0x7f0602c4;
	public static int color_7f0602dd = 0x7f0602dd;
	public static int color_7f0602f8 = 0x7f0602f8;
	public static int color_7f0602f9 = 0x7f0602f9;
	public static int color_7f0602fc = 0x7f0602fc;
}

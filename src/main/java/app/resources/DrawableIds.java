/*
 * Holds ten public static int fields for drawables, each storing the hexadecimal value written at
 * the end of its own name, assigned when the class is initialized.
 */
package app.resources;

/**
 * Abstract with no constructor, so only its static fields are used.
 */
public abstract class DrawableIds {
	public static int drawable_7f08009a = 0x7f08009a;
	public static int drawable_7f0800c2 = 0x7f0800c2;
	public static int drawable_7f0800c4 = 0x7f0800c4;
	public static int drawable_7f0800cc = 0x7f0800cc;
	public static int drawable_7f0800cd = 0x7f0800cd;
	public static int drawable_7f0800ce = 0x7f0800ce;
	public static int drawable_7f0800d7 = 0x7f0800d7;
	public static int drawable_7f0800d8 = 0x7f0800d8;
	public static int drawable_7f0800da = 0x7f0800da;
	public static int drawable_7f0800f1 = 0x7f0800f1;
}

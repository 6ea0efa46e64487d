/*
 * Holds public static int fields under the string prefix, each holding the hexadecimal value that
 * ends its name. Since each name embeds its value and names must be unique, values are unique
 * within this class.
 */
package app.resources;

/**
 * Abstract and constructor-less, so it only groups static fields.
 */
public abstract class StringIds {
	/**
	 * Non-final static field, so the value can be replaced at runtime and is not a compile-time
	 * constant for switch labels.
	 */
	public static int string_7f12013b = 0x7f12013b;
	public static int string_7f12014d = 0x7f12014d;
	public static int string_7f12014e = 0x7f12014e;
	public static int string_7f12014f = 0x7f12014f;
	public static int string_7f120151 = 0x7f120151;
	public static int string_7f120178 = 0x7f120178;
	public static int string_7f120179 = 0x7f120179;
	public static int string_7f1201dc = 0x7f1201dc;
	public static int string_7f1201dd = 0x7f1201dd;
	public static int string_7f1201de = 0x7f1201de;
	public static int string_7f1201df = 0x7f1201df;
	public static int string_7f1201ec = 0x7f1201ec;
	public static int string_7f1201ed = 0x7f1201ed;
	public static int string_7f1201f2 = 0x7f1201f2;
	public static int string_7f1201f3 = 0x7f1201f3;
	public static int string_7f1201fb = 0x7f1201fb;
	public static int string_7f120202 = 0x7f120202;
	public static int string_7f120203 = 0x7f120203;
	public static int string_7f120204 = 0x7f120204;
	public static int string_7f120205 = 0x7f120205;
	public static int string_7f120206 = 0x7f120206;
	public static int string_7f120221 = 0x7f120221;
	public static int string_7f120248 = 0x7f120248;
}

/*
 * Holds a table of public static int fields under the dimen prefix, each holding the hexadecimal
 * value that ends its name, assigned from literals when the class is initialized. Callers read
 * them as DimenIds.dimen_xxx; no method here combines or checks them. Since field names must be
 * unique and every name carries its value, values never repeat within this class.
 */
package app.resources;

/**
 * Abstract and given no constructor, so it is never instantiated, only read through its static
 * fields.
 */
public abstract class DimenIds {
	/**
	 * Non-final static fields: they can be overwritten at runtime, and other classes read the
	 * current value rather than a copy fixed at compile time.
	 */
	public static int dimen_7f070241 = 0x7f070241;
	public static int dimen_7f070242 = 0x7f070242;
	public static int dimen_7f070243 = 0x7f070243;
	public static int dimen_7f070247 = 0x7f070247;
	public static int dimen_7f070248 = 0x7f070248;
	public static int dimen_7f070249 = 0x7f070249;
	public static int dimen_7f07024a = 0x7f07024a;
	public static int dimen_7f07024b = 0x7f07024b;
	public static int dimen_7f07024c = 0x7f07024c;
	/**
	 * Values are not contiguous, as this one skips several past the previous field, so code must
	 * not step from one field to the next by adding one.
	 */
	public static int dimen_7f070277 = 0x7f070277;
	public static int dimen_7f070278 = 0x7f070278;
	public static int dimen_7f07027a = 0x7f07027a;
	public static int dimen_7f07027e = 0x7f07027e;
	public static int dimen_7f07027f = 0x7f07027f;
	public static int dimen_7f070280 = 0x7f070280;
	public static int dimen_7f07028c = 0x7f07028c;
	public static int dimen_7f07028d = 0x7f07028d;
	public static int dimen_7f07028e = 0x7f07028e;
	public static int dimen_7f07028f = 0x7f07028f;
	public static int dimen_7f070290 = 0x7f070290;
	public static int dimen_7f0702a6 = 0x7f0702a6;
	public static int dimen_7f0702a8 = 0x7f0702a8;
	public static int dimen_7f0702c5 = 0x7f0702c5;
	public static int dimen_7f0702e7 = 0x7f0702e7;
	public static int dimen_7f0702f4 = 0x7f0702f4;
	public static int dimen_7f070301 = 0x7f070301;
	/**
	 * Numeric order breaks here: the lower values are interleaved with the higher ones, so any
	 * search over these values must not assume sorted input.
	 */
	public static int dimen_7f07006f = 0x7f07006f;
	public static int dimen_7f070302 = 0x7f070302;
	public static int dimen_7f070079 = 0x7f070079;
	public static int dimen_7f070303 = 0x7f070303;
	public static int dimen_7f070088 = 0x7f070088;
	public static int dimen_7f070304 = 0x7f070304;
	public static int dimen_7f070089 = 0x7f070089;
	public static int dimen_7f07008f = 0x7f07008f;
	public static int dimen_7f0700af = 0x7f0700af;
	public static int dimen_7f0700b0 = 0x7f0700b0;
	public static int dimen_7f0700b3 = 0x7f0700b3;
	public static int dimen_7f0700b4 = 0x7f0700b4;
	public static int dimen_7f0700b5 = 0x7f0700b5;
	public static int dimen_7f0700f0 = 0x7f0700f0;
	public static int dimen_7f0700f2 = 0x7f0700f2;
	public static int dimen_7f0700f4 = 0x7f0700f4;
	public static int dimen_7f0700f5 = 0x7f0700f5;
	/**
	 * Another large gap in values begins here; each field still stands on its own literal.
	 */
	public static int dimen_7f070150 = 0x7f070150;
	public static int dimen_7f07022a = 0x7f07022a;
	public static int dimen_7f07022b = 0x7f07022b;
	public static int dimen_7f07022c = 0x7f07022c;
	public static int dimen_7f070232 = 0x7f070232;
	public static int dimen_7f07023a = 0x7f07023a;
	public static int dimen_7f07023b = 0x7f07023b;
	public static int dimen_7f07023c = 0x7f07023c;
	public static int dimen_7f07023d = 0x7f07023d;
	public static int dimen_7f07023e = 0x7f07023e;
	public static int dimen_7f07023f = 0x7f07023f;
	public static int dimen_7f070240 = 0x7f070240;
}

/*
 * Holds a flat table of public static int fields, grouped under this attr-named class, each one
 * holding the hexadecimal value written at the end of its own name. Nothing here computes
 * anything: values are plain literals stored during class initialization and read by other code as
 * AttrIds.attr_xxx. Because a name embeds its value and Java forbids duplicate field names, no two
 * fields in this class hold the same value.
 */
package app.resources;

/**
 * Declared abstract with no constructor of its own, so `new AttrIds()` does not compile and all
 * access goes through the static fields.
 */
public abstract class AttrIds {
	/**
	 * The fields are static but not final, so any code can reassign them and later readers see the
	 * new value; they are also not constant expressions, so they cannot serve as switch case
	 * labels.
	 */
	public static int attr_7f040345 = 0x7f040345;
	public static int attr_7f040346 = 0x7f040346;
	public static int attr_7f040348 = 0x7f040348;
	public static int attr_7f04034a = 0x7f04034a;
	public static int attr_7f04034b = 0x7f04034b;
	public static int attr_7f04034c = 0x7f04034c;
	public static int attr_7f040351 = 0x7f040351;
	public static int attr_7f040352 = 0x7f040352;
	public static int attr_7f040354 = 0x7f040354;
	public static int attr_7f040357 = 0x7f040357;
	public static int attr_7f040373 = 0x7f040373;
	public static int attr_7f0403af = 0x7f0403af;
	public static int attr_7f0403f5 = 0x7f0403f5;
	public static int attr_7f0403f6 = 0x7f0403f6;
	public static int attr_7f0403f7 = 0x7f0403f7;
	public static int attr_7f040411 = 0x7f040411;
	public static int attr_7f040412 = 0x7f040412;
	public static int attr_7f040415 = 0x7f040415;
	public static int attr_7f040467 = 0x7f040467;
	public static int attr_7f040485 = 0x7f040485;
	public static int attr_7f040490 = 0x7f040490;
	public static int attr_7f0404bf = 0x7f0404bf;
	/**
	 * Declaration order is not numeric order, since the lower values start here after the higher
	 * ones; each field gets its own literal, so reordering lines leaves every value unchanged.
	 */
	public static int attr_7f04002b = 0x7f04002b;
	public static int attr_7f04003f = 0x7f04003f;
	public static int attr_7f04007e = 0x7f04007e;
	public static int attr_7f0400bb = 0x7f0400bb;
	public static int attr_7f0400d9 = 0x7f0400d9;
	public static int attr_7f040101 = 0x7f040101;
	public static int attr_7f040102 = 0x7f040102;
	public static int attr_7f040104 = 0x7f040104;
	public static int attr_7f040114 = 0x7f040114;
	public static int attr_7f04011d = 0x7f04011d;
	public static int attr_7f040124 = 0x7f040124;
	public static int attr_7f04012b = 0x7f04012b;
	public static int attr_7f0401a6 = 0x7f0401a6;
	public static int attr_7f0401a8 = 0x7f0401a8;
	public static int attr_7f0401a9 = 0x7f0401a9;
	public static int attr_7f0401aa = 0x7f0401aa;
	public static int attr_7f04025a = 0x7f04025a;
	public static int attr_7f04025b = 0x7f04025b;
	public static int attr_7f0402f5 = 0x7f0402f5;
	public static int attr_7f0402fa = 0x7f0402fa;
	public static int attr_7f0402fb = 0x7f0402fb;
	public static int attr_7f040308 = 0x7f040308;
	public static int attr_7f040310 = 0x7f040310;
	public static int attr_7f04031d = 0x7f04031d;
	public static int attr_7f04031e = 0x7f04031e;
	public static int attr_7f040342 = 0x7f040342;
}

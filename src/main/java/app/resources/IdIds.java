/*
 * Holds public static int fields under the id prefix, each holding the hexadecimal value that ends
 * its name. The class only stores these values; other code reads them as IdIds.id_xxx. Since names
 * are unique and embed their values, no value repeats here.
 */
package app.resources;

/**
 * Abstract and constructor-less, so it serves only as a namespace for static fields.
 */
public abstract class IdIds {
	/**
	 * Fields are non-final, so they are not constant expressions: they cannot be switch case
	 * labels and any code may reassign them.
	 */
	public static int id_7f09015e = 0x7f09015e;
	public static int id_7f090165 = 0x7f090165;
	public static int id_7f090167 = 0x7f090167;
	public static int id_7f09016b = 0x7f09016b;
	public static int id_7f0901e5 = 0x7f0901e5;
	public static int id_7f0901f9 = 0x7f0901f9;
	public static int id_7f0901fa = 0x7f0901fa;
	public static int id_7f090239 = 0x7f090239;
	public static int id_7f09023a = 0x7f09023a;
	public static int id_7f09023c = 0x7f09023c;
	public static int id_7f09023d = 0x7f09023d;
	public static int id_7f09023e = 0x7f09023e;
	public static int id_7f09023f = 0x7f09023f;
	public static int id_7f090240 = 0x7f090240;
	public static int id_7f090241 = 0x7f090241;
	public static int id_7f090257 = 0x7f090257;
	/**
	 * Declared order restarts at a lower value here, so field order does not follow numeric order.
	 */
	public static int id_7f090076 = 0x7f090076;
	public static int id_7f090081 = 0x7f090081;
	public static int id_7f090083 = 0x7f090083;
	public static int id_7f090090 = 0x7f090090;
	public static int id_7f0900ac = 0x7f0900ac;
	public static int id_7f0900ad = 0x7f0900ad;
	public static int id_7f0900ef = 0x7f0900ef;
	public static int id_7f09010b = 0x7f09010b;
	public static int id_7f090134 = 0x7f090134;
	public static int id_7f090135 = 0x7f090135;
	public static int id_7f090136 = 0x7f090136;
	public static int id_7f090139 = 0x7f090139;
	public static int id_7f09013b = 0x7f09013b;
	public static int id_7f09013c = 0x7f09013c;
	public static int id_7f09013e = 0x7f09013e;
	public static int id_7f090145 = 0x7f090145;
	public static int id_7f09014c = 0x7f09014c;
	public static int id_7f09014e = 0x7f09014e;
	public static int id_7f09014f = 0x7f09014f;
	public static int id_7f090150 = 0x7f090150;
	public static int id_7f090151 = 0x7f090151;
	public static int id_7f090157 = 0x7f090157;
	public static int id_7f090158 = 0x7f090158;
	public static int id_7f090159 = 0x7f090159;
	public static int id_7f09015a = 0x7f09015a;
	public static int id_7f09015b = 0x7f09015b;
}

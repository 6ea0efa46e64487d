/*
 * Holds ids as public static int fields that callers read by name. The lettered fields carry
 * literal numbers, while the named fields take their values from R.layout entries when the class
 * initializes. None of the fields is final, so every read happens at run time, the fields cannot
 * be used as switch case labels, and a value reassigned by any code is what every later reader
 * sees.
 */
package app.res;

import com.map.nicos.mymap.R;

/**
 * Id holder.
 */
public abstract class IntegerIds {
  
  /**
   * Lettered values rise with the letter but are not contiguous, so no id can be computed from
   * another by an offset; for example integerF is 2131492897 and integerG is 2131492899.
   */
  public static int integerA = 2131492892;
  public static int integerB = 2131492893;
  public static int integerC = 2131492894;
  public static int integerD = 2131492895;
  public static int integerE = 2131492896;
  public static int integerF = 2131492897;
  public static int integerG = 2131492899;
  public static int integerH = 2131492915;
  public static int integerI = 2131492916;
  public static int integerJ = 2131492917;
  public static int integerK = 2131492918;
  public static int integerL = 2131492919;
  public static int integerM = 2131492923;
  public static int integerN = 2131492930;
  public static int integerO = 2131492983;
  public static int integerP = 2131492987;
  public static int integerQ = 2131492988;
  public static int integerR = 2131492989;
  public static int integerS = 2131492991;
  public static int integerT = 2131492992;
  public static int integerU = 2131492993;

  // Named ids that callers use
  public static int activityLauncher = R.layout.activity_launcher;
  /**
   * Each named field holds the value of the R.layout entry it is assigned from, so passing it
   * where a layout id is expected selects the same layout as the R constant.
   */
  public static int checkField = R.layout.check_field;
  public static int detail = R.layout.detail;
  public static int fastCallingWidgetLayout = R.layout.fast_calling_widget_layout;
  public static int form = R.layout.form;
  public static int labelRow = R.layout.label_row;
  public static int listRow = R.layout.list_row;
  public static int recentSearchItem = R.layout.recent_search_item;
  public static int settings = R.layout.settings;
  public static int summary = R.layout.summary;
  public static int switchRow = R.layout.switch_row;
  public static int textItem = R.layout.text_item;
  public static int toggleRow = R.layout.toggle_row;
}

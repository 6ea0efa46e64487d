/*
 * Holds view ids as public static int fields for lookups by name. The lettered fields carry
 * literal numbers in groups per letter, such as viewUpA with viewUpA0 or viewLowa with viewLowa0
 * and viewLowa1, while the named fields take their values from R.id entries when the class
 * initializes. Because none is final, reads happen at run time, the fields cannot serve as switch
 * case labels, and a reassignment by any code is seen by every later reader.
 */
package app.res;

import com.map.nicos.mymap.R;

/**
 * Id holder.
 */
public abstract class ViewIds {
  
  /**
   * The plain upper-case field and its 0-suffixed partner hold unrelated literals, so one cannot
   * be derived from the other; for example viewUpA is 2131296466 while viewUpA0 is 2131296746.
   */
  public static int viewUpA = 2131296466;
  public static int viewUpA0 = 2131296746;
  public static int viewUpB = 2131296475;
  public static int viewUpB0 = 2131296747;
  public static int viewUpC = 2131296477;
  public static int viewUpC0 = 2131296748;
  public static int viewUpD = 2131296478;
  public static int viewUpD0 = 2131296755;
  public static int viewUpE = 2131296496;
  public static int viewUpE0 = 2131296760;
  public static int viewUpF = 2131296525;
  public static int viewUpF0 = 2131296784;
  public static int viewUpG = 2131296526;
  public static int viewUpG0 = 2131296786;
  public static int viewUpH = 2131296536;
  public static int viewUpH0 = 2131296787;
  public static int viewUpI = 2131296543;
  public static int viewUpI0 = 2131296789;
  public static int viewUpJ = 2131296550;
  public static int viewUpJ0 = 2131296792;
  public static int viewUpK = 2131296551;
  public static int viewUpK0 = 2131296793;
  public static int viewUpL = 2131296553;
  public static int viewUpL0 = 2131296794;
  public static int viewUpM = 2131296554;
  public static int viewUpM0 = 2131296795;
  public static int viewUpN = 2131296555;
  public static int viewUpN0 = 2131296796;
  public static int viewUpO = 2131296556;
  public static int viewUpO0 = 2131296797;
  public static int viewUpP = 2131296557;
  public static int viewUpP0 = 2131296799;
  public static int viewUpQ = 2131296594;
  public static int viewUpQ0 = 2131296819;
  public static int viewUpR = 2131296595;
  public static int viewUpR0 = 2131296835;
  public static int viewUpS = 2131296596;
  public static int viewUpS0 = 2131296836;
  public static int viewUpT = 2131296622;
  public static int viewUpT0 = 2131296853;
  public static int viewUpU = 2131296623;
  public static int viewUpU0 = 2131296860;
  public static int viewUpV = 2131296639;
  public static int viewUpV0 = 2131296861;
  public static int viewUpW = 2131296640;
  public static int viewUpW0 = 2131296864;
  public static int viewUpX = 2131296641;
  public static int viewUpX0 = 2131296874;
  public static int viewUpY = 2131296642;
  public static int viewUpY0 = 2131296875;
  public static int viewUpZ = 2131296643;
  public static int viewUpZ0 = 2131296876;

  /**
   * Lower-case letters a through d each have three fields, ending in a 1-suffixed one; from e
   * onward each letter stops at the 0 suffix.
   */
  public static int viewLowa = 2131296260;
  public static int viewLowa0 = 2131296650;
  /**
   * The 1-suffixed values are consecutive, one apart per letter: viewLowa1 is 2131296887,
   * viewLowb1 2131296888, viewLowc1 2131296889 and viewLowd1 2131296890.
   */
  public static int viewLowa1 = 2131296887;
  public static int viewLowb = 2131296273;
  public static int viewLowb0 = 2131296679;
  public static int viewLowb1 = 2131296888;
  public static int viewLowc = 2131296275;
  public static int viewLowc0 = 2131296680;
  public static int viewLowc1 = 2131296889;
  public static int viewLowd = 2131296278;
  public static int viewLowd0 = 2131296681;
  public static int viewLowd1 = 2131296890;
  public static int viewLowe = 2131296334;
  public static int viewLowe0 = 2131296682;
  public static int viewLowf = 2131296340;
  public static int viewLowf0 = 2131296692;
  public static int viewLowg = 2131296355;
  public static int viewLowg0 = 2131296695;
  public static int viewLowh = 2131296362;
  public static int viewLowh0 = 2131296696;
  public static int viewLowi = 2131296365;
  public static int viewLowi0 = 2131296697;
  public static int viewLowj = 2131296372;
  public static int viewLowj0 = 2131296698;
  public static int viewLowk = 2131296388;
  public static int viewLowk0 = 2131296699;
  public static int viewLowl = 2131296389;
  public static int viewLowl0 = 2131296701;
  public static int viewLowm = 2131296390;
  public static int viewLowm0 = 2131296710;
  public static int viewLown = 2131296394;
  public static int viewLown0 = 2131296716;
  public static int viewLowo = 2131296396;
  public static int viewLowo0 = 2131296721;
  public static int viewLowp = 2131296409;
  public static int viewLowp0 = 2131296722;
  public static int viewLowq = 2131296424;
  public static int viewLowq0 = 2131296723;
  public static int viewLowr = 2131296431;
  public static int viewLowr0 = 2131296734;
  public static int viewLows = 2131296440;
  public static int viewLows0 = 2131296735;
  public static int viewLowt = 2131296449;
  public static int viewLowt0 = 2131296736;
  public static int viewLowu = 2131296456;
  public static int viewLowu0 = 2131296739;
  public static int viewLowv = 2131296461;
  public static int viewLowv0 = 2131296740;
  public static int viewLoww = 2131296462;
  public static int viewLoww0 = 2131296742;
  public static int viewLowx = 2131296463;
  public static int viewLowx0 = 2131296743;
  public static int viewLowy = 2131296464;
  public static int viewLowy0 = 2131296744;
  public static int viewLowz = 2131296465;
  public static int viewLowz0 = 2131296745;

  // Named ids that callers use
  public static int choiceGroup = R.id.choice_group;
  /**
   * Each named field holds the value of the R.id entry it is assigned from, so a view lookup with
   * the field finds the same view as a lookup with the R constant.
   */
  public static int detailAddress = R.id.detail_address;
  public static int detailDivider = R.id.detail_divider;
  public static int detailEmail = R.id.detail_email;
  public static int detailName = R.id.detail_name;
  public static int detailPhone = R.id.detail_phone;
  public static int fieldCheckBox = R.id.field_check_box;
  public static int fieldDivider = R.id.field_divider;
  public static int fieldEditText = R.id.field_edit_text;
  public static int fifthRadio = R.id.fifth_radio;
  public static int firstRadio = R.id.first_radio;
  public static int formHelper = R.id.form_helper;
  public static int formInput = R.id.form_input;
  public static int formTitle = R.id.form_title;
  public static int fourthRadio = R.id.fourth_radio;
  public static int itemText = R.id.item_text;
  public static int lowerDivider = R.id.lower_divider;
  public static int optionGroup = R.id.option_group;
  public static int rowDivider = R.id.row_divider;
  public static int rowLabel = R.id.row_label;
  public static int rowSwitch = R.id.row_switch;
  public static int rowTitle = R.id.row_title;
  public static int secondRadio = R.id.second_radio;
  public static int seekBar = R.id.seek_bar;
  public static int settingsCaption = R.id.settings_caption;
  public static int settingsCheckBox = R.id.settings_check_box;
  public static int settingsDetail = R.id.settings_detail;
  public static int settingsDivider1 = R.id.settings_divider1;
  public static int settingsDivider2 = R.id.settings_divider2;
  public static int settingsDivider3 = R.id.settings_divider3;
  public static int settingsDivider4 = R.id.settings_divider4;
  public static int settingsDivider5 = R.id.settings_divider5;
  public static int settingsDivider6 = R.id.settings_divider6;
  public static int settingsDivider8 = R.id.settings_divider8;
  public static int settingsDivider9 = R.id.settings_divider9;
  public static int settingsFooter = R.id.settings_footer;
  public static int settingsHint = R.id.settings_hint;
  public static int settingsSwitch = R.id.settings_switch;
  public static int settingsTitle = R.id.settings_title;
  public static int settingsValue = R.id.settings_value;
  public static int sixthRadio = R.id.sixth_radio;
  public static int sliderRow = R.id.slider_row;
  public static int summaryLabel = R.id.summary_label;
  public static int summaryUnit = R.id.summary_unit;
  public static int summaryValue = R.id.summary_value;
  public static int thirdRadio = R.id.third_radio;
  public static int toggleButton = R.id.toggle_button;
  public static int toggleLabel = R.id.toggle_label;
  public static int upperDivider = R.id.upper_divider;
  public static int callButton = R.id.call_button;
  public static int editButton = R.id.edit_button;
  public static int emergencyNumberText = R.id.emergency_number_text;
  public static int recentSearchText = R.id.recent_search_text;
  /**
   * These six fields alias the radio ids above: bicycleMethodButton and firstRadio both read
   * R.id.first_radio, so they hold the same number and a check against either matches the same
   * view. The pairing is first with bicycle, second with driving, third with manual, fourth with
   * reminder, fifth with auto SMS and sixth with walking.
   */
  public static int bicycleMethodButton = R.id.first_radio;
  /**
   * Since aliases share values, an if chain that compares one clicked id against both
   * drivingMethodButton and secondRadio reaches whichever test comes first, and the later test
   * never runs for that id.
   */
  public static int drivingMethodButton = R.id.second_radio;
  public static int manualMethodButton = R.id.third_radio;
  /**
   * reminderWithNotificationButton and sendAutoSmsButton reuse the fourth and fifth radio ids, so
   * by value they equal fourthRadio and fifthRadio and cannot be told apart from them.
   */
  public static int reminderWithNotificationButton = R.id.fourth_radio;
  public static int sendAutoSmsButton = R.id.fifth_radio;
  /**
   * walkingMethodButton takes the sixth radio id, not the fourth that follows manual, so a walking
   * selection matches sixthRadio.
   */
  public static int walkingMethodButton = R.id.sixth_radio;
}

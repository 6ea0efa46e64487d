/*
 * Holds ids in public static ints: seven lettered literals, then four named fields assigned from
 * R.drawable entries at class initialization.
 */
package app.res;

import com.map.nicos.mymap.R;

/**
 * Id holder.
 */
public abstract class MenuIds {
  
  public static int menuA = 2131230841;
  public static int menuB = 2131230842;
  public static int menuC = 2131230900;
  public static int menuD = 2131230912;
  public static int menuE = 2131230976;
  public static int menuF = 2131230978;
  public static int menuG = 2131230980;

  // Named ids that callers use
  public static int availableBackground = R.drawable.available_background;
  /**
   * Named fields hold R.drawable values, so they go where a drawable id is expected.
   */
  public static int notAvailableBackground = R.drawable.not_available_background;
  public static int notificationIcon = R.drawable.notification_icon;
  public static int toggleBackground = R.drawable.toggle_background;
}

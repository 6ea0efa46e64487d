/*
 * Checks layout helpers of the material internals under Robolectric. Each test builds plain views
 * on the application context and compares one helper's result with a value worked out by hand. The
 * insets test dispatches the same insets twice. This shows that the padding handed to the listener
 * stays the padding set before the first dispatch, even after the listener has changed the view's
 * own padding.
 */
package com.google.android.material.internal;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff.Mode;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MaterialViewUtilsTest {
  private final Context context = ApplicationProvider.getApplicationContext();

  @Test
  @Config(qualifiers = "xhdpi")
  public void dpScalesByDensity() {
    // The xhdpi qualifier sets a density of 2, so 16 dp becomes 32 px.
    assertEquals(32f, MaterialViewUtils.dpToPx(context, 16), 0f);
  }

  @Test
  public void elevationSumsAncestorsOnly() {
    FrameLayout outer = new FrameLayout(context), inner = new FrameLayout(context);
    View view = new View(context);
    outer.setElevation(3f);
    inner.setElevation(4f);
    view.setElevation(10f);
    outer.addView(inner);
    inner.addView(view);
    // Only the parents' elevations 3 and 4 are added, giving 7; the view's own 10 is left out.
    assertEquals(7f, MaterialViewUtils.getParentAbsoluteElevation(view), 0f);
  }

  @Test
  public void rtlFollowsLayoutDirection() {
    // the manifest lacks supportsRtl
    context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
    View view = new View(context);
    // A new view inherits its direction, which resolves to left to right here.
    assertFalse(MaterialViewUtils.isLayoutRtl(view));
    view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    assertTrue(MaterialViewUtils.isLayoutRtl(view));
  }

  @Test
  public void tintModeMapping() {
    // Each integer is paired with the mode at the same index in the next array. The last pair
    // expects the default DST, passed to every call, to come back for 0.
    int[] values = {3, 5, 9, 14, 15, 16, 0};
    Mode[] modes = {Mode.SRC_OVER, Mode.SRC_IN, Mode.SRC_ATOP, Mode.MULTIPLY, Mode.SCREEN,
        Mode.ADD, Mode.DST};
    for (int i = 0; i < values.length; i++) {
      assertEquals("value " + values[i], modes[i], MaterialViewUtils.parseTintMode(values[i], Mode.DST));
    }
  }

  @Test
  public void insetsListenerAlwaysGetsOriginalPadding() {
    View view = new View(context);
    view.setPadding(1, 2, 3, 4);
    List<String> seen = new ArrayList<>();
    // The listener records the padding it is handed, adds the top system inset to it and applies
    // the result to the view.
    MaterialViewUtils.doOnApplyWindowInsets(view, (v, insets, padding) -> {
      seen.add(padding.start + "," + padding.top + "," + padding.end + "," + padding.bottom);
      padding.top += insets.getSystemWindowInsetTop();
      v.setPadding(padding.start, padding.top, padding.end, padding.bottom);
      return insets;
    });
    WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
        .setSystemWindowInsets(Insets.of(0, 20, 0, 0)).build();
    ViewCompat.dispatchApplyWindowInsets(view, insets);
    // If the listener received the view's current padding, this second call would see a top of 22.
    // Both records reading 1,2,3,4 shows the original padding is handed over each time.
    ViewCompat.dispatchApplyWindowInsets(view, insets);
    assertEquals(List.of("1,2,3,4", "1,2,3,4"), seen);
    // The top ends at 2 plus the 20 inset, giving 22 and not 42, because each dispatch starts
    // again from the original padding.
    assertEquals(22, view.getPaddingTop());
  }
}

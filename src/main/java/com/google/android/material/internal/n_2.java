package com.google.android.material.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.drawable.DrawableUtils;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

public abstract class n_2 {
  // Converts a dp value to pixels.
  public static float c(Context context, int dp) {
    // Unit 1 is COMPLEX_UNIT_DIP, so the result is dp times display density, unrounded. For
    // example, 16 dp at density 2.0 gives 32.0 px.
    return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
  }

  /**
   * Returns the default color only when the background exposes a ColorStateList. Otherwise it
   * returns null, so callers must handle a missing color.
   */
  public static Integer d(View view) {
    ColorStateList colors = DrawableUtils.getColorStateListOrNull(view.getBackground());
    if (colors != null) {
      return Integer.valueOf(colors.getDefaultColor());
    }
    return null;
  }

  private static InputMethodManager e(View view) {
    return (InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
  }

  // Sums the elevation of all parent views.
  public static float f(View view) {
    float elevation = 0.0f;
    // Stops at the first parent that is not a View, so only View ancestors count. The view's own
    // elevation is not included.
    for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
      elevation += ViewCompat.getElevation((View) parent);
    }
    return elevation;
  }

  // True when the layout direction is right-to-left.
  public static boolean g(View view) {
    // 1 is View.LAYOUT_DIRECTION_RTL.
    if (ViewCompat.getLayoutDirection(view) == 1) {
      return true;
    }
    return false;
  }

  // Maps a tint mode attribute value to a PorterDuff mode, falling back to the given default.
  public static PorterDuff.Mode h(int value, PorterDuff.Mode mode) {
    // 3, 5, 9, 14, 15 and 16 are the tintMode attribute values. Any other value, including 0,
    // returns the given default unchanged.
    if (value != 3) {
      if (value != 5) {
        if (value != 9) {
          switch (value) {
            case 14:
              return PorterDuff.Mode.MULTIPLY;
            case 15:
              return PorterDuff.Mode.SCREEN;
            case 16:
              return PorterDuff.Mode.ADD;
            default:
              return mode;
          }
        }
        return PorterDuff.Mode.SRC_ATOP;
      }
      return PorterDuff.Mode.SRC_IN;
    }
    return PorterDuff.Mode.SRC_OVER;
  }

  public static void b(
      View view,
      final c_2 listener
  ) {
    // Padding is captured once, so each insets pass starts from the original padding instead of
    // adding insets on top of earlier results.
    final d_2 relativePadding = new d_2(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
    ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
      @Override
      public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // A fresh copy is passed each time, so the listener may change it without altering the
        // captured values.
        return listener.a(view, insets, new d_2(relativePadding));
      }
    });
    // Requests a pass so the new listener runs even if insets were already dispatched.
    i(view);
  }

  public interface c_2 {
    WindowInsetsCompat a(View view, WindowInsetsCompat insets, d_2 initialPadding);
  }

  // Padding values: a = start, b = top, c = end, d = bottom.
  public static class d_2 {
    public int d;
    public int a;
    public int c;
    public int b;

    public d_2(int start, int top, int end, int bottom) {
      this.a = start;
      this.b = top;
      this.c = end;
      this.d = bottom;
    }

    public d_2(d_2 relativePadding) {
      this.a = relativePadding.a;
      this.b = relativePadding.b;
      this.c = relativePadding.c;
      this.d = relativePadding.d;
    }
  }

  public static void i(final View view) {
    // An insets request on a detached view has no effect, so it is deferred until attach. The
    // listener removes itself and fires only once.
    if (ViewCompat.isAttachedToWindow(view)) {
      ViewCompat.requestApplyInsets(view);
    } else {
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view2) {
          view2.removeOnAttachStateChangeListener(this);
          ViewCompat.requestApplyInsets(view2);
        }

        @Override
        public void onViewDetachedFromWindow(View view2) {
        }
      });
    }
  }

  public static void j(final View view, final boolean showKeyboard) {
    view.requestFocus();
    // Posted to run after the focus request has taken effect.
    view.post(
        new Runnable() {
          @Override
          public final void run() {
            n_2.k(view, showKeyboard);
          }
        }
    );
  }

  public static void k(View view, boolean controlsVisibilityBehavior) {
    WindowInsetsControllerCompat windowInsetsController;
    // Uses the insets controller only when the flag is set and a controller exists. Otherwise it
    // falls back to InputMethodManager with SHOW_IMPLICIT.
    if (controlsVisibilityBehavior && (windowInsetsController = ViewCompat.getWindowInsetsController(view)) != null) {
      windowInsetsController.show(WindowInsetsCompat.Type.ime());
    } else {
      e(view).showSoftInput(view, 1);
    }
  }
}

/*
 * Static helpers for Material views, mostly thin wrappers over ViewCompat, TypedValue and the
 * input method service. The insets helpers form a chain: doOnApplyWindowInsets records the view's
 * padding once and installs a listener that hands a copy of it to the caller's listener on every
 * pass. It then calls requestApplyInsetsWhenAttached, so a pass happens now or at attach. The
 * keyboard helpers chain the same way: requestFocusAndShowKeyboard takes focus and posts
 * showKeyboard.
 */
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
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class MaterialViewUtils {
  // Converts a dp value to pixels.
  public static float dpToPx(Context context, int dp) {
    // The result is dp times display density, unrounded. For example, 16 dp at density 2.0 gives
    // 32.0 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  /**
   * Returns the default color only when the background exposes a ColorStateList. Otherwise it
   * returns null, so callers must handle a missing color.
   */
  public static Integer getBackgroundColor(View view) {
    // Any ColorStateList, stateful or not, yields its default color; the view's current drawable
    // state is not consulted.
    ColorStateList colors = DrawableUtils.getColorStateListOrNull(view.getBackground());
    if (colors != null) {
      return Integer.valueOf(colors.getDefaultColor());
    }
    return null;
  }

  private static InputMethodManager getInputMethodManager(View view) {
    return ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
  }

  // Sums the elevation of all parent views.
  public static float getParentAbsoluteElevation(View view) {
    float elevation = 0.0f;
    // Stops at the first parent that is not a View, so only View ancestors count. The view's own
    // elevation is not included.
    for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
      // For example, parents at 4 px and 2 px elevation give 6 px, in the pixel units ViewCompat
      // reports.
      elevation += ViewCompat.getElevation((View) parent);
    }
    return elevation;
  }

  // True when the layout direction is right-to-left.
  public static boolean isLayoutRtl(View view) {
    if (ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) {
      return true;
    }
    return false;
  }

  // Maps a tint mode attribute value to a PorterDuff mode, falling back to the given default.
  public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode mode) {
    // 3, 5, 9, 14, 15 and 16 are the tintMode attribute values. Any other value, including 0,
    // returns the given default unchanged.
    if (value != 3) {
      // Traced: 3 gives SRC_OVER, 5 gives SRC_IN, 9 gives SRC_ATOP and 14 gives MULTIPLY.
      // parseTintMode(7, SRC_IN) reaches the default branch and returns SRC_IN.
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

  /**
   * A view holds a single insets listener, so this replaces any listener set earlier on the view
   * through ViewCompat.
   */
  public static void doOnApplyWindowInsets(
      View view,
      final OnApplyWindowInsetsListener listener
  ) {
    // Padding is captured once, so each insets pass starts from the original padding instead of
    // adding insets on top of earlier results.
    final RelativePadding relativePadding = new RelativePadding(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
    ViewCompat.setOnApplyWindowInsetsListener(view, new androidx.core.view.OnApplyWindowInsetsListener() {
      @Override
      public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // A fresh copy is passed each time, so the listener may change it without altering the
        // captured values.
        return listener.onApplyWindowInsets(view, insets, new RelativePadding(relativePadding));
      }
    });
    // Requests a pass so the new listener runs even if insets were already dispatched.
    requestApplyInsetsWhenAttached(view);
  }

  /**
   * Receives the view, the insets of the current pass and a copy of the padding recorded at
   * registration. What it returns becomes the insets result of that pass.
   */
  public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding initialPadding);
  }

  /**
   * Padding in start and end terms rather than left and right, so it follows the layout direction.
   * The fields are public and mutable, and each pass gets its own copy, so a listener may add
   * insets to it freely.
   */
  public static class RelativePadding {
    public int bottom;
    public int start;
    public int end;
    public int top;

    public RelativePadding(int start, int top, int end, int bottom) {
      this.start = start;
      this.top = top;
      this.end = end;
      this.bottom = bottom;
    }

    public RelativePadding(RelativePadding relativePadding) {
      this.start = relativePadding.start;
      this.top = relativePadding.top;
      this.end = relativePadding.end;
      this.bottom = relativePadding.bottom;
    }
  }

  public static void requestApplyInsetsWhenAttached(final View view) {
    // An insets request on a detached view has no effect, so it is deferred until attach. The
    // listener removes itself and fires only once.
    if (ViewCompat.isAttachedToWindow(view)) {
      ViewCompat.requestApplyInsets(view);
    } else {
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          v.removeOnAttachStateChangeListener(this);
          ViewCompat.requestApplyInsets(v);
        }

        // Nothing to do on detach; the pending request still waits for the next attach.
        @Override
        public void onViewDetachedFromWindow(View v) {
        }
      });
    }
  }

  /**
   * The return value of requestFocus is not checked, so the keyboard is still requested when the
   * view cannot take focus.
   */
  public static void requestFocusAndShowKeyboard(final View view, final boolean useWindowInsetsController) {
    view.requestFocus();
    // Posted to run after the focus request has taken effect.
    view.post(
        new Runnable() {
          @Override
          public final void run() {
            MaterialViewUtils.showKeyboard(view, useWindowInsetsController);
          }
        }
    );
  }

  public static void showKeyboard(View view, boolean useWindowInsetsController) {
    WindowInsetsControllerCompat windowInsetsController;
    // Uses the insets controller only when the flag is set and a controller exists. Otherwise it
    // falls back to InputMethodManager with SHOW_IMPLICIT.
    if (useWindowInsetsController && (windowInsetsController = ViewCompat.getWindowInsetsController(view)) != null) {
      // ime() selects the input method's insets type, so the controller shows the keyboard for the
      // view's window.
      windowInsetsController.show(WindowInsetsCompat.Type.ime());
    } else {
      // SHOW_IMPLICIT marks the request as not coming directly from the user, and the system may
      // then decline to show the keyboard.
      getInputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}

/*
 * Inflates every view binding against the app theme under Robolectric, so a layout that has lost a
 * view its binding requires fails here. A second test removes one view from an inflated row and
 * checks the exception message that names it.
 */
package app.ui.binding;

import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import app.res.IntegerIds;
import app.res.ViewIds;
import com.map.nicos.mymap.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  /**
   * The inflater's context is themed with AppTheme so that layouts whose attributes resolve theme
   * values can inflate.
   */
  private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
      ApplicationProvider.getApplicationContext(), R.style.AppTheme));

  @Test
  public void everyLayoutHasItsBindingsViews() {
    // bind() throws if a required view is missing from the layout
    CheckFieldBinding.inflate(inflater, null, false);
    DetailBinding.inflate(inflater, null, false);
    FormBinding.inflate(inflater, null, false);
    LabelRowBinding.inflate(inflater, null, false);
    ListRowBinding.inflate(inflater, null, false);
    SettingsBinding.inflate(inflater, null, false);
    // SummaryBinding's inflate takes only the inflater, with no parent or attach flag.
    SummaryBinding.inflate(inflater);
    SwitchRowBinding.inflate(inflater, null, false);
    ToggleRowBinding.inflate(inflater, null, false);
    FrameLayout parent = new FrameLayout(inflater.getContext());
    // With attachToParent true, the binding's root is added to the parent, so it must be the
    // parent's first child.
    assertSame(TextItemBinding.inflate(inflater, parent, true).getRoot(), parent.getChildAt(0));
  }

  @Test
  public void bindNamesTheFirstMissingView() {
    ViewGroup row = (ViewGroup) inflater.inflate(IntegerIds.listRow, null, false);
    // Only the upper divider is removed and the rest of the row is complete, so the message must
    // name that view's full resource name.
    row.removeView(row.findViewById(ViewIds.upperDivider));
    NullPointerException e = assertThrows(NullPointerException.class, () -> ListRowBinding.bind(row));
    assertEquals("Missing required view with ID: com.map.nicos.mymap:id/upper_divider", e.getMessage());
  }
}

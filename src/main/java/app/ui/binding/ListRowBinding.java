/*
 * Binds a list row holding a title text and two divider views under a ConstraintLayout root.
 * inflate uses IntegerIds.listRow and passes the view to bind. bind finds the title, then
 * ViewIds.upperDivider as divider1, then ViewIds.lowerDivider as divider2, and throws on the first
 * ID it cannot resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.IntegerIds;
import app.res.ViewIds;

public final class ListRowBinding {
    private final ConstraintLayout root;
    public final TextView titleView;
    /**
     * The dividers are typed only as View, so any widget under those IDs is accepted; only the
     * title must be a TextView.
     */
    public final View divider1;
    public final View divider2;
    private ListRowBinding(ConstraintLayout root, TextView titleView, View divider1,
            View divider2) {
        this.root = root;
        this.titleView = titleView;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

    public ConstraintLayout getRoot() { return root; }

    public static ListRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.listRow, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static ListRowBinding bind(View root) {
        TextView titleView;
        View divider1;
        View divider2;
        // ViewIds.rowTitle, upperDivider and lowerDivider are the same constants SettingsBinding
        // looks up for its subtitleText, divider7 and divider10, so changing one of these IDs in a
        // layout affects both bindings.
        int id = ViewIds.rowTitle;
        titleView = ViewBindings.findChildViewById(root, id);
        if (titleView != null) {
            id = ViewIds.upperDivider;
            divider1 = ViewBindings.findChildViewById(root, id);
            if (divider1 != null) {
                id = ViewIds.lowerDivider;
                divider2 = ViewBindings.findChildViewById(root, id);
                if (divider2 != null) {
                    return new ListRowBinding((ConstraintLayout) root, titleView, divider1, divider2);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

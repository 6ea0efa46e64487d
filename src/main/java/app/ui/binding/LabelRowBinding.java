/*
 * Binds a label row, a divider and a text label under a ConstraintLayout root. inflate creates it
 * from IntegerIds.labelRow and passes it to bind. bind resolves the divider first, then the label,
 * and throws a NullPointerException carrying the resource name of whichever ID is missing first.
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

public final class LabelRowBinding {
    private final ConstraintLayout root;
    public final View divider;
    public final TextView labelView;
    private LabelRowBinding(ConstraintLayout root, View divider, TextView labelView) {
        this.root = root;
        this.divider = divider;
        this.labelView = labelView;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Inflates unattached so the row itself comes back for binding; addView runs only when attach
     * is true, which then needs a non-null parent.
     */
    public static LabelRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.labelRow, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static LabelRowBinding bind(View root) {
        View divider;
        TextView labelView;
        // ViewIds.rowDivider is also the first ID SwitchRowBinding checks, so both row layouts
        // need a view under it for their own binding to succeed.
        int id = ViewIds.rowDivider;
        divider = ViewBindings.findChildViewById(root, id);
        if (divider != null) {
            id = ViewIds.rowLabel;
            labelView = ViewBindings.findChildViewById(root, id);
            if (labelView != null) {
                return new LabelRowBinding((ConstraintLayout) root, divider, labelView);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

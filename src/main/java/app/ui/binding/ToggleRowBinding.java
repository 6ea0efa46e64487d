/*
 * Binds a toggle row, a label text and a framework ToggleButton under a ConstraintLayout root.
 * inflate creates the row from IntegerIds.toggleRow and passes it to bind. bind resolves the
 * label, then the button, and throws a NullPointerException naming the first ID it cannot resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.IntegerIds;
import app.res.ViewIds;

public final class ToggleRowBinding {
    private final ConstraintLayout root;
    public final TextView labelView;
    public final ToggleButton toggleButton;
    private ToggleRowBinding(ConstraintLayout root, TextView labelView, ToggleButton toggleButton) {
        this.root = root;
        this.labelView = labelView;
        this.toggleButton = toggleButton;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Inflates unattached so bind gets the row itself rather than parent; the row is added only
     * when attach is true, which requires a non-null parent.
     */
    public static ToggleRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.toggleRow, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static ToggleRowBinding bind(View root) {
        TextView labelView;
        ToggleButton toggleButton;
        // The label is checked first; if it is missing, id stays at ViewIds.toggleLabel for the
        // message and the button lookup is skipped.
        int id = ViewIds.toggleLabel;
        labelView = ViewBindings.findChildViewById(root, id);
        if (labelView != null) {
            id = ViewIds.toggleButton;
            toggleButton = ViewBindings.findChildViewById(root, id);
            if (toggleButton != null) {
                // The cast requires the inflated root to be a ConstraintLayout; any other root
                // type throws ClassCastException here.
                return new ToggleRowBinding((ConstraintLayout) root, labelView, toggleButton);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

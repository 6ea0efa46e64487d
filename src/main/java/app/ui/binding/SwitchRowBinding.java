/*
 * Binds a switch row, a divider and a MaterialSwitch under a ConstraintLayout root. inflate
 * creates it from IntegerIds.switchRow and passes it to bind. bind resolves the divider first,
 * then the switch, and throws a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.res.IntegerIds;
import app.res.ViewIds;

public final class SwitchRowBinding {
    private final ConstraintLayout root;
    public final View divider;
    public final MaterialSwitch toggleSwitch;
    private SwitchRowBinding(ConstraintLayout root, View divider, MaterialSwitch toggleSwitch) {
        this.root = root;
        this.divider = divider;
        this.toggleSwitch = toggleSwitch;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Inflates unattached so the row itself comes back for binding; addView runs only when attach
     * is true, which then needs a non-null parent.
     */
    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.switchRow, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static SwitchRowBinding bind(View root) {
        View divider;
        MaterialSwitch toggleSwitch;
        // ViewIds.rowDivider is shared with LabelRowBinding, whose layout also needs a view under
        // this ID; only ViewIds.rowSwitch is specific to this row.
        int id = ViewIds.rowDivider;
        divider = ViewBindings.findChildViewById(root, id);
        if (divider != null) {
            id = ViewIds.rowSwitch;
            toggleSwitch = ViewBindings.findChildViewById(root, id);
            if (toggleSwitch != null) {
                // The cast requires the inflated root to be a ConstraintLayout; any other root
                // type throws ClassCastException here.
                return new SwitchRowBinding((ConstraintLayout) root, divider, toggleSwitch);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

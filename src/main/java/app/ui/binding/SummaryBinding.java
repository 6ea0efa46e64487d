/*
 * Binds a label, a value and a unit text view under a ConstraintLayout root. Two inflate overloads
 * create the view from IntegerIds.summary, the shorter one without a parent, and both end in bind.
 * bind checks label, value and unit in that order and throws a NullPointerException naming the
 * first ID it cannot find.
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

public final class SummaryBinding {
    private final ConstraintLayout root;
    public final TextView labelView;
    public final TextView valueView;
    public final TextView unitView;
    private SummaryBinding(ConstraintLayout root, TextView labelView, TextView valueView,
            TextView unitView) {
        this.root = root;
        this.labelView = labelView;
        this.valueView = valueView;
        this.unitView = unitView;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Inflates unattached so bind receives the summary root, not parent; parent supplies layout
     * params and receives the view only when attach is true.
     */
    public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.summary, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    /**
     * Passes a null parent with attach false, so parent.addView is never reached; with no parent
     * the inflater builds no layout params for the root, and the caller supplies them when adding
     * the view to a container.
     */
    public static SummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SummaryBinding bind(View root) {
        TextView labelView;
        TextView valueView;
        TextView unitView;
        // Each lookup runs only after the previous one succeeded; if the value view is missing, id
        // stays at ViewIds.summaryValue and the unit is never searched.
        int id = ViewIds.summaryLabel;
        labelView = ViewBindings.findChildViewById(root, id);
        if (labelView != null) {
            id = ViewIds.summaryValue;
            valueView = ViewBindings.findChildViewById(root, id);
            if (valueView != null) {
                id = ViewIds.summaryUnit;
                unitView = ViewBindings.findChildViewById(root, id);
                if (unitView != null) {
                    return new SummaryBinding((ConstraintLayout) root, labelView, valueView,
                            unitView);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

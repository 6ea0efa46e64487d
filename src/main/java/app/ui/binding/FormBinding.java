/*
 * Wraps the form layout's title text, input field and helper text so callers reach them as typed
 * fields instead of through findViewById. inflate creates the view from IntegerIds.form and passes
 * it to bind. bind verifies title, input and helper in that order, and the private constructor
 * only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.IntegerIds;
import app.res.ViewIds;

public final class FormBinding {
    private final ConstraintLayout root;
    public final EditText inputField;
    public final TextView helperView;
    public final TextView titleView;
    /**
     * Parameters follow lookup order (title, input, helper), not the order the fields are
     * declared, so any call must follow this signature.
     */
    private FormBinding(ConstraintLayout root, TextView titleView, EditText inputField, TextView helperView) {
        this.root = root;
        this.titleView = titleView;
        this.inputField = inputField;
        this.helperView = helperView;
    }

    public ConstraintLayout getRoot() { return root; }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.form, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static FormBinding bind(View root) {
        TextView titleView;
        EditText inputField;
        TextView helperView;
        int id = ViewIds.formTitle;
        titleView = ViewBindings.findChildViewById(root, id);
        if (titleView != null) {
            id = ViewIds.formInput;
            // findChildViewById returns its result through an unchecked cast, so a view under
            // ViewIds.formInput that is not an EditText fails here with ClassCastException instead
            // of reaching the null check.
            inputField = ViewBindings.findChildViewById(root, id);
            if (inputField != null) {
                id = ViewIds.formHelper;
                helperView = ViewBindings.findChildViewById(root, id);
                if (helperView != null) {
                    return new FormBinding((ConstraintLayout) root, titleView, inputField, helperView);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

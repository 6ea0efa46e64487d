/*
 * Holds typed references to a check box, a divider and a text field inside a ConstraintLayout
 * root, so callers can use them without repeated view lookups. inflate builds the view from
 * IntegerIds.checkField and hands it to bind. bind finds the three children in a fixed order and
 * builds the object only when all of them exist; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.res.IntegerIds;
import app.res.ViewIds;

public final class CheckFieldBinding {
    private final ConstraintLayout root;
    public final MaterialCheckBox checkBox;
    public final View divider;
    public final AppCompatEditText editText;
    private CheckFieldBinding(ConstraintLayout root, MaterialCheckBox checkBox, View divider,
            AppCompatEditText editText) {
        this.root = root;
        this.checkBox = checkBox;
        this.divider = divider;
        this.editText = editText;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Inflates with attachToRoot false so the inflater returns the new view itself rather than
     * parent, while parent still supplies layout params; the view is added only when attach is
     * true, and that case needs a non-null parent.
     */
    public static CheckFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.checkField, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static CheckFieldBinding bind(View root) {
        MaterialCheckBox checkBox;
        View divider;
        AppCompatEditText editText;
        // id always holds the ID of the latest lookup, so the failure path below reports the one
        // that came back null; for example, a missing divider leaves id at ViewIds.fieldDivider,
        // and the edit text is never searched.
        int id = ViewIds.fieldCheckBox;
        checkBox = ViewBindings.findChildViewById(root, id);
        if (checkBox != null) {
            id = ViewIds.fieldDivider;
            divider = ViewBindings.findChildViewById(root, id);
            if (divider != null) {
                id = ViewIds.fieldEditText;
                editText = ViewBindings.findChildViewById(root, id);
                if (editText != null) {
                    return new CheckFieldBinding((ConstraintLayout) root, checkBox, divider, editText);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

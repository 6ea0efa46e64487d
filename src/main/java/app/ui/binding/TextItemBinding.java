/*
 * Wraps a layout whose only bound child is a single TextView under ViewIds.itemText, with a
 * ConstraintLayout as root. inflate creates it from IntegerIds.textItem and passes it to bind,
 * which either returns the binding or throws a NullPointerException naming the missing ID.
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

public final class TextItemBinding {
    private final ConstraintLayout root;
    public final TextView textView;
    private TextItemBinding(ConstraintLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * attachToRoot is false so the item view itself reaches bind; addView runs only when attach is
     * true, and that requires a non-null parent.
     */
    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.textItem, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static TextItemBinding bind(View root) {
        TextView textView;
        int id = ViewIds.itemText;
        textView = ViewBindings.findChildViewById(root, id);
        // With a single lookup, an early throw replaces the nesting used elsewhere; the outcome is
        // the same, with the message naming ViewIds.itemText.
        if (textView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the inflated root to be a ConstraintLayout and throws
        // ClassCastException otherwise.
        return new TextItemBinding((ConstraintLayout) root, textView);
    }
}

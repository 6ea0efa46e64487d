/*
 * Binds the five views of the detail layout (text views for name, email, phone and address, plus a
 * divider) into one object whose root is a ConstraintLayout. inflate creates the layout from
 * IntegerIds.detail and delegates to bind. bind checks the five IDs one after another and throws a
 * NullPointerException that names the first ID it cannot resolve.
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

public final class DetailBinding {
    private final ConstraintLayout root;
    public final TextView nameView;
    public final TextView emailView;
    public final TextView phoneView;
    public final TextView addressView;
    public final View divider;
    private DetailBinding(ConstraintLayout root, TextView nameView, TextView emailView,
            TextView phoneView, TextView addressView, View divider) {
        this.root = root;
        this.nameView = nameView;
        this.emailView = emailView;
        this.phoneView = phoneView;
        this.addressView = addressView;
        this.divider = divider;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * attachToRoot is false so the inflated view, not parent, is what bind receives; parent is
     * only used for layout params unless attach asks for addView.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.detail, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static DetailBinding bind(View root) {
        TextView nameView;
        TextView emailView;
        TextView phoneView;
        TextView addressView;
        View divider;
        // Each lookup runs only after the previous view was found; any null drops straight to the
        // shared throw below, with id still set to the lookup that failed.
        int id = ViewIds.detailName;
        nameView = ViewBindings.findChildViewById(root, id);
        if (nameView != null) {
            id = ViewIds.detailEmail;
            emailView = ViewBindings.findChildViewById(root, id);
            if (emailView != null) {
                id = ViewIds.detailPhone;
                phoneView = ViewBindings.findChildViewById(root, id);
                if (phoneView != null) {
                    id = ViewIds.detailAddress;
                    addressView = ViewBindings.findChildViewById(root, id);
                    if (addressView != null) {
                        id = ViewIds.detailDivider;
                        divider = ViewBindings.findChildViewById(root, id);
                        if (divider != null) {
                            // The cast assumes the layout's top-level view is a ConstraintLayout;
                            // a root of any other type makes this line throw ClassCastException.
                            return new DetailBinding((ConstraintLayout) root, nameView, emailView,
                                    phoneView, addressView, divider);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message, and
        // throws Resources.NotFoundException instead if root's Resources do not know the ID.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

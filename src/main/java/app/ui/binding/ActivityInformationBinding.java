/*
 * Inflates or wraps the information screen and finds its two required child views by id. Both
 * inflate forms end in bind, which returns a binding only when both views are found and otherwise
 * throws, naming the first missing id. The root is cast to CoordinatorLayout, so a layout with any
 * other root type fails with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.map.nicos.mymap.R;

/**
 * Binds the information screen: the root (information_root), the layout inside it
 * (information_layout) and the settings list (recycler). All are required.
 */
public final class ActivityInformationBinding {
    private final CoordinatorLayout root;
    public final ConstraintLayout informationLayout;
    public final RecyclerView recycler;
    private ActivityInformationBinding(CoordinatorLayout root, ConstraintLayout informationLayout,
            RecyclerView recycler) {
        this.root = root;
        this.informationLayout = informationLayout;
        this.recycler = recycler;
    }

    public CoordinatorLayout getRoot() { return root; }

    public static ActivityInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The view is inflated unattached and added afterwards; attach true with a null parent
        // throws NullPointerException.
        View view = inflater.inflate(R.layout.activity_information, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    public static ActivityInformationBinding bind(View root) {
        ConstraintLayout informationLayout;
        RecyclerView recycler;
        // id follows the lookup in progress, so the error names the missing view, such as recycler
        // when only the layout is found.
        int id = R.id.information_layout;
        informationLayout = ViewBindings.findChildViewById(root, id);
        if (informationLayout != null) {
            id = R.id.recycler;
            recycler = ViewBindings.findChildViewById(root, id);
            if (recycler != null) {
                return new ActivityInformationBinding((CoordinatorLayout) root, informationLayout, recycler);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

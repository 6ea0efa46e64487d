/*
 * Inflates the manual layout and looks up its text view, keeping both so that a screen can use the
 * root as its content view and write the manual into the text view.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.map.nicos.mymap.R;

/**
 * Holds the manual layout's text view under its ScrollView root; bind either returns it non-null
 * or throws.
 */
public final class ActivityManualBinding {
    private final ScrollView root;
    public final TextView manualText;
    private ActivityManualBinding(ScrollView root, TextView manualText) {
        this.root = root;
        this.manualText = manualText;
    }

    public ScrollView getRoot() { return root; }

    public static ActivityManualBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, so bind receives
        // the ScrollView itself.
        View view = inflater.inflate(R.layout.activity_manual, null, false);
        return bind(view);
    }

    public static ActivityManualBinding bind(View root) {
        TextView manualText;
        int id = R.id.manual_text;
        manualText = ViewBindings.findChildViewById(root, id);
        if (manualText == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the
            // exception names the missing view.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires root to be a ScrollView; any other view throws ClassCastException
        // here, even after the child was found.
        return new ActivityManualBinding((ScrollView) root, manualText);
    }
}

/*
 * Collects the 29 views of the settings layout into one object rooted at a ConstraintLayout: six
 * radio buttons, two radio groups, a switch, a check box, a seek bar, a RelativeLayout, several
 * text views and ten dividers. inflate creates the layout from IntegerIds.settings and passes it
 * to bind. bind looks up every ID in a fixed sequence, one nesting level per view, and constructs
 * the binding only when all 29 are found. The first missing ID ends the sequence and is reported
 * by name through a NullPointerException, so a partially filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.res.IntegerIds;
import app.res.ViewIds;

public final class SettingsBinding {
    /**
     * root is private and exposed through getRoot, while every child reference is public and
     * final, so the set of bound views cannot change after bind returns.
     */
    private final ConstraintLayout root;
    /**
     * firstRadio is declared as AppCompatRadioButton while the other five radio fields are
     * MaterialRadioButton; each declared type must match, or be a supertype of, the class the
     * layout uses under that ID, or the lookup in bind throws ClassCastException.
     */
    public final AppCompatRadioButton firstRadio;
    public final MaterialRadioButton secondRadio;
    /**
     * The ten divider fields are plain View, so whatever widget the layout places under those IDs
     * is accepted without a type check.
     */
    public final View divider1;
    public final MaterialSwitch toggleSwitch;
    public final View divider2;
    public final TextView titleText;
    public final TextView subtitleText;
    public final MaterialRadioButton thirdRadio;
    public final MaterialCheckBox checkBox;
    public final TextView valueText;
    public final View divider3;
    public final TextView captionText;
    public final View divider4;
    public final View divider5;
    public final View divider6;
    public final TextView footerText;
    public final MaterialRadioButton fourthRadio;
    /**
     * optionGroup and choiceGroup are bound as RadioGroup references independently of the six
     * radio button fields; the binding records no link between a group and any button.
     */
    public final RadioGroup optionGroup;
    public final AppCompatSeekBar seekBar;
    /**
     * sliderRow is a RelativeLayout reference stored next to seekBar; both are looked up directly
     * from root, not through each other.
     */
    public final RelativeLayout sliderRow;
    public final TextView hintText;
    public final MaterialRadioButton fifthRadio;
    public final TextView detailText;
    public final View divider7;
    public final View divider8;
    public final View divider9;
    public final RadioGroup choiceGroup;
    public final View divider10;
    public final MaterialRadioButton sixthRadio;
    /**
     * Takes all 29 views in the same order bind finds them and only stores them. Adding or
     * removing a view means changing the field list, this signature, these assignments and the
     * constructor call in bind together, keeping the argument order aligned.
     */
    private SettingsBinding(ConstraintLayout root, AppCompatRadioButton firstRadio,
            MaterialRadioButton secondRadio, View divider1, MaterialSwitch toggleSwitch,
            View divider2, TextView titleText, TextView subtitleText,
            MaterialRadioButton thirdRadio, MaterialCheckBox checkBox, TextView valueText,
            View divider3, TextView captionText, View divider4, View divider5, View divider6,
            TextView footerText, MaterialRadioButton fourthRadio, RadioGroup optionGroup,
            AppCompatSeekBar seekBar, RelativeLayout sliderRow, TextView hintText,
            MaterialRadioButton fifthRadio, TextView detailText, View divider7, View divider8,
            View divider9, RadioGroup choiceGroup, View divider10,
            MaterialRadioButton sixthRadio) {
        this.root = root;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.divider1 = divider1;
        this.toggleSwitch = toggleSwitch;
        this.divider2 = divider2;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thirdRadio = thirdRadio;
        this.checkBox = checkBox;
        this.valueText = valueText;
        this.divider3 = divider3;
        this.captionText = captionText;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.footerText = footerText;
        this.fourthRadio = fourthRadio;
        this.optionGroup = optionGroup;
        this.seekBar = seekBar;
        this.sliderRow = sliderRow;
        this.hintText = hintText;
        this.fifthRadio = fifthRadio;
        this.detailText = detailText;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.choiceGroup = choiceGroup;
        this.divider10 = divider10;
        this.sixthRadio = sixthRadio;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Inflates unattached so that bind receives the settings root itself rather than parent; the
     * view is added to parent only when attach is true, which requires parent to be non-null.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(IntegerIds.settings, parent, false);
        if (attach) { parent.addView(view); }
        return bind(view);
    }

    /**
     * The locals mirror the fields one to one; each is assigned only at its own nesting level, so
     * every view that reaches the constructor has already passed its null check.
     */
    public static SettingsBinding bind(View root) {
        AppCompatRadioButton firstRadio;
        MaterialRadioButton secondRadio;
        View divider1;
        MaterialSwitch toggleSwitch;
        View divider2;
        TextView titleText;
        TextView subtitleText;
        MaterialRadioButton thirdRadio;
        MaterialCheckBox checkBox;
        TextView valueText;
        View divider3;
        TextView captionText;
        View divider4;
        View divider5;
        View divider6;
        TextView footerText;
        MaterialRadioButton fourthRadio;
        RadioGroup optionGroup;
        AppCompatSeekBar seekBar;
        RelativeLayout sliderRow;
        TextView hintText;
        MaterialRadioButton fifthRadio;
        TextView detailText;
        View divider7;
        View divider8;
        View divider9;
        RadioGroup choiceGroup;
        View divider10;
        MaterialRadioButton sixthRadio;
        // id is reassigned before each lookup and left alone after a success, so at the throw it
        // names the lookup that failed; for example, if the check box is absent the sequence stops
        // at ViewIds.settingsCheckBox, and the twenty later IDs are never searched.
        int id = ViewIds.firstRadio;
        firstRadio = ViewBindings.findChildViewById(root, id);
        if (firstRadio != null) {
            id = ViewIds.secondRadio;
            secondRadio = ViewBindings.findChildViewById(root, id);
            if (secondRadio != null) {
                // Most dividers use settings-specific IDs such as this one; divider7 and divider10
                // below are the exceptions.
                id = ViewIds.settingsDivider1;
                divider1 = ViewBindings.findChildViewById(root, id);
                if (divider1 != null) {
                    id = ViewIds.settingsSwitch;
                    toggleSwitch = ViewBindings.findChildViewById(root, id);
                    if (toggleSwitch != null) {
                        id = ViewIds.settingsDivider2;
                        divider2 = ViewBindings.findChildViewById(root, id);
                        if (divider2 != null) {
                            id = ViewIds.settingsTitle;
                            titleText = ViewBindings.findChildViewById(root, id);
                            if (titleText != null) {
                                // subtitleText is looked up under ViewIds.rowTitle, the same
                                // constant ListRowBinding binds as its title, not under a
                                // settings-specific ID.
                                id = ViewIds.rowTitle;
                                subtitleText = ViewBindings.findChildViewById(root, id);
                                if (subtitleText != null) {
                                    id = ViewIds.thirdRadio;
                                    thirdRadio = ViewBindings.findChildViewById(root, id);
                                    if (thirdRadio != null) {
                                        id = ViewIds.settingsCheckBox;
                                        checkBox = ViewBindings.findChildViewById(root, id);
                                        if (checkBox != null) {
                                            id = ViewIds.settingsValue;
                                            valueText = ViewBindings.findChildViewById(root, id);
                                            if (valueText != null) {
                                                id = ViewIds.settingsDivider3;
                                                divider3 = ViewBindings.findChildViewById(root, id);
                                                if (divider3 != null) {
                                                    id = ViewIds.settingsCaption;
                                                    captionText = ViewBindings.findChildViewById(root, id);
                                                    if (captionText != null) {
                                                        id = ViewIds.settingsDivider4;
                                                        divider4 = ViewBindings.findChildViewById(root, id);
                                                        if (divider4 != null) {
                                                            id = ViewIds.settingsDivider5;
                                                            divider5 = ViewBindings.findChildViewById(root, id);
                                                            if (divider5 != null) {
                                                                id = ViewIds.settingsDivider6;
                                                                divider6 = ViewBindings.findChildViewById(root, id);
                                                                if (divider6 != null) {
                                                                    id = ViewIds.settingsFooter;
                                                                    footerText = ViewBindings.findChildViewById(root, id);
                                                                    if (footerText != null) {
                                                                        id = ViewIds.fourthRadio;
                                                                        fourthRadio = ViewBindings.findChildViewById(root, id);
                                                                        if (fourthRadio != null) {
                                                                            id = ViewIds.optionGroup;
                                                                            // optionGroup must resolve to a RadioGroup or a
                                                                            // subclass of it; a view of another type under
                                                                            // ViewIds.optionGroup fails with ClassCastException
                                                                            // rather than the missing-view message.
                                                                            optionGroup = ViewBindings.findChildViewById(root, id);
                                                                            if (optionGroup != null) {
                                                                                id = ViewIds.seekBar;
                                                                                // A missing seek bar stops the sequence here, so
                                                                                // sliderRow and every later view are left unchecked
                                                                                // and the message names ViewIds.seekBar.
                                                                                seekBar = ViewBindings.findChildViewById(root, id);
                                                                                if (seekBar != null) {
                                                                                    id = ViewIds.sliderRow;
                                                                                    sliderRow = ViewBindings.findChildViewById(root, id);
                                                                                    if (sliderRow != null) {
                                                                                        id = ViewIds.settingsHint;
                                                                                        hintText = ViewBindings.findChildViewById(root, id);
                                                                                        if (hintText != null) {
                                                                                            id = ViewIds.fifthRadio;
                                                                                            fifthRadio = ViewBindings.findChildViewById(root, id);
                                                                                            if (fifthRadio != null) {
                                                                                                id = ViewIds.settingsDetail;
                                                                                                detailText = ViewBindings.findChildViewById(root, id);
                                                                                                if (detailText != null) {
                                                                                                    id = ViewIds.upperDivider;
                                                                                                    // divider7 is looked up under ViewIds.upperDivider,
                                                                                                    // one of the two divider IDs ListRowBinding also
                                                                                                    // uses, so the settings layout must define that ID
                                                                                                    // as well.
                                                                                                    divider7 = ViewBindings.findChildViewById(root, id);
                                                                                                    if (divider7 != null) {
                                                                                                        id = ViewIds.settingsDivider8;
                                                                                                        divider8 = ViewBindings.findChildViewById(root, id);
                                                                                                        if (divider8 != null) {
                                                                                                            id = ViewIds.settingsDivider9;
                                                                                                            divider9 = ViewBindings.findChildViewById(root, id);
                                                                                                            if (divider9 != null) {
                                                                                                                id = ViewIds.choiceGroup;
                                                                                                                choiceGroup = ViewBindings.findChildViewById(root, id);
                                                                                                                if (choiceGroup != null) {
                                                                                                                    id = ViewIds.lowerDivider;
                                                                                                                    // divider10 likewise reuses ViewIds.lowerDivider,
                                                                                                                    // ListRowBinding's second divider ID.
                                                                                                                    divider10 = ViewBindings.findChildViewById(root, id);
                                                                                                                    if (divider10 != null) {
                                                                                                                        id = ViewIds.sixthRadio;
                                                                                                                        sixthRadio = ViewBindings.findChildViewById(root, id);
                                                                                                                        if (sixthRadio != null) {
                                                                                                                            // Reached only when all 29 lookups succeeded; the
                                                                                                                            // cast requires the inflated root to be a
                                                                                                                            // ConstraintLayout and throws ClassCastException
                                                                                                                            // otherwise.
                                                                                                                            return new SettingsBinding((ConstraintLayout) root, firstRadio, secondRadio, divider1, toggleSwitch, divider2, titleText, subtitleText, thirdRadio, checkBox, valueText, divider3, captionText, divider4, divider5, divider6, footerText, fourthRadio, optionGroup, seekBar, sliderRow, hintText, fifthRadio, detailText, divider7, divider8, divider9, choiceGroup, divider10, sixthRadio);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for every nesting level: getResourceName converts the failed id to
        // its full resource name for the message, and it throws Resources.NotFoundException
        // instead if root's Resources do not know the ID.
        String missingId = root.getResources().getResourceName(id);
        // Callers that want to handle a layout lacking one of these views have to catch
        // NullPointerException, since that is the type thrown here for any missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

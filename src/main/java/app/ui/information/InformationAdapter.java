/*
 * Feeds a RecyclerView from a mutable list of InformationDataModel rows. It picks one of seven
 * view holders from each model's view type and passes user actions to a single
 * InformationInterface callback. getItemViewType returns the view type's ordinal,
 * onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder sends the model
 * at the position to that holder's bind. Each bind first shows the model's state, then attaches
 * listeners that write some choices back into the same model object and report them through the
 * interface. Callers share the list and its model objects with the adapter, so they can find rows
 * with the lookup methods and edit them in place.
 */
package app.ui.information;

import app.res.DrawableIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.savedstate.InformationDataModel;
import app.ui.binding.CheckFieldBinding;
import app.ui.binding.DetailBinding;
import app.ui.binding.LabelRowBinding;
import app.ui.binding.ListRowBinding;
import app.ui.binding.SettingsBinding;
import app.ui.binding.SwitchRowBinding;
import app.ui.binding.ToggleRowBinding;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The list passed in is kept by reference and becomes the adapter's backing store.
 * replaceDataModels empties and refills that same list, so it must support clear and addAll.
 * Positions are indexes into it, so its size must not change without a matching notify call.
 */
public final class InformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows, indexed by adapter position. Binding, view-type lookup and both find methods
     * all read from it.
     */
    private List<InformationDataModel> dataModels;
    /**
     * Receives every report from the holders and from the text watcher. The holders' static
     * helpers reach it through the adapter reference they are given.
     */
    private InformationInterface informationInterface;

    /**
     * Callbacks that the hosting screen implements. Methods that take a tag receive either the
     * row's own tag or a fixed tag for one sub-view, so one implementation can tell which control
     * fired.
     */
    public interface InformationInterface {
        void onUserNameChanged(String userName);

        void onToggleChecked(boolean isChecked, InformationDataModel.InformationTag informationTag);

        void onMethodSelected(boolean isSelected, InformationDataModel.InformationTag informationTag);

        void onMethodChecked(boolean isChecked, InformationDataModel.InformationTag informationTag);

        void onTagChecked(boolean isChecked, InformationDataModel.InformationTag informationTag);

        void onValueChanged(String value, int progress);

        void onContactAddRequested();

        void onContactDeleteRequested();

        void onLongClick(InformationDataModel.InformationTag informationTag, InformationDataModel.HardwareStatus hardwareStatus);

        public static final class DefaultImpls {
            /**
             * Bit 2 of the mask marks the status as omitted. Every long click in this adapter
             * except the hardware status row passes mask 2 and a null status. For example, a long
             * press on sixthRadio reports WALKING_METHOD_TAG with NOT_AVAILABLE. A non-null marker
             * throws before anything is reported.
             */
            public static void onLongClick$default(InformationInterface informationInterface, InformationDataModel.InformationTag informationTag, InformationDataModel.HardwareStatus hardwareStatus, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLongClick");
                }
                // With mask 2, 2 & 2 = 2, so the status is replaced by NOT_AVAILABLE. With mask 0
                // the caller's value would be kept, even if it is null.
                if ((mask & 2) != 0) {
                    hardwareStatus = InformationDataModel.HardwareStatus.NOT_AVAILABLE;
                }
                informationInterface.onLongClick(informationTag, hardwareStatus);
            }
        }
    }

    /**
     * Both arguments are required. A null fails here through Intrinsics, not later at the first
     * bind.
     */
    public InformationAdapter(List<InformationDataModel> informationDataModelList, InformationInterface informationInterface) {
        Intrinsics.checkNotNullParameter(informationDataModelList, "informationDataModelList");
        Intrinsics.checkNotNullParameter(informationInterface, "informationInterface");
        // Stored without copying, so the caller's later edits to this list show up here, but only
        // after a notify call.
        this.dataModels = informationDataModelList;
        this.informationInterface = informationInterface;
    }

    /**
     * Replaces every row at once. clear followed by addAll keeps the same list object that the
     * constructor stored.
     */
    public final void replaceDataModels(List<InformationDataModel> informationDataModelList) {
        Intrinsics.checkNotNullParameter(informationDataModelList, "informationDataModelList");
        this.dataModels.clear();
        this.dataModels.addAll(informationDataModelList);
        // A full data-set change, because the new rows may differ in count and in type, so every
        // visible holder is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so each branch compares it with an
        // enum ordinal. Any ordinal not matched below falls through to SettingViewHolder at the
        // end.
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == InformationDataModel.InformationViewType.TITLE_VIEW_TYPE.ordinal()) {
            // Inflated with attachToParent set to false, because RecyclerView attaches the row
            // itself.
            LabelRowBinding binding = LabelRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new TitleViewHolder(binding);
        }
        if (viewType == InformationDataModel.InformationViewType.USER_NAME_OR_DEVICE_NAME_VIEW_TYPE.ordinal()) {
            CheckFieldBinding binding = CheckFieldBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new UserNameViewHolder(binding);
        }
        if (viewType == InformationDataModel.InformationViewType.INSTRUCTION_VIEW_TYPE.ordinal()) {
            ListRowBinding binding = ListRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new InstructionViewHolder(binding);
        }
        if (viewType == InformationDataModel.InformationViewType.CONTACT_VIEW_TYPE.ordinal()) {
            DetailBinding binding = DetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new ContactViewHolder(binding);
        }
        if (viewType == InformationDataModel.InformationViewType.HARDWARE_STATUS_VIEW_TYPE.ordinal()) {
            ToggleRowBinding binding = ToggleRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new HardwareStatusViewHolder(binding);
        }
        if (viewType == InformationDataModel.InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE.ordinal()) {
            SettingsBinding binding = SettingsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new EmergencyMessageLocationViewHolder(binding);
        }
        // Fallback for every view type not listed above. A new enum value gets a switch row unless
        // a branch is added for it.
        SwitchRowBinding binding = SwitchRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new SettingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The model is read once by position. The holder classes are distinct, so at most one
        // branch runs and the order of the tests does not matter.
        InformationDataModel informationDataModel = this.dataModels.get(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(informationDataModel);
            return;
        }
        if (holder instanceof UserNameViewHolder) {
            ((UserNameViewHolder) holder).bind(informationDataModel);
            return;
        }
        if (holder instanceof InstructionViewHolder) {
            ((InstructionViewHolder) holder).bind(informationDataModel);
            return;
        }
        if (holder instanceof HardwareStatusViewHolder) {
            ((HardwareStatusViewHolder) holder).bind(informationDataModel);
            return;
        }
        if (holder instanceof ContactViewHolder) {
            ((ContactViewHolder) holder).bind(informationDataModel);
        } else if (holder instanceof SettingViewHolder) {
            ((SettingViewHolder) holder).bind(informationDataModel);
        } else if (holder instanceof EmergencyMessageLocationViewHolder) {
            ((EmergencyMessageLocationViewHolder) holder).bind(informationDataModel);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the ordinal so that onCreateViewHolder can map it back. Both sides use
        // ordinal(), so they stay in step if the enum is reordered.
        return this.dataModels.get(position).getInformationViewType().ordinal();
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return this.dataModels.size();
    }

    /**
     * A plain switch row: a label from the model's string resource, a divider that can be hidden,
     * and a switch whose state is written back into the model and reported.
     */
    private final class SettingViewHolder extends RecyclerView.ViewHolder {
        private final SwitchRowBinding binding;

        public SettingViewHolder(SwitchRowBinding switchRowBinding) {
            super(switchRowBinding.getRoot());
            Intrinsics.checkNotNullParameter(switchRowBinding, "binding");
            this.binding = switchRowBinding;
        }

        public final void bind(InformationDataModel informationDataModel) {
            SwitchRowBinding switchRowBinding = this.binding;
            if (informationDataModel != null) {
                // getTextResId must be a valid string resource id, or getString throws.
                switchRowBinding.toggleSwitch.setText(switchRowBinding.getRoot().getContext().getString(informationDataModel.getTextResId()));
                // A hidden divider is GONE, so it takes no space.
                switchRowBinding.divider.setVisibility(informationDataModel.getShouldVisible() ? View.VISIBLE : View.GONE);
                // The previous row's listener goes first, so showing this row's state reports nothing
                switchRowBinding.toggleSwitch.setOnCheckedChangeListener(null);
                switchRowBinding.toggleSwitch.setChecked(informationDataModel.isChecked());
                // The lambda captures the model from this bind, so a toggle updates the model the
                // row shows now, not one from an earlier bind.
                switchRowBinding.toggleSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(informationDataModel, InformationAdapter.this, compoundButton, isChecked));
                // The long press exists only when voice help is enabled. It reports the model's
                // tag, and the status defaults to NOT_AVAILABLE. A recycled row drops the old one.
                if (informationDataModel.isEnableVoiceHelpMessage()) {
                    switchRowBinding.getRoot().setOnLongClickListener(view -> onSwitchRowLongClick(InformationAdapter.this, informationDataModel, view));
                } else {
                    switchRowBinding.getRoot().setOnLongClickListener(null);
                }
            }
        }

        /**
         * Writes the new state into the model before reporting it, so a later rebind of this row
         * shows the switch as the user left it. A model with no tag is still updated, but nothing
         * is reported.
         */
        private static final void onSwitchChanged(InformationDataModel informationDataModel, InformationAdapter informationAdapter, CompoundButton compoundButton, boolean isChecked) {
            InformationDataModel.InformationTag informationTag = informationDataModel.getInformationTag();
            informationDataModel.setChecked(isChecked);
            if (informationTag != null) {
                informationAdapter.informationInterface.onToggleChecked(isChecked, informationTag);
            }
        }

        /**
         * The model must have a tag, because Intrinsics.checkNotNull throws NullPointerException
         * on null. Returning true consumes the long press, so no click follows it.
         */
        private static final boolean onSwitchRowLongClick(InformationAdapter informationAdapter, InformationDataModel informationDataModel, View view) {
            InformationInterface informationInterface = informationAdapter.informationInterface;
            InformationDataModel.InformationTag informationTag = informationDataModel.getInformationTag();
            Intrinsics.checkNotNull(informationTag);
            InformationInterface.DefaultImpls.onLongClick$default(informationInterface, informationTag, null, 2, null);
            return true;
        }
    }

    /**
     * The largest row kind. It holds an enable switch, a method radio group (choiceGroup), a
     * notification radio group (optionGroup), a seek bar with its hint text, and a check box, all
     * bound from one model.
     */
    private final class EmergencyMessageLocationViewHolder extends RecyclerView.ViewHolder {
        private final SettingsBinding binding;

        public EmergencyMessageLocationViewHolder(SettingsBinding settingsBinding) {
            super(settingsBinding.getRoot());
            Intrinsics.checkNotNullParameter(settingsBinding, "binding");
            this.binding = settingsBinding;
        }

        public final void bind(InformationDataModel informationDataModel) {
            if (informationDataModel != null) {
                // The order matters. bindCheckedStates sets the radio checks that
                // updateEnabledStates later reads from fifthRadio, and the listeners are attached
                // only after the checked states are shown.
                bindCheckedStates(informationDataModel);
                bindMethodListeners(informationDataModel);
                bindSeekBar(informationDataModel);
                bindNotificationListeners(informationDataModel);
                updateEnabledStates(informationDataModel);
                bindLongClickListeners(informationDataModel);
            }
        }

        /**
         * Gives the seek-bar listener access to the same views it also reaches through its
         * captured settingsBinding.
         */
        public final SettingsBinding getBinding() {
            return this.binding;
        }

        /**
         * Shows the model's state, removing the switch and optionGroup listeners first so that
         * showing them reports nothing. informationTag picks the method radio for DRIVING,
         * BICYCLE, WALKING or MANUAL. Any other tag, or null, leaves choiceGroup's current check
         * as it is. notificationTag picks the reminder or auto-SMS radio in the same way.
         */
        private final void bindCheckedStates(InformationDataModel informationDataModel) {
            SettingsBinding settingsBinding = this.binding;
            settingsBinding.toggleSwitch.setOnCheckedChangeListener(null);
            settingsBinding.toggleSwitch.setChecked(informationDataModel.isChecked());
            InformationDataModel.InformationTag informationTag = informationDataModel.getInformationTag();
            if (informationTag != null) {
                switch (informationTag) {
                    case DRIVING_METHOD_TAG:
                        settingsBinding.choiceGroup.check(ViewIds.drivingMethodButton);
                        break;
                    case BICYCLE_METHOD_TAG:
                        settingsBinding.choiceGroup.check(ViewIds.bicycleMethodButton);
                        break;
                    case WALKING_METHOD_TAG:
                        settingsBinding.choiceGroup.check(ViewIds.walkingMethodButton);
                        break;
                    case MANUAL_METHOD_TAG:
                        settingsBinding.choiceGroup.check(ViewIds.manualMethodButton);
                        break;
                    default:
                        break;
                }
            }
            settingsBinding.optionGroup.setOnCheckedChangeListener(null);
            InformationDataModel.InformationTag notificationTag = informationDataModel.getNotificationTag();
            if (notificationTag != null) {
                switch (notificationTag) {
                    case REMINDER_WITH_NOTIFICATION_TAG:
                        settingsBinding.optionGroup.check(ViewIds.reminderWithNotificationButton);
                        break;
                    case SEND_AUTO_SMS_TAG:
                        settingsBinding.optionGroup.check(ViewIds.sendAutoSmsButton);
                        break;
                    default:
                        break;
                }
            }
            // The check box can show as checked only while fifthRadio is checked and the model's
            // flag is set. Showing it reports nothing, so the stored flag stays for a later auto SMS.
            settingsBinding.checkBox.setOnCheckedChangeListener(null);
            settingsBinding.checkBox.setChecked(settingsBinding.fifthRadio.isChecked() && informationDataModel.getCheckBoxValue());
        }

        /**
         * Attaches the switch listener and the method-group listener. Each lambda captures the
         * model from this bind.
         */
        private final void bindMethodListeners(InformationDataModel informationDataModel) {
            SettingsBinding settingsBinding = this.binding;
            settingsBinding.toggleSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onEmergencySwitchChanged(informationDataModel, InformationAdapter.this, compoundButton, isChecked));
            settingsBinding.choiceGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onMethodGroupChanged(informationDataModel, InformationAdapter.this, radioGroup, checkedId));
        }

        /**
         * Reports the switch state with the model's current tag, which after a method choice is
         * that method's tag. The model is not updated here, so the radios' enabled state from
         * updateEnabledStates changes only when the row is bound again.
         */
        private static final void onEmergencySwitchChanged(InformationDataModel informationDataModel, InformationAdapter informationAdapter, CompoundButton compoundButton, boolean isChecked) {
            InformationDataModel.InformationTag informationTag = informationDataModel.getInformationTag();
            if (informationTag != null) {
                informationAdapter.informationInterface.onMethodChecked(isChecked, informationTag);
            }
        }

        /**
         * Maps the checked radio id to its method tag and stores it as the model's informationTag,
         * the same field bindCheckedStates reads to restore the choice. An id that matches none of
         * the four, such as -1 when a RadioGroup is cleared, leaves the tag as it was.
         */
        private static final void onMethodGroupChanged(InformationDataModel informationDataModel, InformationAdapter informationAdapter, RadioGroup radioGroup, int checkedId) {
            if (checkedId == ViewIds.drivingMethodButton) {
                informationDataModel.setInformationTag(InformationDataModel.InformationTag.DRIVING_METHOD_TAG);
            } else if (checkedId == ViewIds.bicycleMethodButton) {
                informationDataModel.setInformationTag(InformationDataModel.InformationTag.BICYCLE_METHOD_TAG);
            } else if (checkedId == ViewIds.walkingMethodButton) {
                informationDataModel.setInformationTag(InformationDataModel.InformationTag.WALKING_METHOD_TAG);
            } else if (checkedId == ViewIds.manualMethodButton) {
                informationDataModel.setInformationTag(InformationDataModel.InformationTag.MANUAL_METHOD_TAG);
            }
            InformationInterface informationInterface = informationAdapter.informationInterface;
            // isSelected is the negation of the switch state. With the switch on, a choice reports
            // false; with it off, it reports true.
            boolean isSelected = !informationDataModel.isChecked();
            InformationDataModel.InformationTag informationTag = informationDataModel.getInformationTag();
            // If no radio matched and the model had no tag, this throws NullPointerException and
            // nothing is reported.
            Intrinsics.checkNotNull(informationTag);
            informationInterface.onMethodSelected(isSelected, informationTag);
        }

        /**
         * Restores the bar from the model, then attaches a listener that keeps the value on
         * multiples of 5 with a floor of 5, and stores and reports it.
         */
        private final void bindSeekBar(final InformationDataModel informationDataModel) {
            final SettingsBinding settingsBinding = this.binding;
            bindProgress(informationDataModel);
            settingsBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    // Values below 5 are raised to 5; others snap down to a multiple of 5
                    if (progress >= 0 && progress < 5) {
                        // Example: dragging to 3 sets the bar to 5 and writes "5/max unit" into
                        // the hint. This branch itself neither stores nor reports the value.
                        EmergencyMessageLocationViewHolder.this.getBinding().seekBar.setProgress(5);
                        EmergencyMessageLocationViewHolder.this.getBinding().hintText.setText("5/" + seekBar.getMax() + " " + settingsBinding.getRoot().getContext().getString(StringIds.seekBarUnit));
                        return;
                    }
                    // Example: 17 becomes 17 / 5 * 5 = 15 through integer division, while 20 stays
                    // 20. A value already on a step of 5 leaves the bar unchanged.
                    settingsBinding.seekBar.setProgress((progress / 5) * 5);
                    // The hint is rebuilt from the bar's progress after snapping, in the form
                    // "15/100 unit" when the max is 100.
                    settingsBinding.hintText.setText(settingsBinding.seekBar.getProgress() + "/" + seekBar.getMax() + " " + settingsBinding.getRoot().getContext().getString(StringIds.seekBarUnit));
                    // Stored before reporting, so the model already holds the snapped value when
                    // the interface sees it.
                    informationDataModel.setSeekBarValue(settingsBinding.seekBar.getProgress());
                    // The text passed is the hint just built, and the number is the snapped
                    // progress.
                    InformationAdapter.this.informationInterface.onValueChanged(settingsBinding.hintText.getText().toString(), settingsBinding.seekBar.getProgress());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Nothing happens when a drag starts apart from the parameter check.
                    Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Nothing happens when a drag ends either; values are handled in
                    // onProgressChanged.
                    Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                }
            });
            // This reports on every bind as well as after each drag. The text is the hint that
            // bindProgress just built, and the number is the progress stored there.
            InformationAdapter.this.informationInterface.onValueChanged(settingsBinding.hintText.getText().toString(), informationDataModel.getSeekBarValue());
        }

        /**
         * Enables the bar and its hint only for MANUAL_METHOD_TAG, colours the hint to match, and
         * puts the stored value on the bar.
         */
        private final void bindProgress(InformationDataModel informationDataModel) {
            SettingsBinding settingsBinding = this.binding;
            settingsBinding.hintText.setEnabled(informationDataModel.getInformationTag() == InformationDataModel.InformationTag.MANUAL_METHOD_TAG);
            settingsBinding.seekBar.setEnabled(informationDataModel.getInformationTag() == InformationDataModel.InformationTag.MANUAL_METHOD_TAG);
            // The colour resource is chosen by the same MANUAL_METHOD_TAG test that enables the
            // two views.
            settingsBinding.hintText.setTextColor(informationDataModel.getInformationTag() == InformationDataModel.InformationTag.MANUAL_METHOD_TAG ? ContextCompat.getColor(settingsBinding.getRoot().getContext(), DrawableIds.enabledTextColor) : ContextCompat.getColor(settingsBinding.getRoot().getContext(), DrawableIds.disabledTextColor));
            settingsBinding.hintText.setText(informationDataModel.getSeekBarValueText());
            // The row's number restores the position: the stored progress, or the last drag.
            settingsBinding.seekBar.setProgress(informationDataModel.getSeekBarValue());
            // SeekBar clamps setProgress into its range, so reading the progress back stores the
            // value the bar actually shows. For example, a stored 150 with a max of 100 is saved
            // as 100.
            informationDataModel.setSeekBarValue(settingsBinding.seekBar.getProgress());
            // The hint is rebuilt from the clamped progress, so its text matches the bar's
            // position.
            settingsBinding.hintText.setText(settingsBinding.seekBar.getProgress() + "/" + settingsBinding.seekBar.getMax() + " " + settingsBinding.getRoot().getContext().getString(StringIds.seekBarUnit));
        }

        /**
         * Attaches the notification-group and check-box listeners. The check box is set before its
         * listener goes on, so this restored state is not reported.
         */
        private final void bindNotificationListeners(InformationDataModel informationDataModel) {
            SettingsBinding settingsBinding = this.binding;
            settingsBinding.optionGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onNotificationGroupChanged(informationDataModel, InformationAdapter.this, radioGroup, checkedId));
            settingsBinding.checkBox.setChecked(settingsBinding.fifthRadio.isChecked() && informationDataModel.getCheckBoxValue());
            // onMoreDataChanged only reports the change; the model's check-box value is not
            // written here.
            settingsBinding.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onMoreDataChanged(InformationAdapter.this, compoundButton, isChecked));
        }

        /**
         * Follows the same pattern as onMethodGroupChanged, but for notificationTag. The reminder
         * or auto-SMS radio id becomes that tag, an unknown id keeps the old one, and isSelected
         * is the negation of the model's selected flag.
         */
        private static final void onNotificationGroupChanged(InformationDataModel informationDataModel, InformationAdapter informationAdapter, RadioGroup radioGroup, int checkedId) {
            if (checkedId == ViewIds.reminderWithNotificationButton) {
                informationDataModel.setNotificationTag(InformationDataModel.InformationTag.REMINDER_WITH_NOTIFICATION_TAG);
            } else if (checkedId == ViewIds.sendAutoSmsButton) {
                informationDataModel.setNotificationTag(InformationDataModel.InformationTag.SEND_AUTO_SMS_TAG);
            }
            InformationInterface informationInterface = informationAdapter.informationInterface;
            boolean isSelected = !informationDataModel.isSelected();
            InformationDataModel.InformationTag notificationTag = informationDataModel.getNotificationTag();
            // Throws NullPointerException when no radio matched and the model had no notification
            // tag.
            Intrinsics.checkNotNull(notificationTag);
            informationInterface.onMethodSelected(isSelected, notificationTag);
        }

        /**
         * Reports SEND_MORE_DATA_TAG with the new state. The row's model is not consulted.
         */
        private static final void onMoreDataChanged(InformationAdapter informationAdapter, CompoundButton compoundButton, boolean isChecked) {
            informationAdapter.informationInterface.onTagChecked(isChecked, InformationDataModel.InformationTag.SEND_MORE_DATA_TAG);
        }

        /**
         * Six radios follow the switch state stored in the model. When it is checked they are
         * enabled with the enabled colour; otherwise they are disabled with the disabled colour.
         * The check box follows fifthRadio instead, read from the view as bindCheckedStates left
         * it.
         */
        private final void updateEnabledStates(InformationDataModel informationDataModel) {
            SettingsBinding settingsBinding = this.binding;
            settingsBinding.secondRadio.setEnabled(informationDataModel.isChecked());
            settingsBinding.firstRadio.setEnabled(informationDataModel.isChecked());
            settingsBinding.sixthRadio.setEnabled(informationDataModel.isChecked());
            settingsBinding.thirdRadio.setEnabled(informationDataModel.isChecked());
            settingsBinding.fourthRadio.setEnabled(informationDataModel.isChecked());
            settingsBinding.fifthRadio.setEnabled(informationDataModel.isChecked());
            if (informationDataModel.isChecked()) {
                settingsBinding.secondRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), DrawableIds.enabledTextColor));
                settingsBinding.firstRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), DrawableIds.enabledTextColor));
                settingsBinding.sixthRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), DrawableIds.enabledTextColor));
                settingsBinding.thirdRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), DrawableIds.enabledTextColor));
                settingsBinding.fourthRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), DrawableIds.enabledTextColor));
                settingsBinding.fifthRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), DrawableIds.enabledTextColor));
            } else {
                int disabledColorRes = DrawableIds.disabledTextColor;
                settingsBinding.secondRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), disabledColorRes));
                settingsBinding.firstRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), disabledColorRes));
                settingsBinding.sixthRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), disabledColorRes));
                settingsBinding.thirdRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), disabledColorRes));
                settingsBinding.fourthRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), disabledColorRes));
                settingsBinding.fifthRadio.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), disabledColorRes));
            }
            // Example: with the switch on and fifthRadio unchecked, the radios are enabled but the
            // check box is disabled and greyed.
            settingsBinding.checkBox.setEnabled(settingsBinding.fifthRadio.isChecked());
            int checkBoxColorRes = DrawableIds.disabledTextColor;
            if (settingsBinding.fifthRadio.isChecked()) {
                checkBoxColorRes = DrawableIds.enabledTextColor;
            }
            settingsBinding.checkBox.setTextColor(ContextCompat.getColor(settingsBinding.getRoot().getContext(), checkBoxColorRes));
        }

        /**
         * On a long press, each view reports its own fixed tag, independent of the model's tag.
         * When voice help is off, no listener is set here.
         */
        private final void bindLongClickListeners(InformationDataModel informationDataModel) {
            SettingsBinding settingsBinding = this.binding;
            if (informationDataModel.isEnableVoiceHelpMessage()) {
                settingsBinding.toggleSwitch.setOnLongClickListener(view -> onEmergencySwitchLongClick(InformationAdapter.this, view));
                settingsBinding.secondRadio.setOnLongClickListener(view -> onDrivingLongClick(InformationAdapter.this, view));
                settingsBinding.firstRadio.setOnLongClickListener(view -> onBicycleLongClick(InformationAdapter.this, view));
                settingsBinding.sixthRadio.setOnLongClickListener(view -> onWalkingLongClick(InformationAdapter.this, view));
                settingsBinding.thirdRadio.setOnLongClickListener(view -> onManualLongClick(InformationAdapter.this, view));
                settingsBinding.hintText.setOnLongClickListener(view -> onSeekBarHintLongClick(InformationAdapter.this, view));
                settingsBinding.fourthRadio.setOnLongClickListener(view -> onReminderLongClick(InformationAdapter.this, view));
                settingsBinding.fifthRadio.setOnLongClickListener(view -> onAutoSmsLongClick(InformationAdapter.this, view));
                settingsBinding.checkBox.setOnLongClickListener(view -> onMoreDataLongClick(InformationAdapter.this, view));
            }
        }

        /**
         * Returns true so the long press is consumed. Through mask 2 the status defaults to
         * NOT_AVAILABLE.
         */
        private static final boolean onEmergencySwitchLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.EMERGENCY_MESSAGE_LOCATION_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on secondRadio, reported as DRIVING_METHOD_TAG.
         */
        private static final boolean onDrivingLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.DRIVING_METHOD_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on firstRadio, reported as BICYCLE_METHOD_TAG.
         */
        private static final boolean onBicycleLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.BICYCLE_METHOD_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on sixthRadio, reported as WALKING_METHOD_TAG.
         */
        private static final boolean onWalkingLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.WALKING_METHOD_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on thirdRadio, reported as MANUAL_METHOD_TAG.
         */
        private static final boolean onManualLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.MANUAL_METHOD_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on the seek bar's hint text, reported as SEEK_BAR_TAG. The long press works
         * whether or not the hint is enabled for the manual method.
         */
        private static final boolean onSeekBarHintLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.SEEK_BAR_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on fourthRadio, reported as REMINDER_WITH_NOTIFICATION_TAG.
         */
        private static final boolean onReminderLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.REMINDER_WITH_NOTIFICATION_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on fifthRadio, reported as SEND_AUTO_SMS_TAG.
         */
        private static final boolean onAutoSmsLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.SEND_AUTO_SMS_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on the check box, reported as SEND_MORE_DATA_TAG, the same tag its check
         * changes use.
         */
        private static final boolean onMoreDataLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.SEND_MORE_DATA_TAG, null, 2, null);
            return true;
        }
    }

    /**
     * Shows the chosen contact and offers add and delete actions. Delete is usable only when both
     * the name and the number are present.
     */
    private final class ContactViewHolder extends RecyclerView.ViewHolder {
        private final DetailBinding binding;

        public ContactViewHolder(DetailBinding detailBinding) {
            super(detailBinding.getRoot());
            Intrinsics.checkNotNullParameter(detailBinding, "binding");
            this.binding = detailBinding;
        }

        public final void bind(InformationDataModel informationDataModel) {
            DetailBinding detailBinding = this.binding;
            if (informationDataModel != null) {
                // phoneView receives the contact name, and addressView receives the number.
                detailBinding.phoneView.setText(informationDataModel.getSelectedContactName());
                detailBinding.addressView.setText(informationDataModel.getSelectedNumber());
                // Add is always available, whatever the model holds.
                detailBinding.nameView.setOnClickListener(view -> onAddContactClick(InformationAdapter.this, view));
                // Example: a name with an empty number gives a number length of 0, so emailView is
                // disabled, greyed and left without a click listener. Both getters must return
                // non-null strings, because length() is called on them.
                if (informationDataModel.getSelectedContactName().length() > 0 && informationDataModel.getSelectedNumber().length() > 0) {
                    detailBinding.emailView.setEnabled(true);
                    detailBinding.emailView.setTextColor(ContextCompat.getColor(detailBinding.getRoot().getContext(), DrawableIds.enabledTextColor));
                    detailBinding.emailView.setOnClickListener(view -> onDeleteContactClick(InformationAdapter.this, view));
                } else {
                    detailBinding.emailView.setOnClickListener(null);
                    detailBinding.emailView.setEnabled(false);
                    detailBinding.emailView.setTextColor(ContextCompat.getColor(detailBinding.getRoot().getContext(), DrawableIds.disabledTextColor));
                }
                // Long presses report SELECTED_CONTACT_TAG on addressView and DELETE_CONTACT_TAG
                // on emailView.
                if (informationDataModel.isEnableVoiceHelpMessage()) {
                    detailBinding.addressView.setOnLongClickListener(view -> onContactLongClick(InformationAdapter.this, view));
                    detailBinding.emailView.setOnLongClickListener(view -> onDeleteContactLongClick(InformationAdapter.this, view));
                }
            }
        }

        /**
         * Forwards the request with no arguments; the callback owner decides how a contact is
         * picked.
         */
        private static final void onAddContactClick(InformationAdapter informationAdapter, View view) {
            informationAdapter.informationInterface.onContactAddRequested();
        }

        /**
         * Reachable only when bind found both the name and the number non-empty.
         */
        private static final void onDeleteContactClick(InformationAdapter informationAdapter, View view) {
            informationAdapter.informationInterface.onContactDeleteRequested();
        }

        private static final boolean onContactLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.SELECTED_CONTACT_TAG, null, 2, null);
            return true;
        }

        private static final boolean onDeleteContactLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.DELETE_CONTACT_TAG, null, 2, null);
            return true;
        }
    }

    /**
     * A display-only status row. The toggle is disabled and not clickable; only its checked state,
     * text and background show availability.
     */
    private final class HardwareStatusViewHolder extends RecyclerView.ViewHolder {
        private final ToggleRowBinding binding;

        public HardwareStatusViewHolder(ToggleRowBinding toggleRowBinding) {
            super(toggleRowBinding.getRoot());
            Intrinsics.checkNotNullParameter(toggleRowBinding, "binding");
            this.binding = toggleRowBinding;
        }

        public final void bind(InformationDataModel informationDataModel) {
            ToggleRowBinding toggleRowBinding = this.binding;
            if (informationDataModel != null) {
                toggleRowBinding.labelView.setText(toggleRowBinding.getRoot().getContext().getString(informationDataModel.getTextResId()));
                toggleRowBinding.toggleButton.setEnabled(false);
                toggleRowBinding.toggleButton.setTextColor(Color.BLACK);
                toggleRowBinding.toggleButton.setClickable(false);
                // bindAvailability runs next and replaces this background in every branch.
                toggleRowBinding.toggleButton.setBackground(ContextCompat.getDrawable(toggleRowBinding.getRoot().getContext(), MenuIds.toggleBackground));
                bindAvailability(informationDataModel);
            }
        }

        /**
         * AVAILABLE checks the toggle and gives it the available text and background.
         * NOT_AVAILABLE and any other status, null included, uncheck it with the not-available
         * background and differ only in the text. ToggleButton shows textOn when checked and
         * textOff otherwise, so each branch sets the text that will be shown.
         */
        private final void bindAvailability(InformationDataModel informationDataModel) {
            ToggleRowBinding toggleRowBinding = this.binding;
            InformationDataModel.HardwareStatus hardwareStatus = informationDataModel.getHardwareStatus();
            if (hardwareStatus == InformationDataModel.HardwareStatus.NOT_AVAILABLE) {
                toggleRowBinding.toggleButton.setTextOff(toggleRowBinding.getRoot().getContext().getString(StringIds.hardwareNotAvailable));
                toggleRowBinding.toggleButton.setChecked(false);
                toggleRowBinding.toggleButton.setBackground(ContextCompat.getDrawable(toggleRowBinding.getRoot().getContext(), MenuIds.notAvailableBackground));
            } else if (hardwareStatus == InformationDataModel.HardwareStatus.AVAILABLE) {
                toggleRowBinding.toggleButton.setTextOn(toggleRowBinding.getRoot().getContext().getString(StringIds.hardwareAvailable));
                toggleRowBinding.toggleButton.setChecked(true);
                toggleRowBinding.toggleButton.setBackground(ContextCompat.getDrawable(toggleRowBinding.getRoot().getContext(), MenuIds.availableBackground));
            } else {
                toggleRowBinding.toggleButton.setTextOff(toggleRowBinding.getRoot().getContext().getString(StringIds.hardwareStatusUnknown));
                toggleRowBinding.toggleButton.setChecked(false);
                toggleRowBinding.toggleButton.setBackground(ContextCompat.getDrawable(toggleRowBinding.getRoot().getContext(), MenuIds.notAvailableBackground));
            }
            // On the row: the disabled toggle takes no long press
            if (informationDataModel.isEnableVoiceHelpMessage()) {
                toggleRowBinding.getRoot().setOnLongClickListener(view -> onStatusRowLongClick(InformationAdapter.this, informationDataModel, view));
            } else {
                toggleRowBinding.getRoot().setOnLongClickListener(null);
            }
        }

        /**
         * Unlike the other long clicks, this passes the model's real hardware status, so the
         * callback receives the current state. Throws NullPointerException if the model has no
         * tag.
         */
        private static final boolean onStatusRowLongClick(InformationAdapter informationAdapter, InformationDataModel informationDataModel, View view) {
            InformationInterface informationInterface = informationAdapter.informationInterface;
            InformationDataModel.InformationTag informationTag = informationDataModel.getInformationTag();
            Intrinsics.checkNotNull(informationTag);
            informationInterface.onLongClick(informationTag, informationDataModel.getHardwareStatus());
            return true;
        }
    }

    /**
     * An instruction line, with text from a string resource and a divider coloured per model.
     */
    private final class InstructionViewHolder extends RecyclerView.ViewHolder {
        private final ListRowBinding binding;

        public InstructionViewHolder(ListRowBinding listRowBinding) {
            super(listRowBinding.getRoot());
            Intrinsics.checkNotNullParameter(listRowBinding, "binding");
            this.binding = listRowBinding;
        }

        public final void bind(InformationDataModel informationDataModel) {
            ListRowBinding listRowBinding = this.binding;
            if (informationDataModel != null) {
                listRowBinding.titleView.setText(listRowBinding.getRoot().getContext().getString(informationDataModel.getTextResId()));
                // getEndOfSectionLineColor is used as a colour resource id and resolved through
                // ContextCompat.
                listRowBinding.divider2.setBackgroundColor(ContextCompat.getColor(listRowBinding.getRoot().getContext(), informationDataModel.getEndOfSectionLineColor()));
            }
        }
    }

    /**
     * A section heading that sets the label from the model's string resource and nothing else.
     */
    private final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final LabelRowBinding binding;

        public TitleViewHolder(LabelRowBinding labelRowBinding) {
            super(labelRowBinding.getRoot());
            Intrinsics.checkNotNullParameter(labelRowBinding, "binding");
            this.binding = labelRowBinding;
        }

        public final void bind(InformationDataModel informationDataModel) {
            LabelRowBinding labelRowBinding = this.binding;
            if (informationDataModel != null) {
                labelRowBinding.labelView.setText(labelRowBinding.getRoot().getContext().getString(informationDataModel.getTextResId()));
            }
        }
    }

    /**
     * A name field with a check box. Edits to the field arrive through the watcher set up in the
     * constructor, and the check box reports the row's tag.
     */
    final class UserNameViewHolder extends RecyclerView.ViewHolder {
        private CheckFieldBinding binding;

        public UserNameViewHolder(CheckFieldBinding checkFieldBinding) {
            super(checkFieldBinding.getRoot());
            Intrinsics.checkNotNullParameter(checkFieldBinding, "binding");
            this.binding = checkFieldBinding;
            // One watcher per row, attached once. It forwards the whole text after every edit
            // made while the field has focus, so the text bind sets is not reported.
            TextView username = checkFieldBinding.editText;
            Intrinsics.checkNotNullExpressionValue(username, "username");
            username.addTextChangedListener(new UserNameTextWatcher(username));
        }

        public final void bind(InformationDataModel informationDataModel) {
            CheckFieldBinding checkFieldBinding = this.binding;
            if (informationDataModel != null) {
                // Replaces the field text with the model's name. The watcher only reports typed
                // text and never writes it into the model.
                checkFieldBinding.editText.setText(informationDataModel.getUserName());
                checkFieldBinding.checkBox.setChecked(informationDataModel.isSelected());
                // A selected model disables the name field, an unselected one enables it.
                checkFieldBinding.editText.setEnabled(!informationDataModel.isSelected());
                // Attached after setChecked. The lambda captures the model from this bind and
                // reports its tag without writing to the model.
                checkFieldBinding.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onDeviceNameCheckChanged(informationDataModel, InformationAdapter.this, compoundButton, isChecked));
                if (informationDataModel.isEnableVoiceHelpMessage()) {
                    checkFieldBinding.editText.setOnLongClickListener(view -> onUserNameFieldLongClick(InformationAdapter.this, view));
                    checkFieldBinding.checkBox.setOnLongClickListener(view -> onDeviceNameCheckBoxLongClick(InformationAdapter.this, view));
                }
            }
        }

        /**
         * Reports the new check state through onTagChecked with the row's tag. Throws
         * NullPointerException if the model has no tag.
         */
        private static final void onDeviceNameCheckChanged(InformationDataModel informationDataModel, InformationAdapter informationAdapter, CompoundButton compoundButton, boolean isChecked) {
            InformationInterface informationInterface = informationAdapter.informationInterface;
            InformationDataModel.InformationTag informationTag = informationDataModel.getInformationTag();
            Intrinsics.checkNotNull(informationTag);
            informationInterface.onTagChecked(isChecked, informationTag);
        }

        /**
         * Long press on editText, reported as USER_NAME_EDIT_TEXT_TAG.
         */
        private static final boolean onUserNameFieldLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.USER_NAME_EDIT_TEXT_TAG, null, 2, null);
            return true;
        }

        /**
         * Long press on the check box, reported as USER_NAME_TAG.
         */
        private static final boolean onDeviceNameCheckBoxLongClick(InformationAdapter informationAdapter, View view) {
            InformationInterface.DefaultImpls.onLongClick$default(informationAdapter.informationInterface, InformationDataModel.InformationTag.USER_NAME_TAG, null, 2, null);
            return true;
        }
    }

    /**
     * Returns the first model with the given view type, or null. When notifyChanged is true the whole list is
     * redrawn even if nothing matched. The redraw happens before returning, so changes the caller
     * makes to the returned model afterwards are not shown until the next refresh.
     */
    public final InformationDataModel findByViewType(boolean notifyChanged, InformationDataModel.InformationViewType informationViewType) {
        // A linear scan from position 0. The first model whose view type is the same enum value
        // wins, so any later duplicates are never returned.
        Intrinsics.checkNotNullParameter(informationViewType, "informationViewType");
        Iterator<InformationDataModel> it = this.dataModels.iterator();
        InformationDataModel item;
        while (true) {
            if (!it.hasNext()) {
                item = null;
                break;
            }
            item = it.next();
            if (item.getInformationViewType() == informationViewType) {
                break;
            }
        }
        // Runs whether or not a model was found.
        if (notifyChanged) {
            notifyDataSetChanged();
        }
        return item;
    }

    /**
     * Bit 1 of the mask marks notifyChanged as omitted. It then defaults to true and the list is redrawn.
     */
    public static InformationDataModel findByViewType$default(InformationAdapter informationAdapter, boolean notifyChanged, InformationDataModel.InformationViewType informationViewType, int mask, Object marker) {
        // Example: with mask 1, 1 & 1 = 1, so notifyChanged becomes true whatever value was
        // passed; with mask 0 the passed value is kept. marker is ignored.
        return informationAdapter.findByViewType((mask & 1) != 0 ? true : notifyChanged, informationViewType);
    }

    /**
     * Works like findByViewType, but both the view type and the tag must match. Returns the first
     * such model or null, and redraws before returning when notifyChanged is true.
     */
    public final InformationDataModel findByViewTypeAndTag(boolean notifyChanged, InformationDataModel.InformationViewType informationViewType, InformationDataModel.InformationTag informationTag) {
        Intrinsics.checkNotNullParameter(informationViewType, "informationViewType");
        Intrinsics.checkNotNullParameter(informationTag, "informationTag");
        Iterator<InformationDataModel> it = this.dataModels.iterator();
        InformationDataModel next;
        while (true) {
            if (it.hasNext()) {
                InformationDataModel informationDataModel = it.next();
                // Both enums are compared by identity. A model with a null tag never matches,
                // because the tag argument must be non-null.
                if (informationDataModel.getInformationViewType() == informationViewType && informationDataModel.getInformationTag() == informationTag) {
                    next = informationDataModel;
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        // As in findByViewType, the redraw runs even when nothing matched.
        if (notifyChanged) {
            notifyDataSetChanged();
        }
        return next;
    }

    /**
     * Bit 1 of the mask marks notifyChanged as omitted, and it then defaults to true.
     */
    public static InformationDataModel findByViewTypeAndTag$default(InformationAdapter informationAdapter, boolean notifyChanged, InformationDataModel.InformationViewType informationViewType, InformationDataModel.InformationTag informationTag, int mask, Object marker) {
        // Example: mask 1 forces true, and mask 0 keeps the passed value. marker is not checked.
        return informationAdapter.findByViewTypeAndTag((mask & 1) != 0 ? true : notifyChanged, informationViewType, informationTag);
    }

    /**
     * Only afterTextChanged does anything; it reports the full current text to the interface while
     * the field has focus. The other two callbacks are required by TextWatcher and left empty.
     */
    private final class UserNameTextWatcher implements TextWatcher {
        /**
         * The field whose focus decides whether a change is reported. It is the same view the
         * watcher is attached to.
         */
        private final TextView field;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public UserNameTextWatcher(TextView field) {
            this.field = field;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Focus separates typing from the setText call in bind. Only changes made while the
            // field is focused are reported, and each keystroke sends the whole current name, not
            // just the one character.
            if (field.hasFocus()) {
                InformationAdapter.this.informationInterface.onUserNameChanged(String.valueOf(editable));
            }
        }
    }
}

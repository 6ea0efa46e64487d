/*
 * Holds twenty user settings in a mutable model and moves them to and from key-value storage
 * through SaveAndLoadProcess. The shared SavedValuesStore instance, Companion, keeps no state of
 * its own. Its loadSettings reads every key and writes the values into a model through the
 * setters. Its hasSettingsChanged compares eight of the model's fields with the stored values. Its
 * mode methods write groups of keys straight to storage, so a model sees their effect only after
 * loadSettings runs again. Default values come from a bit-mask constructor, and equals, hashCode
 * and toString cover all twenty fields.
 */
package app.savedstate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import storage.SaveAndLoadProcess;

/**
 * Mutable holder in which every field has a setter and is read by equals, hashCode and toString;
 * instances are filled either by a constructor or by SavedValuesStore.loadSettings.
 */
public final class SavedValuesModel {

    /**
     * Shared entry point to the load, compare and mode-writing methods; the null argument only
     * selects the public constructor that takes a DefaultConstructorMarker.
     */
    public static final SavedValuesStore Companion = new SavedValuesStore(null);

    private String userName;
    /**
     * A boolean despite its name; loadSettings fills it from "device_name_key" with false as the
     * fallback.
     */
    private boolean selectedDeviceName;
    private String selectedNumber;
    private String selectedContactName;
    /**
     * Stored under "pharmacies_key", not a key named after the field, so renaming the field does
     * not change what is read.
     */
    private boolean overnightPharmacyEnable;
    private boolean voiceHelpMessageEnable;
    private boolean speakModeEnable;
    private boolean notifyMeEnable;
    /**
     * Stored under "remember_notification_key"; reminderWithNotification below uses the different
     * key "reminder_notification_key".
     */
    private boolean rememberTheAppEnable;
    private boolean recentSearchEnable;
    private boolean emergencyMessageLocationEnable;
    /**
     * The four travel-method flags are written to storage by the SavedValuesStore mode methods,
     * each of which leaves exactly one of the four keys true; the model's own setters are
     * independent, so the model does not enforce a single selected method.
     */
    private boolean drivingTravelMethodChecked;
    private boolean bicycleTravelMethodChecked;
    private boolean walkingTravelMethodChecked;
    private boolean manualTravelMethodChecked;
    /**
     * Display text for the seek bar, kept apart from seekBarProgress: the two load from different
     * keys, neither setter updates the other, and only the progress takes part in
     * hasSettingsChanged.
     */
    private String seekBarValue;
    private int seekBarProgress;
    private boolean reminderWithNotification;
    private boolean sendAutoSms;
    private boolean moreDataEnable;

    /**
     * Assigns each argument as given, with no null or range checks; the other two constructors
     * both end here.
     */
    public SavedValuesModel(String userName,
                     boolean selectedDeviceName,
                     String selectedNumber,
                     String selectedContactName,
                     boolean overnightPharmacyEnable,
                     boolean voiceHelpMessageEnable,
                     boolean speakModeEnable,
                     boolean notifyMeEnable,
                     boolean rememberTheAppEnable,
                     boolean recentSearchEnable,
                     boolean emergencyMessageLocationEnable,
                     boolean drivingTravelMethodChecked,
                     boolean bicycleTravelMethodChecked,
                     boolean walkingTravelMethodChecked,
                     boolean manualTravelMethodChecked,
                     String seekBarValue,
                     int seekBarProgress,
                     boolean reminderWithNotification,
                     boolean sendAutoSms,
                     boolean moreDataEnable) {

        this.userName = userName;
        this.selectedDeviceName = selectedDeviceName;
        this.selectedNumber = selectedNumber;
        this.selectedContactName = selectedContactName;
        this.overnightPharmacyEnable = overnightPharmacyEnable;
        this.voiceHelpMessageEnable = voiceHelpMessageEnable;
        this.speakModeEnable = speakModeEnable;
        this.notifyMeEnable = notifyMeEnable;
        this.rememberTheAppEnable = rememberTheAppEnable;
        this.recentSearchEnable = recentSearchEnable;
        this.emergencyMessageLocationEnable = emergencyMessageLocationEnable;
        this.drivingTravelMethodChecked = drivingTravelMethodChecked;
        this.bicycleTravelMethodChecked = bicycleTravelMethodChecked;
        this.walkingTravelMethodChecked = walkingTravelMethodChecked;
        this.manualTravelMethodChecked = manualTravelMethodChecked;
        this.seekBarValue = seekBarValue;
        this.seekBarProgress = seekBarProgress;
        this.reminderWithNotification = reminderWithNotification;
        this.sendAutoSms = sendAutoSms;
        this.moreDataEnable = moreDataEnable;

    }

    // secondary constructor of the model class: every argument whose bit is set in mask takes its default value
    public SavedValuesModel(String username,
                     boolean selectedDeviceName,
                     String selectedNumber,
                     String selectedContactName,
                     boolean overnightPharmacyEnable,
                     boolean voiceHelpMessageEnable,
                     boolean speakModeEnable,
                     boolean notifyMeEnable,
                     boolean rememberTheAppEnable,
                     boolean recentSearchEnable,
                     boolean emergencyMessageLocationEnable,
                     boolean drivingTravelMethodChecked,
                     boolean bicycleTravelMethodChecked,
                     boolean walkingTravelMethodChecked,
                     boolean manualTravelMethodChecked,
                     String seekBarValue,
                     int seekBarProgress,
                     boolean reminderWithNotification,
                     boolean sendAutoSms,
                     boolean moreDataEnable,
                     int mask,
                     DefaultConstructorMarker marker) {

        // Bit n of mask stands for the n-th parameter, from 0x1 for username to 0x80000 for
        // moreDataEnable; a set bit replaces the argument with the default and a clear bit keeps
        // it. For example mask 0x18000 sets bits 15 and 16, so seekBarValue becomes "5" and
        // seekBarProgress 5, while the other eighteen arguments pass through. The contact-name
        // line tests == 0 with its branches swapped, which gives the same result as the other
        // lines. The marker is never read.
        this(
                (mask & 1) != 0 ? "" : username,
                (mask & 2) != 0 ? false : selectedDeviceName,
                (mask & 4) != 0 ? "" : selectedNumber,
                (mask & 8) == 0 ? selectedContactName : "",
                (mask & 0x10) != 0 ? false : overnightPharmacyEnable,
                (mask & 0x20) != 0 ? false : voiceHelpMessageEnable,
                (mask & 0x40) != 0 ? true : speakModeEnable,
                (mask & 0x80) != 0 ? true : notifyMeEnable,
                (mask & 0x100) != 0 ? true : rememberTheAppEnable,
                (mask & 0x200) != 0 ? false : recentSearchEnable,
                (mask & 0x400) != 0 ? false : emergencyMessageLocationEnable,
                (mask & 0x800) != 0 ? true : drivingTravelMethodChecked,
                (mask & 0x1000) != 0 ? false : bicycleTravelMethodChecked,
                (mask & 0x2000) != 0 ? false : walkingTravelMethodChecked,
                (mask & 0x4000) != 0 ? false : manualTravelMethodChecked,
                (mask & 0x8000) != 0 ? "5" : seekBarValue,
                (mask & 0x10000) != 0 ? 5 : seekBarProgress,
                (mask & 0x20000) != 0 ? true : reminderWithNotification,
                (mask & 0x40000) != 0 ? false : sendAutoSms,
                (mask & 0x80000) != 0 ? false : moreDataEnable
        );
    }

    // no-argument constructor: every field takes its default value
    public SavedValuesModel() {
        // 0xFFFFF sets all twenty bits, so the nulls, falses and 0 passed here are all discarded:
        // the three name and number strings become "", seekBarValue "5" and seekBarProgress 5;
        // speakModeEnable, notifyMeEnable, rememberTheAppEnable, drivingTravelMethodChecked and
        // reminderWithNotification become true, and the rest false.
        this(null, false, null, null, false, false, false, false, false, false, false, false, false, false, false, null, 0, false, false, false, 0xFFFFF, null);
    }

    /**
     * Has no fields, so one instance can serve any number of models; every method receives the
     * model, the storage object or both as arguments.
     */
    public static final class SavedValuesStore {

        /**
         * Public constructor used by Companion; the marker is ignored and construction is handed
         * to the private no-argument constructor.
         */
        public SavedValuesStore(DefaultConstructorMarker marker) {
            this();
        }

        private SavedValuesStore() {
        }

        /**
         * Returns true as soon as one of eight values differs from storage: the emergency-location
         * flag, the four travel flags, reminderWithNotification, sendAutoSms and seekBarProgress,
         * tested in that order with short-circuiting. Strings and the other flags are not
         * compared. Each fallback here matches the one loadSettings uses, so a model just filled
         * from unchanged storage compares as unchanged. Example: with nothing stored,
         * driving_method_key loads as true; if the model's driving flag is true and its bicycle
         * flag is then set true, the third test differs and the method returns true.
         */
        public final boolean hasSettingsChanged(SavedValuesModel savedValuesModel, SaveAndLoadProcess saveAndLoadProcess) {
            return (savedValuesModel.isEmergencyMessageLocationEnable() != saveAndLoadProcess.loadBoolean("emergency_message_location", false))
                    || (savedValuesModel.isDrivingTravelMethodChecked() != saveAndLoadProcess.loadBoolean("driving_method_key", true))
                    || (savedValuesModel.isBicycleTravelMethodChecked() != saveAndLoadProcess.loadBoolean("bicycle_method_key", false))
                    || (savedValuesModel.isWalkingTravelMethodChecked() != saveAndLoadProcess.loadBoolean("walking_method_key", false))
                    || (savedValuesModel.isReminderWithNotification() != saveAndLoadProcess.loadBoolean("reminder_notification_key", true))
                    || (savedValuesModel.isSendAutoSms() != saveAndLoadProcess.loadBoolean("auto_sms_key", false))
                    || (savedValuesModel.isManualTravelMethodChecked() != saveAndLoadProcess.loadBoolean("manual_travel_method_key", false))
                    || (savedValuesModel.getSeekBarProgress() != saveAndLoadProcess.loadInt("seek_bar_manual_method_key", 5));
        }

        /**
         * Copies every stored setting into the given model through its setters, overwriting all
         * twenty fields; keys never written yield the fallback given here. Call it again after any
         * mode method below to bring a model in line with storage.
         */
        public final void loadSettings(SavedValuesModel savedValuesModel,
                                 SaveAndLoadProcess saveAndLoadProcess) {

            // loadString may return null, so each string falls back to its default, which keeps
            // the model's string fields non-null as hashCode needs.
            String userName = saveAndLoadProcess.loadString("user_name_key", "");
            savedValuesModel.setUserName(userName != null ? userName : "");

            String selectedNumber = saveAndLoadProcess.loadString("selected_phone_number_from_contact_list", "");
            savedValuesModel.setSelectedNumber(selectedNumber != null ? selectedNumber : "");

            String selectedContactName = saveAndLoadProcess.loadString("selected_name_from_contact_list", "");
            savedValuesModel.setSelectedContactName(selectedContactName != null ? selectedContactName : "");

            savedValuesModel.setVoiceHelpMessageEnable(saveAndLoadProcess.loadBoolean("voice_help_message_mode_key", false));

            // speak_mode_key, notify_me_key and remember_notification_key fall back to true,
            // matching the bit-mask constructor, so a missing key leaves these options on.
            savedValuesModel.setSpeakModeEnable(saveAndLoadProcess.loadBoolean("speak_mode_key", true));

            savedValuesModel.setNotifyMeEnable(saveAndLoadProcess.loadBoolean("notify_me_key", true));

            savedValuesModel.setRememberTheAppEnable(saveAndLoadProcess.loadBoolean("remember_notification_key", true));

            savedValuesModel.setRecentSearchEnable(saveAndLoadProcess.loadBoolean("recent_search_key", false));

            savedValuesModel.setSelectedDeviceName(saveAndLoadProcess.loadBoolean("device_name_key", false));

            savedValuesModel.setOvernightPharmacyEnable(saveAndLoadProcess.loadBoolean("pharmacies_key", false));

            savedValuesModel.setEmergencyMessageLocationEnable(saveAndLoadProcess.loadBoolean("emergency_message_location", false));

            // driving_method_key falls back to true while the other three travel keys fall back to
            // false, so with nothing stored driving is the single selected method.
            savedValuesModel.setDrivingTravelMethodChecked(saveAndLoadProcess.loadBoolean("driving_method_key", true));

            savedValuesModel.setBicycleTravelMethodChecked(saveAndLoadProcess.loadBoolean("bicycle_method_key", false));

            savedValuesModel.setWalkingTravelMethodChecked(saveAndLoadProcess.loadBoolean("walking_method_key", false));

            savedValuesModel.setReminderWithNotification(saveAndLoadProcess.loadBoolean("reminder_notification_key", true));

            savedValuesModel.setSendAutoSms(saveAndLoadProcess.loadBoolean("auto_sms_key", false));

            savedValuesModel.setMoreDataEnable(saveAndLoadProcess.loadBoolean("more_data_key", false));

            // The fallback here is "5/60 min", while the bit-mask constructor uses "5", so a new
            // model and a model loaded from empty storage hold different text.
            String seekBarValue = saveAndLoadProcess.loadString("seek_bar_value_key", "5/60 min");
            savedValuesModel.setSeekBarValue(seekBarValue != null ? seekBarValue : "5/60 min");

            savedValuesModel.setManualTravelMethodChecked(saveAndLoadProcess.loadBoolean("manual_travel_method_key", false));

            // Progress falls back to 5, the same number the bit-mask constructor uses and
            // hasSettingsChanged compares against.
            savedValuesModel.setSeekBarProgress(saveAndLoadProcess.loadInt("seek_bar_manual_method_key", 5));
        }

        /**
         * Writes auto SMS on and reminder notification off, the opposite pair to
         * setReminderModeSettings; more_data_key is left as it is. Only storage changes, not any
         * model.
         */
        public final void setDefaultSmsSettings(SaveAndLoadProcess saveAndLoadProcess) {
            saveAndLoadProcess.saveBoolean("auto_sms_key", true);
            saveAndLoadProcess.saveBoolean("reminder_notification_key", false);
        }

        /**
         * Each of the four travel-mode methods writes true for its own key and false for the other
         * three, so after any one call exactly one travel key is true in storage. For example,
         * after this call loadSettings gives bicycle true and driving, walking and manual false.
         */
        public final void setBicycleModeSettings(SaveAndLoadProcess saveAndLoadProcess) {
            saveAndLoadProcess.saveBoolean("bicycle_method_key", true);
            saveAndLoadProcess.saveBoolean("driving_method_key", false);
            saveAndLoadProcess.saveBoolean("walking_method_key", false);
            saveAndLoadProcess.saveBoolean("manual_travel_method_key", false);
        }

        /**
         * Same pattern with driving as the selected key; the order of the four writes does not
         * change the stored result.
         */
        public final void setDrivingModeSettings(SaveAndLoadProcess saveAndLoadProcess) {
            saveAndLoadProcess.saveBoolean("driving_method_key", true);
            saveAndLoadProcess.saveBoolean("bicycle_method_key", false);
            saveAndLoadProcess.saveBoolean("walking_method_key", false);
            saveAndLoadProcess.saveBoolean("manual_travel_method_key", false);
        }

        /**
         * Selects manual travel; the seek-bar keys are not touched here.
         */
        public final void setManualModeSettings(SaveAndLoadProcess saveAndLoadProcess) {
            saveAndLoadProcess.saveBoolean("manual_travel_method_key", true);
            saveAndLoadProcess.saveBoolean("bicycle_method_key", false);
            saveAndLoadProcess.saveBoolean("driving_method_key", false);
            saveAndLoadProcess.saveBoolean("walking_method_key", false);
        }

        /**
         * Turns reminder notification on and both auto SMS and more data off; afterwards
         * hasSettingsChanged reports a change for any model still holding the earlier sendAutoSms
         * or reminderWithNotification value.
         */
        public final void setReminderModeSettings(SaveAndLoadProcess saveAndLoadProcess) {
            saveAndLoadProcess.saveBoolean("reminder_notification_key", true);
            saveAndLoadProcess.saveBoolean("auto_sms_key", false);
            saveAndLoadProcess.saveBoolean("more_data_key", false);
        }

        /**
         * Selects walking travel with the same one-true, three-false pattern as the other mode
         * methods.
         */
        public final void setWalkingModeSettings(SaveAndLoadProcess saveAndLoadProcess) {
            saveAndLoadProcess.saveBoolean("walking_method_key", true);
            saveAndLoadProcess.saveBoolean("bicycle_method_key", false);
            saveAndLoadProcess.saveBoolean("driving_method_key", false);
            saveAndLoadProcess.saveBoolean("manual_travel_method_key", false);
        }
    }

    // ASSIGNED VALUES ==============================================================================

    public final void setSeekBarProgress(int seekBarProgress) {
        // Setters assign as given with no validation; nothing in this class writes a setter's
        // value back to storage, and loadSettings relies on them to fill the model.
        this.seekBarProgress = seekBarProgress;
    }

    public final void setMoreDataEnable(boolean moreDataEnable) {
        this.moreDataEnable = moreDataEnable;
    }

    public final void setManualTravelMethodChecked(boolean manualTravelMethodChecked) {
        this.manualTravelMethodChecked = manualTravelMethodChecked;
    }

    public final void setWalkingTravelMethodChecked(boolean walkingTravelMethodChecked) {
        this.walkingTravelMethodChecked = walkingTravelMethodChecked;
    }

    public final void setBicycleTravelMethodChecked(boolean bicycleTravelMethodChecked) {
        this.bicycleTravelMethodChecked = bicycleTravelMethodChecked;
    }

    public final void setDrivingTravelMethodChecked(boolean drivingTravelMethodChecked) {
        this.drivingTravelMethodChecked = drivingTravelMethodChecked;
    }

    public final void setReminderWithNotification(boolean reminderWithNotification) {
        this.reminderWithNotification = reminderWithNotification;
    }

    public final void setSendAutoSms(boolean sendAutoSms) {
        this.sendAutoSms = sendAutoSms;
    }

    public final void setEmergencyMessageLocationEnable(boolean emergencyMessageLocationEnable) {
        this.emergencyMessageLocationEnable = emergencyMessageLocationEnable;
    }

    public final void setOvernightPharmacyEnable(boolean overnightPharmacyEnable) {
        this.overnightPharmacyEnable = overnightPharmacyEnable;
    }

    public final void setSelectedDeviceName(boolean selectedDeviceName) {
        this.selectedDeviceName = selectedDeviceName;
    }

    public final void setRecentSearchEnable(boolean recentSearchEnable) {
        this.recentSearchEnable = recentSearchEnable;
    }

    public final void setRememberTheAppEnable(boolean rememberTheAppEnable) {
        this.rememberTheAppEnable = rememberTheAppEnable;
    }

    public final void setNotifyMeEnable(boolean notifyMeEnable) {
        this.notifyMeEnable = notifyMeEnable;
    }

    public final void setSpeakModeEnable(boolean speakModeEnable) {
        this.speakModeEnable = speakModeEnable;
    }

    public final void setVoiceHelpMessageEnable(boolean voiceHelpMessageEnable) {
        this.voiceHelpMessageEnable = voiceHelpMessageEnable;
    }

    /**
     * Leaves seekBarProgress as it was; the text and the progress change independently.
     */
    public final void setSeekBarValue(String seekBarValue) {
        this.seekBarValue = seekBarValue;
    }

    public final void setSelectedNumber(String selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    public final void setSelectedContactName(String selectedContactName) {
        this.selectedContactName = selectedContactName;
    }

    /**
     * Accepts null, but hashCode needs userName non-null, as are the values loadSettings and the
     * no-argument constructor supply.
     */
    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Compares all twenty fields in declaration order and stops at the first mismatch, so two
     * models are equal only when every field matches.
     */
    @Override
    public boolean equals(Object obj) {
        // Same reference counts as equal without reading any field.
        if (this == obj) {
            return true;
        }

        // Rejects null and other types; the pattern binds other so its private fields can be read
        // directly.
        if (!(obj instanceof SavedValuesModel other)) {
            return false;
        }

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so equals
        // works on null strings even though hashCode does not.
        if (!Intrinsics.areEqual(this.userName, other.userName)) {
            return false;
        }

        if (this.selectedDeviceName != other.selectedDeviceName) {
            return false;
        }

        if (!Intrinsics.areEqual(this.selectedNumber, other.selectedNumber)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.selectedContactName, other.selectedContactName)) {
            return false;
        }

        if (this.overnightPharmacyEnable != other.overnightPharmacyEnable) {
            return false;
        }

        if (this.voiceHelpMessageEnable != other.voiceHelpMessageEnable) {
            return false;
        }

        if (this.speakModeEnable != other.speakModeEnable) {
            return false;
        }

        if (this.notifyMeEnable != other.notifyMeEnable) {
            return false;
        }

        if (this.rememberTheAppEnable != other.rememberTheAppEnable) {
            return false;
        }

        if (this.recentSearchEnable != other.recentSearchEnable) {
            return false;
        }

        if (this.emergencyMessageLocationEnable != other.emergencyMessageLocationEnable) {
            return false;
        }

        if (this.drivingTravelMethodChecked != other.drivingTravelMethodChecked) {
            return false;
        }

        if (this.bicycleTravelMethodChecked != other.bicycleTravelMethodChecked) {
            return false;
        }

        if (this.walkingTravelMethodChecked != other.walkingTravelMethodChecked) {
            return false;
        }

        if (this.manualTravelMethodChecked != other.manualTravelMethodChecked) {
            return false;
        }

        if (!Intrinsics.areEqual(this.seekBarValue, other.seekBarValue)) {
            return false;
        }

        if (this.seekBarProgress != other.seekBarProgress) {
            return false;
        }

        if (this.reminderWithNotification != other.reminderWithNotification) {
            return false;
        }

        if (this.sendAutoSms != other.sendAutoSms) {
            return false;
        }

        // The last field's comparison is the result once all earlier fields matched.
        return this.moreDataEnable == other.moreDataEnable;
    }

    @Override
    public int hashCode() {

        // Folds the twenty fields in the same order as equals, multiplying by 31 at each step with
        // int overflow wrapping, so equal models give equal hashes. The strings are dereferenced
        // directly and must be non-null. Example: userName "" hashes to 0, and with
        // selectedDeviceName false the next step gives 31*0 + 1237 = 1237.
        int result = this.userName.hashCode();
        result = 31 * result + Boolean.hashCode(this.selectedDeviceName);
        result = 31 * result + this.selectedNumber.hashCode();
        result = 31 * result + this.selectedContactName.hashCode();
        result = 31 * result + Boolean.hashCode(this.overnightPharmacyEnable);
        result = 31 * result + Boolean.hashCode(this.voiceHelpMessageEnable);
        result = 31 * result + Boolean.hashCode(this.speakModeEnable);
        result = 31 * result + Boolean.hashCode(this.notifyMeEnable);
        result = 31 * result + Boolean.hashCode(this.rememberTheAppEnable);
        result = 31 * result + Boolean.hashCode(this.recentSearchEnable);
        result = 31 * result + Boolean.hashCode(this.emergencyMessageLocationEnable);
        result = 31 * result + Boolean.hashCode(this.drivingTravelMethodChecked);
        result = 31 * result + Boolean.hashCode(this.bicycleTravelMethodChecked);
        result = 31 * result + Boolean.hashCode(this.walkingTravelMethodChecked);
        result = 31 * result + Boolean.hashCode(this.manualTravelMethodChecked);
        result = 31 * result + this.seekBarValue.hashCode();
        // Integer.hashCode returns the value itself, so a progress of 5 adds 5 at this step.
        result = 31 * result + Integer.hashCode(this.seekBarProgress);
        result = 31 * result + Boolean.hashCode(this.reminderWithNotification);
        result = 31 * result + Boolean.hashCode(this.sendAutoSms);
        result = 31 * result + Boolean.hashCode(this.moreDataEnable);
        return result;
    }

    @Override
    public String toString() {
        // Lists all twenty fields in declaration order as name=value pairs; a null string prints
        // as null.
        return "SavedValuesModel(" +
                "userName=" + this.userName +
                ", selectedDeviceName=" + this.selectedDeviceName +
                ", selectedNumber=" + this.selectedNumber +
                ", selectedContactName=" + this.selectedContactName +
                ", overnightPharmacyEnable=" + this.overnightPharmacyEnable +
                ", voiceHelpMessageEnable=" + this.voiceHelpMessageEnable +
                ", speakModeEnable=" + this.speakModeEnable +
                ", notifyMeEnable=" + this.notifyMeEnable +
                ", rememberTheAppEnable=" + this.rememberTheAppEnable +
                ", recentSearchEnable=" + this.recentSearchEnable +
                ", emergencyMessageLocationEnable=" + this.emergencyMessageLocationEnable +
                ", drivingTravelMethodChecked=" + this.drivingTravelMethodChecked +
                ", bicycleTravelMethodChecked=" + this.bicycleTravelMethodChecked +
                ", walkingTravelMethodChecked=" + this.walkingTravelMethodChecked +
                ", manualTravelMethodChecked=" + this.manualTravelMethodChecked +
                ", seekBarValue=" + this.seekBarValue +
                ", seekBarProgress=" + this.seekBarProgress +
                ", reminderWithNotification=" + this.reminderWithNotification +
                ", sendAutoSms=" + this.sendAutoSms +
                ", moreDataEnable=" + this.moreDataEnable +
                ")";
    }

    /**
     * Getters return fields as stored; hasSettingsChanged reads the travel flags, the emergency
     * flag, the reminder and auto SMS flags and the progress through them.
     */
    public final boolean isDrivingTravelMethodChecked() {
        return this.drivingTravelMethodChecked;
    }

    public final boolean isBicycleTravelMethodChecked() {
        return this.bicycleTravelMethodChecked;
    }

    public final boolean isEmergencyMessageLocationEnable() {
        return this.emergencyMessageLocationEnable;
    }

    public final boolean isWalkingTravelMethodChecked() {
        return this.walkingTravelMethodChecked;
    }

    public final boolean isManualTravelMethodChecked() {
        return this.manualTravelMethodChecked;
    }

    public final boolean isMoreDataEnable() {
        return this.moreDataEnable;
    }

    public final boolean isSpeakModeEnable() {
        return this.speakModeEnable;
    }

    public final boolean isNotifyMeEnable() {
        return this.notifyMeEnable;
    }

    public final boolean isRecentSearchEnable() {
        return this.recentSearchEnable;
    }

    public final boolean isRememberTheAppEnable() {
        return this.rememberTheAppEnable;
    }

    public final boolean isSendAutoSms() {
        return this.sendAutoSms;
    }

    /**
     * The only int setting and the single numeric value hasSettingsChanged compares, against a
     * stored fallback of 5.
     */
    public final int getSeekBarProgress() {
        return this.seekBarProgress;
    }

    public final boolean isReminderWithNotification() {
        return this.reminderWithNotification;
    }

    /**
     * Returns the boolean filled from device_name_key.
     */
    public final boolean isSelectedDeviceName() {
        return this.selectedDeviceName;
    }

    public final boolean isVoiceHelpMessageEnable() {
        return this.voiceHelpMessageEnable;
    }

    /**
     * Non-null after loadSettings or the no-argument constructor; a value from the primary
     * constructor or setUserName is returned as passed.
     */
    public final String getUserName() {
        return this.userName;
    }

    public final String getSelectedNumber() {
        return this.selectedNumber;
    }

    public final String getSeekBarValue() {
        return this.seekBarValue;
    }

    public final String getSelectedContactName() {
        return this.selectedContactName;
    }
}

/*
 * Builds and holds the rows of a list screen. Each InformationDataModel is one row, and its view
 * type says how the row is drawn. The companion's buildInformationList turns a SavedValuesModel
 * and three hardware statuses into a fixed list of titles, instructions, switches, status rows and
 * one combined row. Rows are made through the mask constructor, which puts in defaults for every
 * flagged argument before the primary constructor runs its non-null checks. Every row that carries
 * a tag also gets the saved voice-help flag, and the other rows get false.
 */
package app.savedstate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.res.DrawableIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable row value. equals, hashCode and toString cover all sixteen fields, so two rows with the
 * same contents compare equal.
 */
public final class InformationDataModel {
    /**
     * StringIds value shown as the row's text. Rows built with mask bit 0x1 hold -1 here, so the
     * contact row and the combined row hold -1 even though they pass 0.
     */
    private int textResId;
    private String userName;
    private String selectedNumber;
    private String selectedContactName;
    private String seekBarValueText;
    /**
     * Defaults to 5, paired with the default text "5/60 min". Rows built here keep a real value
     * only in the combined row.
     */
    private int seekBarValue;
    /**
     * The state of a switch. The user-name instruction row stores isSelectedDeviceName here, not
     * in isSelected.
     */
    private boolean isChecked;
    private boolean checkBoxValue;
    private boolean shouldVisible;
    /**
     * Nullable in the primary constructor, but mask bit 0x200 puts in NEED_PERMISSION. The builder
     * passes either that default or one of its null-checked status arguments, so rows built here
     * never hold null.
     */
    private HardwareStatus hardwareStatus;
    private boolean isSelected;
    /**
     * Holds a DrawableIds value: defaultSectionLine by default, or endOfSectionLine on the
     * instruction rows after speak mode, remember-the-app, recent search and hardware status.
     */
    private int endOfSectionLineColor;
    private boolean isEnableVoiceHelpMessage;
    /**
     * Says which saved setting the row stands for. Title and instruction rows leave it null
     * through mask bit 0x2000.
     */
    private InformationTag informationTag;
    /**
     * Set only on the combined row, from notificationTagFor. Every other row leaves it null
     * through mask bit 0x4000.
     */
    private InformationTag notificationTag;
    /**
     * The only field with no mask bit, so every caller must pass a non-null view type.
     */
    private InformationViewType informationViewType;

    /**
     * Holds no state. The public marker constructor lets the static companion field be created
     * with a null marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the rows in a fixed order, where each section is a title, its content rows and
         * an instruction row. All four arguments are checked for null before any row is built.
         */
        public final List<InformationDataModel> buildInformationList(SavedValuesModel model, HardwareStatus simStatus, HardwareStatus networkStatus, HardwareStatus gpsStatus) {
            Intrinsics.checkNotNullParameter(model, "savedValuesModel");
            Intrinsics.checkNotNullParameter(simStatus, "simStatus");
            Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
            Intrinsics.checkNotNullParameter(gpsStatus, "gpsStatus");

            // A new list on each call, so a caller may add, remove or reorder rows without
            // affecting later calls.
            List returnList = new ArrayList();
            // 32766 (0x7FFE) sets every bit except 0x1, so a title row keeps only its text and
            // view type. The null strings passed here are replaced by "" before the primary
            // constructor's null checks, which is why nulls are allowed only where their bit is
            // set.
            returnList.add(new InformationDataModel(
                    StringIds.userName, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.TITLE_VIEW_TYPE, 32766, null));
            // 19452 (0x4BFC) keeps textResId, userName, isSelected, the voice-help flag and
            // informationTag. isSelected gets isSelectedDeviceName, and the other fields take
            // their defaults.
            returnList.add(new InformationDataModel(
                    StringIds.userName, model.getUserName(), null, null, null, 0, false, false, false, null, model.isSelectedDeviceName(), 0, model.isVoiceHelpMessageEnable(), InformationTag.USER_NAME_TAG, null, InformationViewType.USER_NAME_OR_DEVICE_NAME_VIEW_TYPE, 19452, null)
            );
            // 32702 (0x7FBE) is 32766 with bit 0x40 cleared, so only textResId and isChecked
            // survive. isChecked carries isSelectedDeviceName.
            returnList.add(new InformationDataModel(
                    StringIds.userNameInstruction, null, null, null, null, 0, model.isSelectedDeviceName(), false, false, null, false, 0, false, null, null, InformationViewType.INSTRUCTION_VIEW_TYPE, 32702, null));
            returnList.add(new InformationDataModel(
                    StringIds.contactTitle, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.TITLE_VIEW_TYPE, 32766, null));
            // 20467 (0x4FF3) keeps selectedNumber, selectedContactName, the voice-help flag and
            // the tag. Bit 0x1 is set, so textResId becomes -1 and the 0 passed here is discarded.
            // userName becomes "".
            returnList.add(new InformationDataModel(
                    0, null, model.getSelectedNumber(), model.getSelectedContactName(), null, 0, false, false, false, null, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.SELECTED_CONTACT_TAG, null, InformationViewType.CONTACT_VIEW_TYPE, 20467, null));
            returnList.add(new InformationDataModel(
                    StringIds.contactInstruction, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.INSTRUCTION_VIEW_TYPE, 32766, null));
            returnList.add(new InformationDataModel(
                    StringIds.voiceHelpTitle, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.TITLE_VIEW_TYPE, 32766, null));
            // 20414 (0x4FBE) is the switch-row mask: it keeps textResId, isChecked, the voice-help
            // flag and the tag. On this row both isChecked and the voice-help flag come from
            // isVoiceHelpMessageEnable.
            returnList.add(new InformationDataModel(
                    StringIds.voiceHelpMessageMode, null, null, null, null, 0, model.isVoiceHelpMessageEnable(), false, false, null, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.VOICE_HELP_MESSAGE_MODE_TAG, null, InformationViewType.SWITCH_VIEW_TYPE, 20414, null));
            returnList.add(new InformationDataModel(
                    StringIds.voiceHelpMessageModeInstruction, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.INSTRUCTION_VIEW_TYPE, 32766, null));
            returnList.add(new InformationDataModel(
                    StringIds.speakMode, null, null, null, null, 0, model.isSpeakModeEnable(), false, false, null, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.SPEAK_MODE_TAG, null, InformationViewType.SWITCH_VIEW_TYPE, 20414, null));
            // 30718 (0x77FE) is 32766 with bit 0x800 cleared, so endOfSectionLine survives.
            // Instruction rows built with 32766 get defaultSectionLine instead.
            returnList.add(new InformationDataModel(
                    StringIds.speakModeInstruction, null, null, null, null, 0, false, false, false, null, false, DrawableIds.endOfSectionLine, false, null, null, InformationViewType.INSTRUCTION_VIEW_TYPE, 30718, null));
            returnList.add(new InformationDataModel(
                    StringIds.notifyMeTitle, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.TITLE_VIEW_TYPE, 32766, null));
            returnList.add(new InformationDataModel(
                    StringIds.notifyMe, null, null, null, null, 0, model.isNotifyMeEnable(), false, false, null, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.NOTIFY_ME_TAG, null, InformationViewType.SWITCH_VIEW_TYPE, 20414, null));
            returnList.add(new InformationDataModel(
                    StringIds.notifyMeInstruction, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.INSTRUCTION_VIEW_TYPE, 32766, null));
            returnList.add(new InformationDataModel(
                    StringIds.rememberTheApp, null, null, null, null, 0, model.isRememberTheAppEnable(), false, false, null, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.REMEMBER_THE_APP_TAG, null, InformationViewType.SWITCH_VIEW_TYPE, 20414, null));
            returnList.add(new InformationDataModel(
                    StringIds.rememberTheAppInstruction, null, null, null, null, 0, false, false, false, null, false, DrawableIds.endOfSectionLine, false, null, null, InformationViewType.INSTRUCTION_VIEW_TYPE, 30718, null));
            returnList.add(new InformationDataModel(
                    StringIds.recentSearchTitle, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.TITLE_VIEW_TYPE, 32766, null));
            returnList.add(new InformationDataModel(
                    StringIds.recentSearch, null, null, null, null, 0, model.isRecentSearchEnable(), false, false, null, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.RECENT_SEARCH_TAG, null, InformationViewType.SWITCH_VIEW_TYPE, 20414, null));
            returnList.add(new InformationDataModel(
                    StringIds.recentSearchInstruction, null, null, null, null, 0, false, false, false, null, false, DrawableIds.endOfSectionLine, false, null, null, InformationViewType.INSTRUCTION_VIEW_TYPE, 30718, null));
            returnList.add(new InformationDataModel(
                    StringIds.hardwareStatusTitle, null, null, null, null, 0, false, false, false, null, false, 0, false, null, null, InformationViewType.TITLE_VIEW_TYPE, 32766, null));
            // 19966 (0x4DFE) keeps textResId, hardwareStatus, the voice-help flag and the tag. The
            // status passed in replaces the NEED_PERMISSION default.
            returnList.add(new InformationDataModel(
                    StringIds.simStatus, null, null, null, null, 0, false, false, false, simStatus, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.SIM_STATUS_TAG, null, InformationViewType.HARDWARE_STATUS_VIEW_TYPE, 19966, null));
            returnList.add(new InformationDataModel(
                    StringIds.networkStatus, null, null, null, null, 0, false, false, false, networkStatus, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.NETWORK_STATUS_TAG, null, InformationViewType.HARDWARE_STATUS_VIEW_TYPE, 19966, null));
            returnList.add(new InformationDataModel(
                    StringIds.gpsStatus, null, null, null, null, 0, false, false, false, gpsStatus, false, 0, model.isVoiceHelpMessageEnable(), InformationTag.GPS_STATUS_TAG, null, InformationViewType.HARDWARE_STATUS_VIEW_TYPE, 19966, null));
            returnList.add(new InformationDataModel(
                    StringIds.hardwareStatusInstruction, null, null, null, null, 0, false, false, false, null, false, DrawableIds.endOfSectionLine, false, null, null, InformationViewType.INSTRUCTION_VIEW_TYPE, 30718, null));
            // 3855 (0x0F0F) keeps seekBarValueText, seekBarValue, isChecked, checkBoxValue, the
            // voice-help flag and both tags. textResId becomes -1. The text is the stored hint,
            // such as "15/60 min", and the value the stored progress, 15.
            returnList.add(new InformationDataModel(
                    0, null, null, null, model.getSeekBarValue(), model.getSeekBarProgress(), model.isEmergencyMessageLocationEnable(), model.isMoreDataEnable(), false, null, false, 0, model.isVoiceHelpMessageEnable(), methodTagFor(model), notificationTagFor(model), InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE, 3855, null));
            // Twenty-five rows, the combined row last. Code that finds a row by its position
            // depends on this order.
            return returnList;
        }

        /**
         * Checks run in order: driving, bicycle, walking, manual. For example, if bicycle and
         * walking are both checked, the result is BICYCLE_METHOD_TAG. If none is checked, it falls
         * back to DRIVING_METHOD_TAG, the same as when driving is checked.
         */
        private final InformationTag methodTagFor(SavedValuesModel model) {
            return model.isDrivingTravelMethodChecked() ? InformationTag.DRIVING_METHOD_TAG : model.isBicycleTravelMethodChecked() ? InformationTag.BICYCLE_METHOD_TAG : model.isWalkingTravelMethodChecked() ? InformationTag.WALKING_METHOD_TAG : model.isManualTravelMethodChecked() ? InformationTag.MANUAL_METHOD_TAG : InformationTag.DRIVING_METHOD_TAG;
        }

        /**
         * A reminder flag wins over auto-SMS when both are true. If neither is true, the result is
         * still REMINDER_WITH_NOTIFICATION_TAG, so this never returns null.
         */
        private final InformationTag notificationTagFor(SavedValuesModel model) {
            return model.isReminderWithNotification() ? InformationTag.REMINDER_WITH_NOTIFICATION_TAG : model.isSendAutoSms() ? InformationTag.SEND_AUTO_SMS_TAG : InformationTag.REMINDER_WITH_NOTIFICATION_TAG;
        }
    }

    /**
     * NEED_PERMISSION is the value the mask constructor puts in when bit 0x200 is set.
     */
    public enum HardwareStatus {
        AVAILABLE,
        NOT_AVAILABLE,
        NEED_PERMISSION;

        /**
         * Kotlin's EnumEntries list over values(), created once when the enum class is
         * initialised.
         */
        private static final kotlin.enums.EnumEntries<HardwareStatus> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

        private HardwareStatus() {
        }
    }

    /**
     * Values for informationTag and notificationTag. The builder sets one tag per content row, and
     * the combined row takes a travel-method tag and a notification tag from the helper methods.
     */
    public enum InformationTag {
        USER_NAME_EDIT_TEXT_TAG,
        USER_NAME_TAG,
        SELECTED_CONTACT_TAG,
        DELETE_CONTACT_TAG,
        OVERNIGHT_PHARMACIES_TAG,
        VOICE_HELP_MESSAGE_MODE_TAG,
        SPEAK_MODE_TAG,
        NOTIFY_ME_TAG,
        REMEMBER_THE_APP_TAG,
        RECENT_SEARCH_TAG,
        SIM_STATUS_TAG,
        NETWORK_STATUS_TAG,
        GPS_STATUS_TAG,
        EMERGENCY_MESSAGE_LOCATION_TAG,
        DRIVING_METHOD_TAG,
        BICYCLE_METHOD_TAG,
        WALKING_METHOD_TAG,
        MANUAL_METHOD_TAG,
        SEEK_BAR_TAG,
        REMINDER_WITH_NOTIFICATION_TAG,
        SEND_AUTO_SMS_TAG,
        SEND_MORE_DATA_TAG;

        private static final kotlin.enums.EnumEntries<InformationTag> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

        private InformationTag() {
        }
    }

    /**
     * Tells a row consumer how to draw each row. The builder uses the title, instruction,
     * user-name, contact, switch, hardware-status and combined types.
     */
    public enum InformationViewType {
        TITLE_VIEW_TYPE,
        INSTRUCTION_VIEW_TYPE,
        USER_NAME_OR_DEVICE_NAME_VIEW_TYPE,
        CONTACT_VIEW_TYPE,
        SWITCH_VIEW_TYPE,
        HARDWARE_STATUS_VIEW_TYPE,
        EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE,
        SEEK_BAR_VIEW_TYPE;

        private static final kotlin.enums.EnumEntries<InformationViewType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

        private InformationViewType() {
        }
    }

    /**
     * The single stateless instance through which callers reach buildInformationList.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Stores every argument as given, with no defaults. Null strings or a null view type fail
     * here, while hardwareStatus and both tags may be null.
     */
    public InformationDataModel(
            int textResId,
            String userName,
            String selectedNumber,
            String selectedContactName,
            String seekBarValueText,
            int seekBarValue,
            boolean isChecked,
            boolean checkBoxValue,
            boolean shouldVisible,
            HardwareStatus hardwareStatus,
            boolean isSelected,
            int endOfSectionLineColor,
            boolean isEnableVoiceHelpMessage,
            InformationTag informationTag,
            InformationTag notificationTag,
            InformationViewType informationViewType
    ) {
        // Only these four strings and the view type are passed to Intrinsics.checkNotNullParameter. hardwareStatus and both
        // tags are left unchecked, and the mask defaults set them to null.
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(selectedNumber, "selectedNumber");
        Intrinsics.checkNotNullParameter(selectedContactName, "selectedContactName");
        Intrinsics.checkNotNullParameter(seekBarValueText, "seekBarValueText");
        Intrinsics.checkNotNullParameter(informationViewType, "informationViewType");

        this.textResId = textResId;
        this.userName = userName;
        this.selectedNumber = selectedNumber;
        this.selectedContactName = selectedContactName;
        this.seekBarValueText = seekBarValueText;
        this.seekBarValue = seekBarValue;
        this.isChecked = isChecked;
        this.checkBoxValue = checkBoxValue;
        this.shouldVisible = shouldVisible;
        this.hardwareStatus = hardwareStatus;
        this.isSelected = isSelected;
        this.endOfSectionLineColor = endOfSectionLineColor;
        this.isEnableVoiceHelpMessage = isEnableVoiceHelpMessage;
        this.informationTag = informationTag;
        this.notificationTag = notificationTag;
        this.informationViewType = informationViewType;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public InformationDataModel(
            int textResId,
            String userName,
            String selectedNumber,
            String selectedContactName,
            String seekBarValueText,
            int seekBarValue,
            boolean isChecked,
            boolean checkBoxValue,
            boolean shouldVisible,
            HardwareStatus hardwareStatus,
            boolean isSelected,
            int endOfSectionLineColor,
            boolean isEnableVoiceHelpMessage,
            InformationTag informationTag,
            InformationTag notificationTag,
            InformationViewType informationViewType,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // For example, with mask 32766 (0x7FFE) every bit from 0x2 to 0x4000 is set, so only
        // textResId and informationViewType pass through unchanged. Bits above 0x4000 have no
        // effect, and marker is never read.
        this((mask & 1) != 0 ? -1 : textResId,
                (mask & 2) != 0 ? "" : userName,
                (mask & 4) != 0 ? "" : selectedNumber,
                (mask & 8) != 0 ? "" : selectedContactName,
                (mask & 0x10) != 0 ? "5/60 min" : seekBarValueText,
                (mask & 0x20) != 0 ? 5 : seekBarValue,
                (mask & 0x40) != 0 ? false : isChecked,
                (mask & 0x80) != 0 ? false : checkBoxValue,
                (mask & 0x100) != 0 ? false : shouldVisible,
                (mask & 0x200) != 0 ? HardwareStatus.NEED_PERMISSION : hardwareStatus,
                (mask & 0x400) != 0 ? false : isSelected,
                (mask & 0x800) != 0 ? DrawableIds.defaultSectionLine : endOfSectionLineColor,
                (mask & 0x1000) != 0 ? false : isEnableVoiceHelpMessage,
                (mask & 0x2000) != 0 ? null : informationTag,
                (mask & 0x4000) != 0 ? null : notificationTag,
                informationViewType);
    }

    public final int getTextResId() {
        return textResId;
    }

    public final String getUserName() {
        return userName;
    }

    /**
     * Rejects null just as the constructor does, which keeps the userName.hashCode() call in
     * hashCode from hitting null.
     */
    public final void setUserName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        userName = value;
    }

    public final String getSelectedNumber() {
        return selectedNumber;
    }

    public final void setSelectedNumber(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        selectedNumber = value;
    }

    public final String getSelectedContactName() {
        return selectedContactName;
    }

    public final void setSelectedContactName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        selectedContactName = value;
    }

    public final String getSeekBarValueText() {
        return seekBarValueText;
    }

    public final int getSeekBarValue() {
        return seekBarValue;
    }

    /**
     * Changes only the number. seekBarValueText has no setter and keeps the text it was built
     * with.
     */
    public final void setSeekBarValue(int value) {
        seekBarValue = value;
    }

    public final boolean isChecked() {
        return isChecked;
    }

    public final void setChecked(boolean value) {
        isChecked = value;
    }

    public final boolean getCheckBoxValue() {
        return checkBoxValue;
    }

    public final void setCheckBoxValue(boolean value) {
        checkBoxValue = value;
    }

    public final boolean getShouldVisible() {
        return shouldVisible;
    }

    public final HardwareStatus getHardwareStatus() {
        return hardwareStatus;
    }

    /**
     * Unlike the string setters, this accepts null. hashCode, equals and toString all handle a
     * null status.
     */
    public final void setHardwareStatus(HardwareStatus hardwareStatus) {
        this.hardwareStatus = hardwareStatus;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean value) {
        isSelected = value;
    }

    public final int getEndOfSectionLineColor() {
        return endOfSectionLineColor;
    }

    public final boolean isEnableVoiceHelpMessage() {
        return isEnableVoiceHelpMessage;
    }

    public final InformationTag getInformationTag() {
        return informationTag;
    }

    /**
     * Accepts null. A row whose tag is set to null then matches rows built without a tag.
     */
    public final void setInformationTag(InformationTag informationTag) {
        this.informationTag = informationTag;
    }

    public final InformationTag getNotificationTag() {
        return notificationTag;
    }

    public final void setNotificationTag(InformationTag value) {
        notificationTag = value;
    }

    public final InformationViewType getInformationViewType() {
        return informationViewType;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, and null enum fields add 0.
        // Every setter changes this value, so a row altered while stored in a hash-based
        // collection can no longer be found there.
        int result = Integer.hashCode(textResId);
        result = (31 * result) + userName.hashCode();
        result = (31 * result) + selectedNumber.hashCode();
        result = (31 * result) + selectedContactName.hashCode();
        result = (31 * result) + seekBarValueText.hashCode();
        result = (31 * result) + Integer.hashCode(seekBarValue);
        result = (31 * result) + Boolean.hashCode(isChecked);
        result = (31 * result) + Boolean.hashCode(checkBoxValue);
        result = (31 * result) + Boolean.hashCode(shouldVisible);
        result = (31 * result) + (hardwareStatus == null ? 0 : hardwareStatus.hashCode());
        result = (31 * result) + Boolean.hashCode(isSelected);
        result = (31 * result) + Integer.hashCode(endOfSectionLineColor);
        result = (31 * result) + Boolean.hashCode(isEnableVoiceHelpMessage);
        result = (31 * result) + (informationTag == null ? 0 : informationTag.hashCode());
        result = (31 * result) + (notificationTag == null ? 0 : notificationTag.hashCode());
        return (31 * result) + informationViewType.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so the instanceof check with the candidate binding rules out
        // subclasses, and the field checks below compare like with like.
        if (!(other instanceof InformationDataModel candidate)) {
            return false;
        }
        if (textResId != candidate.textResId) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals, so strings are compared by content.
        if (!Intrinsics.areEqual(userName, candidate.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedNumber, candidate.selectedNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedContactName, candidate.selectedContactName)) {
            return false;
        }
        if (!Intrinsics.areEqual(seekBarValueText, candidate.seekBarValueText)) {
            return false;
        }
        if (seekBarValue != candidate.seekBarValue) {
            return false;
        }
        if (isChecked != candidate.isChecked) {
            return false;
        }
        if (checkBoxValue != candidate.checkBoxValue) {
            return false;
        }
        if (shouldVisible != candidate.shouldVisible) {
            return false;
        }
        // Enum constants are singletons, so == compares hardwareStatus, the tags and the view type
        // exactly, including null.
        if (hardwareStatus != candidate.hardwareStatus) {
            return false;
        }
        if (isSelected != candidate.isSelected) {
            return false;
        }
        if (endOfSectionLineColor != candidate.endOfSectionLineColor) {
            return false;
        }
        if (isEnableVoiceHelpMessage != candidate.isEnableVoiceHelpMessage) {
            return false;
        }
        if (informationTag != candidate.informationTag) {
            return false;
        }
        // The last two checks are combined, and the result is true only when both match.
        return notificationTag == candidate.notificationTag && informationViewType == candidate.informationViewType;
    }

    @Override
    public String toString() {
        // Prints textResId under the label "text". Null enum fields print as "null".
        return "InformationDataModel(text=" + textResId + ", userName=" + userName + ", selectedNumber=" + selectedNumber + ", selectedContactName=" + selectedContactName + ", seekBarValueText=" + seekBarValueText +
            ", seekBarValue=" + seekBarValue +
            ", isChecked=" + isChecked +
            ", checkBoxValue=" + checkBoxValue +
            ", shouldVisible=" + shouldVisible +
            ", hardwareStatus=" + hardwareStatus +
            ", isSelected=" + isSelected +
            ", endOfSectionLineColor=" + endOfSectionLineColor +
            ", isEnableVoiceHelpMessage=" + isEnableVoiceHelpMessage +
            ", informationTag=" + informationTag +
            ", notificationTag=" + notificationTag +
            ", informationViewType=" + informationViewType + ")";
    }
}

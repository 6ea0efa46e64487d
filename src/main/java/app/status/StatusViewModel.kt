/*
 * Backs the Status screen in three ways. It turns saved settings and three hardware statuses into
 * an information list published on eventFlow. It runs three polling coroutines that re-read GPS,
 * network and SIM availability every five seconds into their own state flows. It speaks a help
 * sentence for a given information tag. The pollers run on Dispatchers.IO inside viewModelScope,
 * so they stop when the view model is cleared, but each call to a check method starts another
 * independent loop. checkSimStatus needs checkingSimStatusAndAirplaneMode assigned first.
 */
package app.status

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.DeviceRadioChecker
import app.connectivity.NetworkStateChecker
import app.lorbeto.VoiceFeedback
import app.savedstate.InformationDataModel
import app.savedstate.InformationDataModel.HardwareStatus
import app.savedstate.InformationDataModel.InformationTag
import app.savedstate.InformationDataModel.InformationTag.*
import app.savedstate.SavedValuesModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Class for creating the view model of the Status fragment
 */
class StatusViewModel: ViewModel(){

    /**
     * Read on the first iteration of checkSimStatus's loop, so it must be assigned before that
     * method is called, otherwise the lateinit access throws UninitializedPropertyAccessException
     * inside the coroutine.
     */
    lateinit var checkingSimStatusAndAirplaneMode: DeviceRadioChecker

    companion object {
        /**
         * Pause between two iterations of each polling loop, in milliseconds.
         */
        private const val FIVE_SECONDS = 5000L
    }

    /**
     * Created with the default zero replay, so a list emitted while nothing collects is dropped; a
     * collector only receives lists built after it subscribed.
     */
    val eventFlow = MutableSharedFlow<MutableList<InformationDataModel>>()
    /**
     * Each status flow keeps its initial value until its poller first runs; being StateFlows,
     * re-emitting an unchanged status every five seconds does not notify collectors again.
     */
    val simStatusState = MutableStateFlow(HardwareStatus.NEED_PERMISSION)
    val networkStatusState = MutableStateFlow(HardwareStatus.NOT_AVAILABLE)
    val gpsStatusState = MutableStateFlow(HardwareStatus.NEED_PERMISSION)

    /**
     * Function to initialize the lists needs to show in Status fragment
     */
    fun startStatusChecks(savedValuesModel: SavedValuesModel, simStatus: HardwareStatus,
                          networkStatus: HardwareStatus, gpsStatus: HardwareStatus) = viewModelScope.launch{

        // A single-value flow: the list is built on Dispatchers.IO because of flowOn, while
        // collect and the emit into eventFlow run on viewModelScope's own dispatcher; one call
        // yields exactly one list.
        flow {
            // Uses the statuses passed as arguments, not the current values of the state flows, so
            // the list reflects whatever the caller read at that moment.
            emit(InformationDataModel.companion.buildInformationList(savedValuesModel, simStatus,
                networkStatus, gpsStatus))
        }.flowOn(Dispatchers.IO).collect { resultList ->
            eventFlow.emit(resultList)
        }
    }

    /**
     * Background value check for the GPS status,
     * every five seconds emits the updated value of the GPS status into gpsStatusState
     */
    fun checkGpsStatus(context: Context) = viewModelScope.launch(Dispatchers.IO){
        // isActive ends the loop once viewModelScope is cancelled; delay below is also a
        // cancellation point, so cancellation is seen within at most one pause.
        while (isActive) {
            val fineLocationPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val coarseLocationPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Both location permissions are required; with only coarse granted the status is
            // NEED_PERMISSION even when the GPS provider is on.
            if (fineLocationPermission && coarseLocationPermission) {
                // The service is looked up again on every iteration, so a provider switched on in
                // settings is picked up within five seconds.
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    gpsStatusState.emit(HardwareStatus.NOT_AVAILABLE)
                } else gpsStatusState.emit(HardwareStatus.AVAILABLE)
            } else gpsStatusState.emit(HardwareStatus.NEED_PERMISSION)
            delay(FIVE_SECONDS)
        }
    }

    /**
     * Background value check for the Network status,
     * every five seconds emits the updated value of the network status into networkStatusState
     */
    fun checkNetworkStatus(checkingNetworksAndGPSStatus: NetworkStateChecker) = viewModelScope.launch(Dispatchers.IO){
        while (isActive) {
            // Wi-Fi counts only if it is both on and connected, while allowed cellular data alone
            // is enough; for example Wi-Fi on but unconnected with cellular data allowed still
            // gives AVAILABLE.
            if ((checkingNetworksAndGPSStatus.isWifiOn() && checkingNetworksAndGPSStatus.hasWifiConnection())
                || checkingNetworksAndGPSStatus.isCellularDataAllowed) {
                networkStatusState.emit(HardwareStatus.AVAILABLE)
            } else {
                networkStatusState.emit(HardwareStatus.NOT_AVAILABLE)
            }
            delay(FIVE_SECONDS)
        }
    }

    /**
     * Background value check for the SIM status,
     * every five seconds emits the updated value of the SIM status into simStatusState
     */
    fun checkSimStatus(context: Context) = viewModelScope.launch(Dispatchers.IO){
        while (isActive) {
            val phoneStatePermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED
            val phoneNumbersPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_NUMBERS)== PackageManager.PERMISSION_GRANTED
            // Unlike the GPS check, either phone permission suffices here; only when both are
            // denied is NEED_PERMISSION emitted.
            if (phoneStatePermission || phoneNumbersPermission) {
                // A present SIM is reported NOT_AVAILABLE while airplane mode is on.
                if (checkingSimStatusAndAirplaneMode.hasSimCard() && !checkingSimStatusAndAirplaneMode.isAirplaneModeOn()) {
                    simStatusState.emit(HardwareStatus.AVAILABLE)
                } else {
                    simStatusState.emit(HardwareStatus.NOT_AVAILABLE)
                }
            } else simStatusState.emit(HardwareStatus.NEED_PERMISSION)
            delay(FIVE_SECONDS)
        }
    }

    /**
     * Function for speaking the voice help message of the given information tag.
     * Calls speakTextNow with the message that belongs to the InformationTag
     * @param [voiceHelpMessage]
     *          The VoiceFeedback object to give access to the speak functions
     * @param [savedValuesModel]
     *          The stored values model object for accessing saved values
     * @param [informationTag]
     *          The current tag to check which value must be read out.
     * @param [hardwareStatus]
     *          The current status of the hardware (SIM, GPS, Network) what we want to be spoken
     */
    fun speakHelpMessage(voiceHelpMessage: VoiceFeedback, savedValuesModel: SavedValuesModel,
                         informationTag: InformationTag, hardwareStatus: HardwareStatus) {
        // Only the three status tags use hardwareStatus, and only SEEK_BAR_TAG reads
        // savedValuesModel; every other branch speaks a fixed sentence.
        when (informationTag) {
            USER_NAME_EDIT_TEXT_TAG -> {
                voiceHelpMessage.speakTextNow("Set Your name. Optional choice")
            }
            USER_NAME_TAG -> {
                voiceHelpMessage.speakTextNow("Check box to set the device name and not Your name. Optional Choice and save to apply Your choice")
            }
            SELECTED_CONTACT_TAG -> {
                voiceHelpMessage.speakTextNow("Select a contact from Your contact list to make some important process as shake process to send faster emergency message, Speak mode to send faster emergency message and the Emergency Message Location. Save to apply Your choice")
            }
            DELETE_CONTACT_TAG -> {
                voiceHelpMessage.speakTextNow("Delete the selected contact. Save to apply Your choice. Save to apply Your choice.")
            }
            OVERNIGHT_PHARMACIES_TAG -> {
                voiceHelpMessage.speakTextNow("Check Box to Load the overnight pharmacies. Only support for Cyprus. Disabled by default. Save to apply Your choice")
            }
            VOICE_HELP_MESSAGE_MODE_TAG -> {
                voiceHelpMessage.speakTextNow("Voice Help Message Mode - allow mobile device to \"speak\" to the You. Disabled by default. Save to apply Your choice")
            }
            SPEAK_MODE_TAG -> {
                voiceHelpMessage.speakTextNow("Speak Mode - allow You to \"speak\" to the mobile device and You makes some process faster. Enabled by default. Save to apply Your choice")
            }
            NOTIFY_ME_TAG -> {
                voiceHelpMessage.speakTextNow("notification process - Is the basic notification to notify You that have to set some important data. Enabled by default. Save to apply Your choice")
            }
            REMEMBER_THE_APP_TAG -> {
                voiceHelpMessage.speakTextNow("Remember notification - The notification and notify You that leave the application runs background. Enabled by default. Save to apply Your choice")
            }
            RECENT_SEARCH_TAG -> {
                voiceHelpMessage.speakTextNow("Enabled, keep the recent search in map")
            }
            SIM_STATUS_TAG -> {
                // Anything other than AVAILABLE, including NEED_PERMISSION, is spoken as Not
                // Available, and the same holds for the network and GPS branches below.
                if (hardwareStatus == HardwareStatus.AVAILABLE) {
                    voiceHelpMessage.speakTextNow("Status of the SIM Card. Is Available")
                } else voiceHelpMessage.speakTextNow("Status of the SIM Card. Is Not Available")
            }
            NETWORK_STATUS_TAG -> {
                if (hardwareStatus == HardwareStatus.AVAILABLE) {
                    voiceHelpMessage.speakTextNow("Status of the WiFi or 3G. Is Available")
                } else voiceHelpMessage.speakTextNow("Status of the WiFi or 3G. Is Not Available")
            }
            GPS_STATUS_TAG -> {
                if (hardwareStatus == HardwareStatus.AVAILABLE) {
                    voiceHelpMessage.speakTextNow("Status of the GPS. Is Available")
                } else voiceHelpMessage.speakTextNow("Status of the GPS. Is Not Available")
            }
            EMERGENCY_MESSAGE_LOCATION_TAG -> {
                voiceHelpMessage.speakTextNow("Enable the Emergency Message Location")
            }
            DRIVING_METHOD_TAG -> {
                voiceHelpMessage.speakTextNow("Driving method")
            }
            BICYCLE_METHOD_TAG -> {
                voiceHelpMessage.speakTextNow("Bicycle method")
            }
            WALKING_METHOD_TAG -> {
                voiceHelpMessage.speakTextNow("Walking method")
            }
            MANUAL_METHOD_TAG -> {
                voiceHelpMessage.speakTextNow("Radio button to set manual the time which send a SMS Automatically " +
                        "or Notify you to send a SMS manually")
            }
            SEEK_BAR_TAG -> {
                // The stored progress is concatenated as is; a saved value of 15 is spoken as "The
                // seek bar progress is: 15 from 60".
                voiceHelpMessage.speakTextNow("The seek bar progress is: " + savedValuesModel.seekBarProgress + " from 60")
            }
            REMINDER_WITH_NOTIFICATION_TAG -> {
                voiceHelpMessage.speakTextNow("Reminder with notification")
            }
            SEND_AUTO_SMS_TAG -> {
                voiceHelpMessage.speakTextNow("send SMS automatically")
            }
            SEND_MORE_DATA_TAG -> {
                voiceHelpMessage.speakTextNow("send More Data (Active only for send SMS Automatically)")
            }
        }
    }
}

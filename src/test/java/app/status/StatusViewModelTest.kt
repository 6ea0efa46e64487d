/*
 * Checks the status view model under Robolectric: the information list it sends on its event flow,
 * the GPS, SIM and network checks that write into state flows, and the spoken help messages. Each
 * check test changes a shadowed system service, then calls the gets helper. That helper starts one
 * check, waits up to three seconds for the expected status and cancels the check before the next
 * change. All tests share one view model, and its scope is cancelled after each test so no check
 * keeps running into the next.
 */
package app.status

import android.Manifest.permission.*
import android.app.Application
import android.content.pm.PackageManager.FEATURE_TELEPHONY
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.*
import android.net.wifi.WifiManager
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.connectivity.*
import app.lorbeto.*
import app.savedstate.*
import app.savedstate.InformationDataModel.HardwareStatus
import app.savedstate.InformationDataModel.HardwareStatus.*
import app.savedstate.InformationDataModel.InformationTag.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import storage.SaveAndLoadProcess

@RunWith(RobolectricTestRunner::class)
class StatusViewModelTest {
    /**
     * Robolectric's application context; its shadow grants permissions and supplies the system
     * services whose state the tests set.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val vm = StatusViewModel()
    /**
     * One fixed model is passed both to the view model and to InformationDataModel's builder, so
     * the expected list in the first test comes from identical input. It includes the "30/60 min"
     * text and 30 that go with the seek-bar message checked in the last test.
     */
    private val model = SavedValuesModel("", false, "", "", false, true, false, false, false, false, false, true, false, false, false, "30/60 min", 30, true, false, false)

    /**
     * Cancelling viewModelScope stops any check or emission still running in it, so nothing
     * carries into the next test.
     */
    @After fun clear() = vm.viewModelScope.cancel()

    // Starts one check loop, waits until it reports v, then stops it.
    private fun MutableStateFlow<HardwareStatus>.gets(v: HardwareStatus, start: () -> Job) {
        val job = start()
        // A state flow hands its current value to first at once, so this returns immediately if
        // the flow already holds v. withTimeout turns a status that never arrives into a timeout
        // failure after 3000 ms instead of a hang.
        runBlocking { withTimeout(3000) { first { it == v } } }
        // Cancelling here stops the check from writing into the state while the next step changes
        // the device.
        job.cancel()
    }

    @Test
    fun startStatusChecksEmitsBuiltList() {
        // On the Unconfined dispatcher the collector starts running on this thread right away, so
        // it is already collecting when startStatusChecks runs on the next line.
        val got = CoroutineScope(Dispatchers.Unconfined).async { vm.eventFlow.first() }
        vm.startStatusChecks(model, AVAILABLE, NOT_AVAILABLE, NEED_PERMISSION)
        val end = System.currentTimeMillis() + 3000
        // Polls for up to three seconds, idling the main looper each round so work posted to it
        // runs. The loop ends as soon as the first value has arrived.
        while (!got.isCompleted && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(1) }
        // getCompleted throws if the deferred is still pending, so a timeout shows as an exception
        // rather than as a wrong comparison.
        assertEquals(InformationDataModel.companion.buildInformationList(model, AVAILABLE, NOT_AVAILABLE, NEED_PERMISSION), got.getCompleted())
    }

    @Test
    fun gpsNeedsBothPermissionsThenFollowsProvider() = with(vm) {
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // The state starts at a value other than the first one awaited, because first would accept
        // a matching current value at once. NEED_PERMISSION must therefore come from the check
        // itself.
        gpsStatusState.value = AVAILABLE
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // Only fine location is granted here, and the check still reports NEED_PERMISSION, so both
        // location permissions are required.
        gpsStatusState.gets(NEED_PERMISSION) { checkGpsStatus(app) }
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION)
        // With both permissions granted, the result now follows whether the GPS provider is
        // enabled.
        lm.setProviderEnabled(GPS_PROVIDER, false)
        gpsStatusState.gets(NOT_AVAILABLE) { checkGpsStatus(app) }
        lm.setProviderEnabled(GPS_PROVIDER, true)
        gpsStatusState.gets(AVAILABLE) { checkGpsStatus(app) }
    }

    @Test
    fun simNeedsAPhonePermissionACardAndNoAirplaneMode() = with(vm) {
        // The checker is assigned before any SIM check starts, and the state is seeded with
        // AVAILABLE so the first wait needs a real change.
        checkingSimStatusAndAirplaneMode = DeviceRadioChecker(app)
        simStatusState.value = AVAILABLE
        // No phone permission has been granted yet, so NEED_PERMISSION is expected.
        simStatusState.gets(NEED_PERMISSION) { checkSimStatus(app) }
        shadowOf(app).grantPermissions(READ_PHONE_NUMBERS)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        // The permission and a ready SIM are both present, so airplane mode alone turns the result
        // to NOT_AVAILABLE.
        ShadowSettings.setAirplaneMode(true)
        simStatusState.gets(NOT_AVAILABLE) { checkSimStatus(app) }
        ShadowSettings.setAirplaneMode(false)
        simStatusState.gets(AVAILABLE) { checkSimStatus(app) }
    }

    @Test
    fun networkAvailableOnConnectedWifiOrCellular() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network a capability set with a single transport type, then waits for
        // the network check to report v.
        val net = { t: Int, v: HardwareStatus ->
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(t) })
            vm.networkStatusState.gets(v) { vm.checkNetworkStatus(NetworkStateChecker(app)) }
        }
        net(TRANSPORT_WIFI, AVAILABLE)
        // The transport stays Wi-Fi, but Wi-Fi is switched off on WifiManager, and the check must
        // now report NOT_AVAILABLE.
        app.getSystemService(WifiManager::class.java).isWifiEnabled = false
        net(TRANSPORT_WIFI, NOT_AVAILABLE)
        // Telephony is declared as a system feature before the cellular transport is expected to
        // count as available.
        shadowOf(app.packageManager).setSystemFeature(FEATURE_TELEPHONY, true)
        net(TRANSPORT_CELLULAR, AVAILABLE)
    }

    @Test
    fun helpMessageSpeaksStatusAndStoredSeekValue() {
        // Voice help mode is stored as on before VoiceFeedback is created and initialised over the
        // same preferences.
        SaveAndLoadProcess(app).saveBoolean("voice_help_message_mode_key", true)
        val voice = VoiceFeedback(app).apply { init(ClipboardToastHelper(app), SaveAndLoadProcess(app)) }
        // The shadow of the most recently created TextToSpeech records the last text it was asked
        // to speak.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The SIM message passed NEED_PERMISSION is expected to speak as "Is Not Available".
        vm.speakHelpMessage(voice, model, SIM_STATUS_TAG, NEED_PERMISSION)
        assertEquals("Status of the SIM Card. Is Not Available", tts.lastSpokenText)
        vm.speakHelpMessage(voice, model, SEEK_BAR_TAG, AVAILABLE)
        assertEquals("The seek bar progress is: 30 from 60", tts.lastSpokenText)
    }
}

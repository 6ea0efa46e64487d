/*
 * Runs a settings and status screen whose rows come from StatusViewModel's eventFlow into
 * InformationAdapter and call back into this activity when the user changes them. Each change is
 * written at once through SaveAndLoadProcess, while informationState keeps the values loaded when
 * the screen opened. Leaving the screen either applies the rows to the scheduled background
 * services in closeScreen or writes the opening values back in exitWithoutSaving. Permission
 * requests go through activity-result launchers that are all registered during onCreate; each
 * result handler updates stored keys and rows, and on refusal shows a Snackbar whose action asks
 * again. The options menu adds feedback mail, app settings, cache and data clearing, store rating
 * and an about dialog.
 */
package com.map.nicos.mymap.information_activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.map.nicos.mymap.R
import com.map.nicos.mymap.database.MyRoomDatabase
import com.map.nicos.mymap.utils.services.EmergencyMessageLocationService
import com.map.nicos.mymap.utils.services.NotificationImportantInformationService
import com.map.nicos.mymap.utils.services.ReminderForEmergencyMessageLocation
import app.ui.information.InformationAdapter
import background.WakeUpBackgroundProcess
import app.connectivity.DeviceRadioChecker
import app.connectivity.NetworkStateChecker
import app.ui.binding.ActivityInformationBinding
import app.lorbeto.CacheCleaner
import app.lorbeto.ClipboardToastHelper
import app.lorbeto.VoiceFeedback
import app.savedstate.InformationDataModel
import app.savedstate.InformationDataModel.HardwareStatus
import app.savedstate.InformationDataModel.InformationTag
import app.savedstate.InformationDataModel.InformationViewType
import app.savedstate.SavedValuesModel
import app.notification.NotificationHelper
import storage.SaveAndLoadProcess
import app.status.StatusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.system.exitProcess

/**
 * Implements the adapter's callback interface, so every user action on a row arrives in one of the
 * override methods near the end of this class.
 */
@Suppress("DEPRECATION")
class InformationActivity : BaseInformationActivity(), InformationAdapter.InformationInterface {

    /**
     * Inflated in onCreate before setContentView; any access before onCreate throws, as the
     * property is lateinit.
     */
    private lateinit var binding: ActivityInformationBinding

    /**
     * Null until initializeScreen creates it, so every row lookup goes through ?. and does nothing
     * before then.
     */
    private var informationAdapter: InformationAdapter? = null

    /**
     * These fields are filled by injection, not here; reading a lateinit one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var clearAndSizeDataAndCacheFiles: CacheCleaner

    @Inject
    lateinit var checkingNetworksAndGPSStatus: NetworkStateChecker

    @Inject
    lateinit var checkingSimStatusAndAirplaneMode: DeviceRadioChecker

    @Inject
    lateinit var notificationProcess: NotificationHelper

    @Inject
    lateinit var wakeUpBackgroundProcess: WakeUpBackgroundProcess

    @Inject
    lateinit var myRoomDatabase: MyRoomDatabase

    @Inject
    lateinit var saveAndLoadProcess: SaveAndLoadProcess

    @Inject
    lateinit var voiceHelpMessage: VoiceFeedback

    @Inject
    lateinit var variousProcesses: ClipboardToastHelper

    /**
     * Snapshot of the stored settings taken at start; exitApp compares storage with it,
     * exitWithoutSaving writes it back, and the view model reads it for status checks and spoken
     * help.
     */
    private var informationState = SavedValuesModel()

    /**
     * Scoped to this activity by viewModels(), so the same instance and its flows survive a
     * configuration change.
     */
    private val viewModel: StatusViewModel by viewModels()

    /**
     * POST_NOTIFICATIONS exists only from API 33, so it joins the list only there; background
     * location is not in this list and is asked by its own launcher once these are granted.
     */
    private val requiredPermissions = if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf( Manifest.permission.READ_CONTACTS , Manifest.permission.ACCESS_COARSE_LOCATION ,
                    Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.SEND_SMS , Manifest.permission.POST_NOTIFICATIONS )
    }
    else {
            listOf( Manifest.permission.READ_CONTACTS , Manifest.permission.ACCESS_COARSE_LOCATION ,
                        Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.SEND_SMS )
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        // Registration of every launcher happens inside onCreate, before the activity reaches
        // STARTED, which registerForActivityResult requires; moving it later would throw.
        super.onCreate( savedInstanceState )
        binding = ActivityInformationBinding.inflate( layoutInflater )
        setContentView( binding.root )
        setTitle( R.string.information_title )
        supportActionBar?.setDisplayHomeAsUpEnabled( true )
        registerContactPickerLauncher()
        initializeScreen()
    }

    /**
     * The picker's result is handed to handleContactResult, which reads the chosen contact and its
     * phone numbers.
     */
    private fun registerContactPickerLauncher() {
        contactPickerLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result: ActivityResult ->
                handleContactResult(this, result)
            }
    }

    /**
     * Stops silently on a cancelled pick or a missing URI. Reads the contact's id, display name
     * and phone flag; only when the flag is above zero does it query the phone table for that id,
     * then stores name and number and copies them into the contact row. A missing column ends the
     * method at that point.
     */
    private fun handleContactResult(
        activity: InformationActivity,
        result: ActivityResult,
    ) {
        if (result.resultCode != Activity.RESULT_OK) return

        val contactUri = result.data?.data ?: return
        val contactCursor = activity.contentResolver.query(contactUri, null, null, null, null)

        // moveToNext on a fresh cursor lands on its first row; only that row is read.
        if (contactCursor!!.count > 0 && contactCursor.moveToNext()) {
            val idIndex = contactCursor.getColumnIndex(ContactsContract.Contacts._ID)
            if (idIndex == -1) return
            val contactId = contactCursor.getString(idIndex)

            val nameIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            if (nameIndex == -1) return
            val displayName = contactCursor.getString(nameIndex)

            val hasPhoneIndex =
                contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
            if (hasPhoneIndex == -1) return
            val hasPhone: String = contactCursor.getString(hasPhoneIndex)

            // HAS_PHONE_NUMBER comes back as text such as "1" or "0", so it is parsed before the
            // comparison.
            if (hasPhone.toInt() > 0) {
                val phoneCursor = activity.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(contactId),
                    null,
                )

                // Each row overwrites the previous one, so for a contact with two numbers the
                // second one returned is the one stored.
                var phoneNumber = ""
                while (phoneCursor != null && phoneCursor.moveToNext()) {
                    val numberIndex =
                        phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    if (numberIndex == -1) return
                    phoneNumber = phoneCursor.getString(numberIndex)
                }

                // These two keys are what onContactDeleteRequested clears and what the auto SMS
                // choice reads back as the contact number.
                activity.saveAndLoadProcess.saveString("selected_name_from_contact_list", displayName)
                activity.saveAndLoadProcess.saveString("selected_phone_number_from_contact_list", phoneNumber)

                // The row gets the same name and number that were just stored, so screen and
                // storage agree.
                val contactItem = activity.informationAdapter?.findByViewTypeAndTag( true,
                    InformationViewType.CONTACT_VIEW_TYPE,
                    InformationTag.SELECTED_CONTACT_TAG,
                )

                contactItem?.apply {
                    selectedContactName = displayName
                    selectedNumber = phoneNumber
                }

                phoneCursor?.close()
            }
        }

        contactCursor.close()
    }

    /**
     * Set by registerContactPickerLauncher; onContactAddRequested and the contacts permission
     * handler launch it.
     */
    private var contactPickerLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Order matters: the voice helper is set up and the snapshot loaded before anything reads
     * them, every launcher is registered before any is launched, and the adapter starts empty
     * until eventFlow delivers its rows.
     */
    private fun initializeScreen() {
        voiceHelpMessage.init( variousProcesses , saveAndLoadProcess )
        restoreInformationState()
        registerBackgroundLocationLauncher()
        registerBackPressCallback()
        registerMultiplePermissionsLauncher()
        registerReadContactsLauncher()
        registerStoragePermissionLauncher()
        registerCallPhonePermissionLauncher()
        // Asks for the three phone permissions each time the screen is created;
        // handleCallPhonePermissionResult reacts to any refusal.
        callPhonePermissionLauncher?.launch( arrayOf( Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS ) )
        informationAdapter = InformationAdapter(
                mutableListOf(),
                this,
        )
        binding.recycler.adapter = informationAdapter
        // Handed to the view model before startStatusChecks, which runs its SIM check with it.
        viewModel.checkingSimStatusAndAirplaneMode = checkingSimStatusAndAirplaneMode
        lifecycleScope.launch {
            // Every list emitted replaces the adapter's rows, and the three hardware checks then
            // run again so their status flows refresh the new rows.
            viewModel.eventFlow.collect { dataModels ->
                informationAdapter?.replaceDataModels( dataModels )
                viewModel.checkSimStatus( this@InformationActivity )
                viewModel.checkNetworkStatus( checkingNetworksAndGPSStatus )
                viewModel.checkGpsStatus( this@InformationActivity )
            }
        }
        // Started once the list collector above listens, as eventFlow drops what nobody collects.
        // Initial statuses come first; the collectors below replace them once the checks run.
        viewModel.startStatusChecks( informationState , HardwareStatus.NEED_PERMISSION , HardwareStatus.NOT_AVAILABLE , HardwareStatus.NEED_PERMISSION )

        lifecycleScope.launch {
            // Sets the SIM row's status; when that row is not in the current list the lookup is
            // null and the value is dropped until the next emission.
            viewModel.simStatusState.collect { status ->
                informationAdapter?.findByViewTypeAndTag( true,
                    InformationViewType.HARDWARE_STATUS_VIEW_TYPE,
                    InformationTag.SIM_STATUS_TAG,
                )?.hardwareStatus = status
            }
        }

        lifecycleScope.launch {
            viewModel.networkStatusState.collect { status ->
                informationAdapter?.findByViewTypeAndTag( true,
                    InformationViewType.HARDWARE_STATUS_VIEW_TYPE,
                    InformationTag.NETWORK_STATUS_TAG,
                )?.hardwareStatus = status
            }
        }

        lifecycleScope.launch {
            viewModel.gpsStatusState.collect { status ->
                informationAdapter?.findByViewTypeAndTag( true,
                    InformationViewType.HARDWARE_STATUS_VIEW_TYPE,
                    InformationTag.GPS_STATUS_TAG,
                )?.hardwareStatus = status
            }
        }
    }

    /**
     * Fills informationState from storage; it must run before any row can change a stored value,
     * or the snapshot would already hold the change.
     */
    private fun restoreInformationState() {
        SavedValuesModel.Companion.loadSettings( informationState , saveAndLoadProcess )
    }

    /**
     * One dialog is built for each size value the cache-size flow emits.
     */
    private fun showClearCacheDialog() {
        lifecycleScope.launch {
            // The cache size is read first and shown in the dialog. Only Yes collects the
            // clearing flows, and then reports the flags they give.
            clearAndSizeDataAndCacheFiles.cacheSize().collect { size ->
                        val clearCacheDialog = AlertDialog.Builder( this@InformationActivity )
                        clearCacheDialog.setTitle( R.string.clear_cache_title )
                        // Bytes to megabytes with integer division first: 3_670_016 bytes gives
                        // 3584 KB, then 3.5 MB, shown as 3.50 MB; 1500 bytes gives 1 KB and shows
                        // 0.00 MB.
                        val mb = ( size / 1024 ).toFloat() / 1024
                        // The pattern forces two decimals and at least one digit before the point.
                        val df = DecimalFormat( "#0.00" )
                        clearCacheDialog.setMessage( getString( R.string.cache_size_message ) + df.format( mb ) + " MB" )
                        clearCacheDialog.setPositiveButton( R.string.yes ) { _ , _ ->
                            voiceHelpMessage.stopSpeech()
                          lifecycleScope.launch {
                            // The external cache is cleared inside the collector of the internal
                            // one, so both flags are known when the message is chosen.
                            clearAndSizeDataAndCacheFiles.clearCacheDir().collect { cacheCleared ->
                            clearAndSizeDataAndCacheFiles.clearExternalCache().collect { externalCacheCleared ->
                            if ( size != 0L ) {
                                if ( cacheCleared && externalCacheCleared ) {
                                    Snackbar.make( findViewById(
                                            android.R.id.content ) , R.string.cache_cleared , Snackbar.LENGTH_SHORT )
                                            .show()
                                }
                                else {
                                    Snackbar.make( findViewById(
                                            android.R.id.content ) , R.string.cache_partially_cleared , Snackbar.LENGTH_SHORT )
                                            .show()
                                }
                            }
                            else {
                                Snackbar.make( findViewById(
                                        android.R.id.content ) , R.string.cache_already_empty , Snackbar.LENGTH_SHORT )
                                        .show()
                            }
                            }
                            }
                          }
                        }
                        clearCacheDialog.setNegativeButton( R.string.no ) { dialog , _ ->
                            voiceHelpMessage.stopSpeech()
                            dialog.dismiss()
                        }
                        clearCacheDialog.create().show()
            }
        }
    }

    /**
     * Same shape as the cache dialog, using the combined cache and data size; a successful clear
     * ends the whole process instead of returning to the screen.
     */
    private fun showClearDataDialog() {
        lifecycleScope.launch {
            // The data size is shown first; only Yes clears the data.
            clearAndSizeDataAndCacheFiles.cacheAndDataSize().collect { size ->
                    val clearDataDialog = AlertDialog.Builder( this@InformationActivity )
                    clearDataDialog.setTitle( R.string.clear_data_title )
                    val df = DecimalFormat( "#0.00" )
                    // Same conversion as the cache dialog: 1_048_576 bytes gives 1024 KB, then
                    // 1.00 MB.
                    val mb = ( size / 1024 ).toFloat() / 1024
                    clearDataDialog.setMessage( getString( R.string.data_size_message ) + df.format( mb ) + " MB" )
                    clearDataDialog.setPositiveButton( R.string.yes ) { _ , _ ->
                        voiceHelpMessage.stopSpeech()
                      lifecycleScope.launch {
                        // The snapshot size decides the message as in the cache dialog: zero
                        // reports already empty, otherwise the cleared flag decides.
                        clearAndSizeDataAndCacheFiles.clearParentCache().collect { cleared ->
                        if ( size != 0L ) {
                            if ( cleared ) {
                                // Removes the error log kept on external storage; File.delete
                                // returns false without throwing when the file is absent.
                                File(
                                    Environment.getExternalStorageDirectory().absolutePath,
                                    "/UrLocFinder_File_ErrorByException/" + "ErrorsByException.txt",
                                ).delete()
                                // The running emergency service is stopped and both scheduled jobs
                                // cancelled before exit, so nothing keeps working on cleared data.
                                if ( isEmergencyServiceRunning() ) {
                                    stopService( Intent( this@InformationActivity , EmergencyMessageLocationService::class.java ) )
                                }
                                // The reminder job is cancelled only in this branch, that is, when
                                // the emergency job is scheduled.
                                if ( wakeUpBackgroundProcess.isScheduled( EmergencyMessageLocationService::class.java ) ) {
                                    wakeUpBackgroundProcess.cancelService( EmergencyMessageLocationService::class.java )
                                    wakeUpBackgroundProcess.cancelService( ReminderForEmergencyMessageLocation::class.java )
                                }
                                finish()
                                // exitProcess never returns, so the failure Snackbar below is
                                // shown only when cleared is false.
                                exitProcess( 0 )
                            }
                            Snackbar.make( findViewById(
                                    android.R.id.content ) , R.string.data_clear_failed , Snackbar.LENGTH_SHORT )
                                    .show()
                        }
                        else {
                            Snackbar.make( findViewById(
                                    android.R.id.content ) , R.string.data_already_empty , Snackbar.LENGTH_SHORT )
                                    .show()
                        }
                        }
                      }
                    }
                    clearDataDialog.setNegativeButton( R.string.no ) { dialog , _ ->
                        voiceHelpMessage.stopSpeech()
                        dialog.dismiss()
                    }
                    clearDataDialog.create().show()
            }
        }
    }

    /**
     * Launched with requiredPermissions from requestAllPermissions and from onMethodChecked.
     */
    private var multiplePermissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    private fun registerMultiplePermissionsLauncher() {
        multiplePermissionsLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { results ->
                handleMultiplePermissionsResult(this, results)
            }
    }

    private fun handleMultiplePermissionsResult(
        activity: InformationActivity,
        results: Map<String, Boolean>,
    ) {
        // One answer for the whole request: background location is asked once all are granted,
        // and any denial is reported once.
        if ( results.isNotEmpty() ) results.values.all { it }.let { isGranted ->
            if (isGranted) {
                // Background location exists as a separate permission only from API 29, so below
                // that nothing more is asked.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                    // Both location permissions are checked again on the device, not taken from
                    // the result map, before background location is requested.
                    if ( (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
                        activity.backgroundLocationPermissionLauncher?.launch( Manifest.permission.ACCESS_BACKGROUND_LOCATION )
                    }
                }
            }
            else {
                // On any refusal the emergency feature is stored as off, and the row is set from
                // the stored value so both agree.
                activity.saveAndLoadProcess.saveBoolean( "emergency_message_location" , false )
                val item = activity.informationAdapter?.findByViewType( true,
                    InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE,
                )
                item?.isChecked = activity.saveAndLoadProcess.loadBoolean( "emergency_message_location" , false )
                // The Snackbar's action runs requestAllPermissions, which asks for the full list
                // again.
                Snackbar.make( activity.findViewById(
                        R.id.information_layout ) , R.string.location_permissions_denied , Snackbar.LENGTH_LONG ).setAction( R.string.grant_permission ) { view ->
                    requestAllPermissions(activity, view )
                }.show()
            }
        }
    }

    /**
     * Launches the whole requiredPermissions list again; the same result handler processes the
     * answer.
     */
    private fun requestAllPermissions( activity: InformationActivity , view: View ) {
        activity.multiplePermissionsLauncher?.launch( activity.requiredPermissions.toTypedArray())
    }

    /**
     * Launched after the foreground permissions are granted and again from the refusal Snackbar.
     */
    private var backgroundLocationPermissionLauncher: ActivityResultLauncher<String>? = null

    private fun registerBackgroundLocationLauncher() {
        backgroundLocationPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { isGranted ->
                handleEmergencyLocationPermission(this, isGranted)
            }
    }

    /**
     * This is the last step of turning the emergency feature on: granting background location
     * stores the feature as on, picks the message by reading the value back, and checks the row
     * from storage. Refusal only shows a Snackbar whose action asks again.
     */
    private fun handleEmergencyLocationPermission(
        activity: InformationActivity,
        isGranted: Boolean,
    ) {
        if (isGranted) {
            activity.saveAndLoadProcess.saveBoolean( "emergency_message_location" , true )
            Snackbar.make(
                activity.findViewById(android.R.id.content),
                if ( activity.saveAndLoadProcess.loadBoolean( "emergency_message_location" , false ) ) R.string.emergency_message_enabled else R.string.emergency_message_disabled,
                Snackbar.LENGTH_SHORT,
            ).show()

            val item = activity.informationAdapter?.findByViewType( true,
                InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE,
            )
            item?.isChecked = activity.saveAndLoadProcess.loadBoolean( "emergency_message_location" , false )
        } else {
            Snackbar.make(
                activity.findViewById( R.id.information_root ),
                R.string.background_location_denied,
                Snackbar.LENGTH_LONG,
            ).setAction( R.string.grant_permission ) { view ->
                requestBackgroundLocation(activity, view)
            }.show()
        }
    }

    /**
     * The version check keeps the request from running where the permission does not exist.
     */
    private fun requestBackgroundLocation(activity: InformationActivity, view: View) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            activity.backgroundLocationPermissionLauncher?.launch( Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
    }

    /**
     * Launched when a contact is to be added without READ_CONTACTS, and again from its refusal
     * Snackbar.
     */
    private var readContactsPermissionLauncher: ActivityResultLauncher<String>? = null

    private fun registerReadContactsLauncher() {
        readContactsPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { isGranted ->
                handleReadContactsPermission(this, isGranted)
            }
    }

    /**
     * On grant the contact picker opens at once, so the user continues where the add request
     * started.
     */
    private fun handleReadContactsPermission(
        activity: InformationActivity,
        isGranted: Boolean,
    ) {
        if (isGranted) {
            val pickContact =
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI,
                )
            activity.contactPickerLauncher?.launch(pickContact)
        } else {
            Snackbar.make(
                activity.findViewById(R.id.information_layout),
                R.string.contacts_permission_denied,
                Snackbar.LENGTH_LONG,
            ).setAction(R.string.grant_permission) { view ->
                requestReadContacts(activity, view)
            }.show()
        }
    }

    private fun requestReadContacts(activity: InformationActivity, view: View) {
        activity.readContactsPermissionLauncher?.launch(Manifest.permission.READ_CONTACTS)
    }

    /**
     * The save path: hides the keyboard, schedules or cancels the daily notification job from its
     * switch row, clears saved searches when that switch is off, applies the emergency row to its
     * services, then closes with a fade.
     */
    private fun closeScreen() {
        val inputMethodManager = ( getSystemService( Context.INPUT_METHOD_SERVICE ) as InputMethodManager )
        if ( inputMethodManager.isActive ) {
            hideKeyboard()
        }
        updateNotificationService()
        if ( !saveAndLoadProcess.loadBoolean( "recent_search_key" , false ) ) {
            // Searches are kept only while the recent-search switch is on.
            // Room refuses clearAllTables on the main thread, hence Dispatchers.IO.
            lifecycleScope.launch( Dispatchers.IO ) { myRoomDatabase.clearAllTables() }
        }
        updateEmergencyService()
        // Only this path sets RESULT_OK; the no-change and discard exits leave the default
        // RESULT_CANCELED for a caller that started this screen for a result.
        setResult( Activity.RESULT_OK )
        this.finish()
        // API 34 uses overrideActivityTransition, older versions the deprecated call; both fade in
        // the screen below and give this one no exit animation.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ) {
            overrideActivityTransition( Activity.OVERRIDE_TRANSITION_CLOSE , androidx.appcompat.R.anim.abc_fade_in , 0 )
        }
        else {
            @Suppress( "DEPRECATION" )
            overridePendingTransition( androidx.appcompat.R.anim.abc_fade_in , 0 )
        }
    }

    /**
     * Needs the focused view's window token; with no focused view nothing is hidden.
     */
    private fun hideKeyboard() {
        val imm = getSystemService( Context.INPUT_METHOD_SERVICE ) as InputMethodManager
        currentFocus?.let { view -> imm.hideSoftInputFromWindow( view.windowToken , 0 ) }
    }

    /**
     * Compares each running service's class name with the emergency service; on API 26 and later
     * getRunningServices lists only this app's own services, and MAX_VALUE puts no cap on the
     * list.
     */
    private fun isEmergencyServiceRunning(): Boolean {
        val manager = getSystemService( Context.ACTIVITY_SERVICE ) as ActivityManager
        for ( service in manager.getRunningServices( Integer.MAX_VALUE ) ) {
            if ( EmergencyMessageLocationService::class.java.name == service.service.className ) {
                return true
            }
        }
        return false
    }

    /**
     * The inflated layout holds the feedback and nickname fields that sendFeedbackEmail reads, so
     * the same view is passed on when OK is pressed.
     */
    private fun showFeedbackDialog() {
        voiceHelpMessage.stopSpeech()
        val feedbackDialog = AlertDialog.Builder( this )
        feedbackDialog.setTitle( R.string.feedback_title )
        feedbackDialog.setMessage( R.string.feedback_message )
        // No parent is given because the dialog supplies its own container for setView.
        @SuppressLint( "InflateParams" )
        val view = layoutInflater.inflate( R.layout.cache_files_dialog , null )
        feedbackDialog.setView( view )
        feedbackDialog.setPositiveButton( R.string.ok ) { _ , _ ->
            hideKeyboard()
            // Without storage permission the request is made and the text typed here is not
            // carried on; the permission handler opens a fresh dialog with empty fields.
            if ( ContextCompat.checkSelfPermission( this , Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
                storagePermissionLauncher?.launch( Manifest.permission.READ_EXTERNAL_STORAGE )
            }
            else if ( ContextCompat.checkSelfPermission( this , Manifest.permission.READ_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED ) {
                checkNetworkThenSendFeedback( view )
            }
        }
        feedbackDialog.setNegativeButton( R.string.cancel ) { dialog , _ ->
            hideKeyboard()
            dialog.dismiss()
        }
        feedbackDialog.create().show()
    }

    private var storagePermissionLauncher: ActivityResultLauncher<String>? = null

    private fun registerStoragePermissionLauncher() {
        storagePermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { granted ->
                handleStoragePermissionResult(this, granted)
            }
    }

    /**
     * On grant shows a new feedback dialog in the Material alert theme whose OK sends without
     * checking permission again; on refusal a Snackbar offers to ask again.
     */
    private fun handleStoragePermissionResult(
        activity: InformationActivity,
        granted: Boolean,
    ) {
        if (granted) {
            val feedbackDialog = AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
            feedbackDialog.setTitle(R.string.feedback_title)
            feedbackDialog.setMessage(R.string.feedback_message)

            @SuppressLint("InflateParams")
            val view = activity.layoutInflater.inflate(R.layout.cache_files_dialog, null)
            feedbackDialog.setView(view)

            feedbackDialog.setPositiveButton(R.string.ok) { _, _ ->
                activity.hideKeyboard()
                activity.checkNetworkThenSendFeedback(view)
            }

            feedbackDialog.setNegativeButton(R.string.cancel) { dialog, _ ->
                activity.hideKeyboard()
                dialog.dismiss()
            }

            feedbackDialog.create()
            feedbackDialog.show()
        } else {
            Snackbar.make(
                activity.findViewById(R.id.information_layout),
                R.string.storage_permission_denied,
                Snackbar.LENGTH_LONG,
            ).setAction(R.string.grant_permission) { view ->
                requestStoragePermission(activity, view)
            }.show()
        }
    }

    private fun requestStoragePermission(
        activity: InformationActivity,
        view: View,
    ) {
        activity.storagePermissionLauncher?.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private var callPhonePermissionLauncher: ActivityResultLauncher<Array<String>>? = null

    private fun registerCallPhonePermissionLauncher() {
        callPhonePermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { results ->
                handleCallPhonePermissionResult(this, results)
            }
    }

    /**
     * The check runs once for each refused entry and shows the Snackbar only while none of the
     * three phone permissions is held; with READ_PHONE_STATE granted and CALL_PHONE refused,
     * nothing is shown.
     */
    private fun handleCallPhonePermissionResult(
        activity: InformationActivity,
        results: Map<String, Boolean>,
    ) {
        results.entries.forEach { entry ->
            val isGranted = entry.value
            if (!isGranted) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission( activity, Manifest.permission.READ_PHONE_STATE ) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission( activity, Manifest.permission.READ_PHONE_NUMBERS ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Snackbar.make(
                        activity.findViewById(R.id.information_layout),
                        R.string.phone_permissions_denied,
                        Snackbar.LENGTH_LONG,
                    ).setAction(R.string.grant_permission) { view ->
                        requestPhonePermissions(activity, view)
                    }.show()
                }
            }
        }
    }

    private fun requestPhonePermissions(activity: InformationActivity, view: View) {
        activity.callPhonePermissionLauncher?.launch(
            arrayOf(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS,
            ),
        )
    }

    /**
     * Empty feedback text only shows a Snackbar. With text and no nickname the mail body is the
     * text alone; with both, the nickname is added under a signature line. message/rfc822 limits
     * the chooser to mail apps.
     */
    private fun sendFeedbackEmail( view: View ) {
        val feedBack = view.findViewById<EditText>( R.id.feedback_text )
        val feedBackNick = view.findViewById<EditText>( R.id.feedback_nickname )
        if ( feedBack.text.toString() != "" ) {
            if ( feedBackNick.text.toString() == "" ) {
                val emailIntent = Intent( Intent.ACTION_SEND ).apply {
                    putExtra( Intent.EXTRA_EMAIL , arrayOf( "feedback@mail.example" ) )
                    putExtra( Intent.EXTRA_SUBJECT , "\"UrLocFinder\" FeedBack" )
                    putExtra( Intent.EXTRA_TEXT , feedBack.text.toString() )
                    type = "message/rfc822"
                }
                startActivity( emailIntent )
                return
            }
            if ( feedBackNick.text.toString() != "" ) {
                val emailIntent = Intent( Intent.ACTION_SEND ).apply {
                    putExtra( Intent.EXTRA_EMAIL , arrayOf( "feedback@mail.example" ) )
                    putExtra( Intent.EXTRA_SUBJECT , "\"UrLocFinder\" FeedBack" )
                    // The raw string is interpolated, then trimIndent removes the common
                    // indentation: text "slow map" and nickname "rider" give "slow map", a blank
                    // line, "FeedBack by", then "rider".
                    putExtra(
                        Intent.EXTRA_TEXT ,
                        """
                        ${feedBack.text}
                        
                        FeedBack by
                        ${feedBackNick.text}
                        """.trimIndent() )
                    type = "message/rfc822"
                }
                startActivity( emailIntent )
            }
        }
        else {
            Snackbar.make( findViewById(
                    android.R.id.content ) , R.string.feedback_empty , Snackbar.LENGTH_SHORT ).show()
        }
    }

    override fun onCreateOptionsMenu( menu: Menu ): Boolean {
        menuInflater.inflate( R.menu.menu_information_activity , menu )
        return true
    }

    /**
     * Each menu entry opens its dialog or screen and reports it handled; ids not listed fall
     * through to the base class.
     */
    override fun onOptionsItemSelected( item: MenuItem ): Boolean {
        return when {
            item.itemId == R.id.send_feedback -> {
                showFeedbackDialog()
                true
            }
            item.itemId == R.id.app_settings  -> {
                openAppSettings()
                true
            }
            item.itemId ==  R.id.clear_cache -> {
                showClearCacheDialog()
                true
            }
            item.itemId == R.id.clear_data -> {
                showClearDataDialog()
                true
            }
            item.itemId == R.id.rate_app -> {
                showRateAppDialog()
                true
            }
            item.itemId == R.id.about_app -> {
                showAboutDialog()
                true
            }
            item.itemId == android.R.id.home -> {
                // Up goes through the back dispatcher, so it reaches the same callback as the back
                // key and the unsaved-changes check in exitApp.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected( item )
        }
    }

    /**
     * Stops any current speech, reads the developer label and contact address aloud, and shows
     * them in a dialog whose OK also stops speech.
     */
    private fun showAboutDialog() {
        voiceHelpMessage.stopSpeech()
        voiceHelpMessage.speakTextNow(
            getDeveloperLabel() + "Email: contact@mail.example",
        )
        val aboutDialog = AlertDialog.Builder( this )
        aboutDialog.setTitle( "About" )
        appendDeveloperInfo( aboutDialog )
        aboutDialog.setPositiveButton( R.string.ok ) { dialog , _ ->
            voiceHelpMessage.stopSpeech()
            dialog.dismiss()
        }
        aboutDialog.create().show()
    }

    /**
     * The package URI opens this app's own details page; NO_HISTORY keeps that page out of the
     * back stack once left, and EXCLUDE_FROM_RECENTS keeps it out of recents.
     */
    private fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory( Intent.CATEGORY_DEFAULT )
            data = Uri.parse( "package:$packageName" )
            addFlags( Intent.FLAG_ACTIVITY_NEW_TASK )
            addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY )
            addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS )
        }
        startActivity( intent )
    }

    /**
     * Yes opens the store listing through openPlayStoreListing; both buttons stop any speech
     * first.
     */
    private fun showRateAppDialog() {
        val rateAppDialog = AlertDialog.Builder( this )
        rateAppDialog.setTitle( R.string.rate_app_title )
        rateAppDialog.setMessage( R.string.rate_app_message )
        rateAppDialog.setPositiveButton( R.string.yes ) { _ , _ ->
            voiceHelpMessage.stopSpeech()
            openPlayStoreListing()
        }
        rateAppDialog.setNegativeButton( R.string.no ) { dialog , _ ->
            voiceHelpMessage.stopSpeech()
            dialog.dismiss()
        }
        rateAppDialog.create().show()
    }

    private fun getDeveloperLabel(): String {
        return getString( R.string.developer_label )
    }

    /**
     * The callback is always enabled, so the default back handling never runs and exitApp must
     * finish the activity itself.
     */
    private fun registerBackPressCallback() {
        onBackPressedDispatcher.addCallback( this , object : OnBackPressedCallback( true ) {
            override fun handleOnBackPressed() {
                exitApp()
            }
        } )
    }

    /**
     * Tries the store app's market scheme first; when no app handles it, the same package id is
     * opened as the store's web page in a browser.
     */
    private fun openPlayStoreListing() {
        try {
            startActivity( Intent(
                Intent.ACTION_VIEW , Uri.parse( "market://details?id=$packageName" )
            ).apply {
                addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK ) }
            )
        }
        catch ( _: ActivityNotFoundException ) {
            startActivity(
                Intent(
                Intent.ACTION_VIEW ,
                Uri.parse( "http://play.google.com/store/apps/details?id=$packageName" ) ) )
        }
    }

    private fun checkNetworkThenSendFeedback( view: View ) {
        // Feedback is sent whenever the network is connected with internet, GPS on or off;
        // otherwise the no-connection message is shown.
        if ( checkingNetworksAndGPSStatus.isNetworkConnected()
                                && checkingNetworksAndGPSStatus.isInternetAvailable() ) {
            sendFeedbackEmail( view )
        }
        else {
            Snackbar.make( findViewById(
                    android.R.id.content ) , R.string.no_network_connection , Snackbar.LENGTH_SHORT )
                    .show()
        }
    }

    /**
     * Builds the about content: the label, then the developer address as one clickable, underlined
     * span, then a newline, in the credits text view of the dialog's custom layout.
     */
    private fun appendDeveloperInfo( builder: AlertDialog.Builder ) {
        val coloredText = SpannableString( getString(
                R.string.developer_email ) )
        @SuppressLint( "InflateParams" )
        val dialogLayout: View = layoutInflater.inflate( R.layout.alert_dialog_with_credits_layout , null )
        builder.setView( dialogLayout )
        val alertDialogTextView: TextView = dialogLayout.findViewById( R.id.credits_text )
        alertDialogTextView.isClickable = true
        // ClickableSpan receives taps only through LinkMovementMethod; without it the address
        // would show but not respond.
        alertDialogTextView.movementMethod = LinkMovementMethod.getInstance()
        coloredText.setSpan(
            object : ClickableSpan() {
                override fun onClick( widget: View ) {
                    // The clicked span holds the address to write to
                    val spanned = alertDialogTextView.text as Spanned
                    val myStringEmail = arrayOf(
                        spanned.subSequence( spanned.getSpanStart( this ) , spanned.getSpanEnd( this ) ).toString() )
                    val intent = Intent( Intent.ACTION_SEND ).apply {
                        putExtra( Intent.EXTRA_EMAIL , myStringEmail )
                        putExtra( Intent.EXTRA_TEXT , "" )
                        putExtra(
                            Intent.EXTRA_SUBJECT , "Communication with \"UrLocFinder\"'s Developer" )
                        type = "message/rfc822"
                    }
                    this@InformationActivity.startActivity( intent )
                }
                override fun updateDrawState( ds: TextPaint ) {
                    super.updateDrawState( ds )
                    ds.isUnderlineText = true
                }
            } ,
            0 ,
            coloredText.length ,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE ,
        )
        alertDialogTextView.append( getDeveloperLabel() )
        alertDialogTextView.append( coloredText )
        alertDialogTextView.append( "\n" )
    }

    /**
     * The dialog is built only when storage differs from the snapshot; dismissing it without
     * choosing keeps the screen open.
     */
    private fun exitApp() {
        // Saving goes through closeScreen, which applies the switches to the services. Discarding
        // puts back the stored values the screen opened with; the no-change path only finishes.
        if ( SavedValuesModel.Companion.hasSettingsChanged( informationState, saveAndLoadProcess ) ) {
            val alertDialog = AlertDialog.Builder( this )
            alertDialog.setTitle( R.string.unsaved_changes_title )
            alertDialog.setMessage( R.string.unsaved_changes_message )
            alertDialog.setPositiveButton( R.string.save_changes ) { dialog , _ ->
                dialog.dismiss()
                closeScreen()
            }
            alertDialog.setNegativeButton( R.string.discard_changes ) { dialog , _ ->
                exitWithoutSaving( this , dialog )
            }
            alertDialog.create().show()
        }
        else {
            val intent = Intent().apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            this.finish()
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ) {
                overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    androidx.appcompat.R.anim.abc_fade_in,
                    0,
                )
            }
            else {
                @Suppress( "DEPRECATION" )
                overridePendingTransition( androidx.appcompat.R.anim.abc_fade_in , 0 )
            }
        }
    }

    /**
     * Rows write each change as it happens, so discarding means writing the nine snapshot values
     * back; services are not touched because closeScreen does not run.
     */
    private fun exitWithoutSaving(
        activity: InformationActivity,
        dialog: DialogInterface,
    ) {
        dialog.dismiss()
        // The rows stored each change as it was made: the values the screen opened with go back
        with( activity.informationState ) {
            activity.saveAndLoadProcess.saveBoolean( "emergency_message_location" , isEmergencyMessageLocationEnable )
            activity.saveAndLoadProcess.saveBoolean( "driving_method_key" , isDrivingTravelMethodChecked )
            activity.saveAndLoadProcess.saveBoolean( "bicycle_method_key" , isBicycleTravelMethodChecked )
            activity.saveAndLoadProcess.saveBoolean( "walking_method_key" , isWalkingTravelMethodChecked )
            activity.saveAndLoadProcess.saveBoolean( "manual_travel_method_key" , isManualTravelMethodChecked )
            activity.saveAndLoadProcess.saveBoolean( "reminder_notification_key" , isReminderWithNotification )
            activity.saveAndLoadProcess.saveBoolean( "auto_sms_key" , isSendAutoSms )
            activity.saveAndLoadProcess.saveInt( "seek_bar_manual_method_key" , seekBarProgress )
            activity.saveAndLoadProcess.saveString( "seek_bar_value_key" , seekBarValue )
        }
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        activity.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    androidx.appcompat.R.anim.abc_fade_in,
                    0,
                )
        }
        else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(androidx.appcompat.R.anim.abc_fade_in, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Speech stops whenever the screen leaves the foreground; the engine stays for its return.
        voiceHelpMessage.stopSpeech()
    }

    override fun onDestroy() {
        // The speech engine is released before the activity is torn down; onPause only stopped it.
        voiceHelpMessage.shutdown()
        super.onDestroy()
    }

    /**
     * Reads the notify switch row: checked schedules the daily job, unchecked cancels it. With no
     * such row nothing changes.
     */
    private fun updateNotificationService() {
        val switchItem = informationAdapter?.findByViewTypeAndTag(
            false,
            InformationViewType.SWITCH_VIEW_TYPE,
            InformationTag.NOTIFY_ME_TAG,
        )
        switchItem?.let {
            if ( it.isChecked ) {
                // A day is used both as initial delay and repeat interval.
                wakeUpBackgroundProcess.scheduleService(
                    AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY,
                    NotificationImportantInformationService::class.java,
                    false,
                )
            }
            else if ( !it.isChecked ) {
                wakeUpBackgroundProcess.cancelService(
                    NotificationImportantInformationService::class.java,
                )
            }
            else {
                Snackbar
                    .make(
                        findViewById(android.R.id.content),
                        R.string.service_update_failed,
                        Snackbar.LENGTH_SHORT,
                    ).show()
            }
        }
    }

    /**
     * Applies the emergency row when leaving with saved changes. Checked schedules the emergency
     * job with no initial delay at the travel method's interval, starts the service now, posts its
     * notification and schedules the hourly reminder; unchecked cancels both jobs and stops both
     * services.
     */
    private fun updateEmergencyService() {
        val emergencyItem = informationAdapter?.findByViewType(
                false,
                InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE,
            )
        emergencyItem?.let {
            val emergencyServiceIntent =
                Intent(
                    this,
                    EmergencyMessageLocationService::class.java,
                )
            val reminderServiceIntent =
                Intent(
                    this,
                    ReminderForEmergencyMessageLocation::class.java,
                )
            if ( it.isChecked ) {
                // The interval comes from the row's tag; a walking row, for example, repeats every
                // 300_000 ms.
                wakeUpBackgroundProcess.scheduleService(
                    0L,
                    getReminderIntervalMillis(emergencyItem),
                    EmergencyMessageLocationService::class.java,
                    true,
                )
                startService(emergencyServiceIntent)
                notificationProcess.postNotification(
                    getString(R.string.emergency_notification_text),
                    12,
                    false,
                )
                // The hourly reminder is scheduled only if not already scheduled,
                // so closing the screen again does not restart its timer.
                if (!wakeUpBackgroundProcess.isScheduled(
                        ReminderForEmergencyMessageLocation::class.java,
                    )
                ) {
                    wakeUpBackgroundProcess.scheduleService(
                        AlarmManager.INTERVAL_HOUR,
                        AlarmManager.INTERVAL_HOUR,
                        ReminderForEmergencyMessageLocation::class.java,
                        false,
                    )
                }
            } else if ( !it.isChecked ) {
                wakeUpBackgroundProcess.cancelService(
                    EmergencyMessageLocationService::class.java,
                )
                wakeUpBackgroundProcess.cancelService(
                    ReminderForEmergencyMessageLocation::class.java,
                )
                stopService(emergencyServiceIntent)
                stopService(reminderServiceIntent)
            } else {
                Snackbar.make(
                    findViewById(android.R.id.content),
                    R.string.service_update_failed,
                    Snackbar.LENGTH_SHORT,
                ).show()
            }
        }
    }

    /**
     * Maps the travel method to a repeat interval: driving 900_000 ms (15 minutes), bicycle
     * 600_000 ms (10 minutes), walking 300_000 ms (5 minutes). Manual uses the seek bar minutes
     * times 60_000, so 25 gives 1_500_000 ms. Any other tag shows a Snackbar and yields 0. The
     * multiplication is done in Int before toLong, so it stays exact only up to 35_791 minutes.
     */
    private fun getReminderIntervalMillis(item: InformationDataModel): Long {
        return when (item.informationTag) {
            InformationTag.DRIVING_METHOD_TAG -> 900_000
            InformationTag.BICYCLE_METHOD_TAG -> 600_000
            InformationTag.WALKING_METHOD_TAG -> 300_000
            InformationTag.MANUAL_METHOD_TAG -> {
                val minutes = item.seekBarValue
                when {
                    minutes == 5 || minutes == 10 || minutes == 15 || minutes == 20 ->
                        minutes * 60_000
                    minutes == 25 || minutes == 30 -> minutes * 60_000
                    minutes < 35 &&
                        minutes > 60 -> {
                        Snackbar
                            .make(
                                findViewById(android.R.id.content),
                                R.string.invalid_interval,
                                Snackbar.LENGTH_SHORT,
                            ).show()
                        0
                    }
                    else -> minutes * 60_000
                }
            }
            else -> {
                Snackbar
                    .make(
                        findViewById(android.R.id.content),
                        R.string.invalid_interval,
                        Snackbar.LENGTH_SHORT,
                    ).show()
                0
            }
        }.toLong()
    }

    /**
     * Stops speech, then either asks for READ_CONTACTS, whose handler opens the picker on grant,
     * or opens the picker directly.
     */
    override fun onContactAddRequested() {
        voiceHelpMessage.stopSpeech()
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            readContactsPermissionLauncher?.launch(Manifest.permission.READ_CONTACTS)
        } else if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val pickContact =
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI,
                )
            contactPickerLauncher?.launch(pickContact)
        }
    }

    override fun onContactDeleteRequested() {
        // Clearing both keys leaves no saved number, so the auto SMS choice will fall back until a
        // contact is picked again.
        saveAndLoadProcess.saveString("selected_name_from_contact_list", "")
        saveAndLoadProcess.saveString("selected_phone_number_from_contact_list", "")
        // With no number left, auto SMS falls back to reminder with notification, as when it is
        // chosen without a contact.
        SavedValuesModel.Companion.setReminderModeSettings(saveAndLoadProcess)
        val contactItem = informationAdapter?.findByViewTypeAndTag( true,
                InformationViewType.CONTACT_VIEW_TYPE,
                InformationTag.SELECTED_CONTACT_TAG,
            )
        // The row is emptied as well, so the list shows no contact.
        contactItem?.let {
            it.selectedContactName = ""
            it.selectedNumber = ""
        }
    }

    override fun onLongClick( informationTag: InformationTag , hardwareStatus: HardwareStatus ) {
        // The view model chooses the message from the tag, the row's hardware status and the
        // snapshot.
        viewModel.speakHelpMessage( voiceHelpMessage , informationState , informationTag , hardwareStatus )
    }

    /**
     * Typing a name stores it and turns device-name mode off, so the typed name replaces the
     * device name.
     */
    override fun onUserNameChanged( textValue: String ) {
        saveAndLoadProcess.saveBoolean( "device_name_key" , false )
        saveAndLoadProcess.saveString( "user_name_key" , textValue )
    }

    override fun onToggleChecked( isChecked: Boolean , informationTag: InformationTag ) {
        // Posted to the recycler's queue so the change runs after the current row callback returns
        // rather than while it is still running.
        binding.recycler.post { applySwitchTag(informationTag, this, isChecked) }
    }

    override fun onTagChecked( isChecked: Boolean, informationTag: InformationTag ) {
        binding.recycler.post { applyUserNameOrDataTag( informationTag , isChecked , this ) }
    }

    override fun onValueChanged( seekBarValueText: String , position: Int ) {
        saveAndLoadProcess.saveString( "seek_bar_value_key" , seekBarValueText )
        saveAndLoadProcess.saveInt( "seek_bar_manual_method_key" , position )
    }

    /**
     * With all four required permissions held, the choice is stored, announced from the stored
     * value and mirrored in the row. Otherwise it is stored off and the full request starts;
     * turning it on then goes through handleMultiplePermissionsResult and the background location
     * handler.
     */
    override fun onMethodChecked( isChecked: Boolean, informationTag: InformationTag ) {
        if ( ContextCompat.checkSelfPermission( this , Manifest.permission.READ_CONTACTS ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( this , Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( this , Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( this , Manifest.permission.SEND_SMS ) == PackageManager.PERMISSION_GRANTED ) {
            if ( ContextCompat.checkSelfPermission( this , Manifest.permission.READ_CONTACTS ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( this , Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( this , Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( this , Manifest.permission.SEND_SMS ) == PackageManager.PERMISSION_GRANTED ) {
                saveAndLoadProcess.saveBoolean( "emergency_message_location" , isChecked )
                Snackbar
                    .make(
                        findViewById(android.R.id.content),
                        if (saveAndLoadProcess.loadBoolean("emergency_message_location", false)) {
                                R.string.emergency_message_enabled
                            } else {
                            R.string.emergency_message_disabled
                        } , Snackbar.LENGTH_SHORT ).show()

                val item = informationAdapter?.findByViewType( true,
                    InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE ,
                )
                item?.isChecked =
                    saveAndLoadProcess.loadBoolean( "emergency_message_location" , false )
            }
        }
        else {
            // Stored off first, so a refused or abandoned request leaves the feature disabled.
            saveAndLoadProcess.saveBoolean( "emergency_message_location" , false )
            multiplePermissionsLauncher?.launch( requiredPermissions.toTypedArray() )
        }
    }

    override fun onMethodSelected( isChecked: Boolean, informationTag: InformationTag ) {
        // Posted like the other row callbacks, so storage and rows change after the current
        // callback returns.
        binding.recycler.post { applyMethodTag(informationTag, this) }
    }

    /**
     * Each travel tag applies its stored mode settings through SavedValuesModel and announces it;
     * the reminder and auto SMS tags also update the emergency row. The manual row is synced
     * afterwards for every tag.
     */
    private fun applyMethodTag( // Methods Check Box Options Listener
        informationTag: InformationTag,
        activity: InformationActivity,
    ) {
        when ( informationTag ) {
            InformationTag.DRIVING_METHOD_TAG -> {
                SavedValuesModel.Companion.setDrivingModeSettings( activity.saveAndLoadProcess )
                Snackbar
                    .make(
                        activity.findViewById( android.R.id.content ),
                        R.string.driving_method_selected,
                        Snackbar.LENGTH_SHORT,
                    ).show()
            }
            InformationTag.BICYCLE_METHOD_TAG -> {
                SavedValuesModel.Companion.setBicycleModeSettings( activity.saveAndLoadProcess )
                Snackbar
                    .make(
                        activity.findViewById( android.R.id.content ),
                        R.string.bicycle_method_selected,
                        Snackbar.LENGTH_SHORT,
                    ).show()
            }
            InformationTag.WALKING_METHOD_TAG -> {
                SavedValuesModel.Companion.setWalkingModeSettings( activity.saveAndLoadProcess )
                Snackbar
                    .make(
                        activity.findViewById( android.R.id.content ),
                        R.string.walking_method_selected,
                        Snackbar.LENGTH_SHORT,
                    ).show()
            }
            InformationTag.MANUAL_METHOD_TAG -> {
                SavedValuesModel.Companion.setManualModeSettings( activity.saveAndLoadProcess )
                Snackbar
                    .make(
                        activity.findViewById( android.R.id.content ),
                        R.string.manual_method_selected,
                        Snackbar.LENGTH_SHORT,
                    ).show()
            }
            InformationTag.REMINDER_WITH_NOTIFICATION_TAG -> {
                    SavedValuesModel.Companion.setReminderModeSettings( activity.saveAndLoadProcess )
                Snackbar
                        .make(
                                activity.findViewById( android.R.id.content ),
                                R.string.reminder_with_notification_selected,
                                Snackbar.LENGTH_SHORT,
                        ).show()
                val item = activity.informationAdapter?.findByViewType( true,
                        InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE,
                )
                // The emergency row's checkbox is cleared when reminder with notification is
                // chosen.
                item?.checkBoxValue = false
            }
            InformationTag.SEND_AUTO_SMS_TAG -> {
                val contactNumber = activity.saveAndLoadProcess.loadString( "selected_phone_number_from_contact_list" , "" )
                // Auto SMS needs a saved contact number, a ready SIM and airplane mode off.
                // Otherwise the choice falls back to reminder with notification.
                if ( !contactNumber.isNullOrEmpty() && ( activity.checkingSimStatusAndAirplaneMode.hasSimCard() && !activity.checkingSimStatusAndAirplaneMode.isAirplaneModeOn() ) ) {
                    Snackbar
                        .make(
                            activity.findViewById( android.R.id.content ),
                            R.string.auto_sms_enabled ,
                                Snackbar.LENGTH_SHORT ) .show()
                    // Stores the auto SMS settings only after the number, SIM and airplane mode
                    // checks have passed.
                    SavedValuesModel.Companion.setDefaultSmsSettings(activity.saveAndLoadProcess)
                }
                else {
                    Snackbar.make( activity.findViewById(
                            android.R.id.content ) , R.string.auto_sms_unavailable , Snackbar.LENGTH_SHORT ).show()
                    SavedValuesModel.Companion.setReminderModeSettings( activity.saveAndLoadProcess )
                }
                // The row shows the choice that was stored
                activity.informationAdapter?.findByViewType( true,
                    InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE
                )?.notificationTag = if ( activity.saveAndLoadProcess.loadBoolean( "auto_sms_key" , false ) ) InformationTag.SEND_AUTO_SMS_TAG else InformationTag.REMINDER_WITH_NOTIFICATION_TAG
            }
            else -> Unit
        }
        // Runs for every tag, so choosing another method also unchecks the manual row once its
        // stored flag changes.
        val manualMethodItem = activity.informationAdapter?.findByViewTypeAndTag( true,
            InformationViewType.SEEK_BAR_VIEW_TYPE,
            InformationTag.MANUAL_METHOD_TAG,
        )
        manualMethodItem?.isChecked = activity.saveAndLoadProcess.loadBoolean( "manual_travel_method_key" , false )
    }

    /**
     * Each switch tag writes its own stored key and nothing else; the notify and recent search
     * switches take effect in closeScreen, which reads the notify row and the recent search key.
     */
    private fun applySwitchTag( // Switch Options Listener
        informationTag: InformationTag,
        activity: InformationActivity,
        isChecked: Boolean,
    ) {
        when ( informationTag ) {

            InformationTag.OVERNIGHT_PHARMACIES_TAG ->
                activity.saveAndLoadProcess.saveBoolean( "pharmacies_key" , isChecked )

            InformationTag.VOICE_HELP_MESSAGE_MODE_TAG ->
                activity.saveAndLoadProcess.saveBoolean( "voice_help_message_mode_key" , isChecked )

            InformationTag.SPEAK_MODE_TAG ->
                activity.saveAndLoadProcess.saveBoolean( "speak_mode_key" , isChecked )

            InformationTag.NOTIFY_ME_TAG ->
                activity.saveAndLoadProcess.saveBoolean( "notify_me_key" , isChecked )

            InformationTag.REMEMBER_THE_APP_TAG ->
                activity.saveAndLoadProcess.saveBoolean( "remember_notification_key" , isChecked )

            InformationTag.RECENT_SEARCH_TAG ->
                activity.saveAndLoadProcess.saveBoolean( "recent_search_key" , isChecked )

            else -> Unit
                                                }
    }

    /**
     * The user name tag swaps between the device name and an empty name and records which mode is
     * on; the more data tag stores its flag and mirrors it on the emergency row.
     */
    private fun applyUserNameOrDataTag( // User Name or Reminder Options Listener
        informationTag: InformationTag ,
        isChecked: Boolean,
        activity: InformationActivity,
    ) {
        when ( informationTag ) {
            InformationTag.USER_NAME_TAG -> {
                val deviceName = if ( isChecked ) {
                    // When checked the name is read from the system's global device name setting,
                    // and the same value is stored and shown in the row.
                    Settings.Global.getString( activity.contentResolver , Settings.Global.DEVICE_NAME )
                }
                else { "" }
                activity.saveAndLoadProcess.saveString( "user_name_key" , deviceName )
                activity.informationAdapter
                    ?.findByViewTypeAndTag( true,
                        InformationViewType.USER_NAME_OR_DEVICE_NAME_VIEW_TYPE ,
                        InformationTag.USER_NAME_TAG,
                    )
                    ?.apply {
                        userName = deviceName
                        isSelected = isChecked
                    }
                // Stored after the row update, so device-name mode matches the box that was just
                // toggled.
                activity.saveAndLoadProcess.saveBoolean( "device_name_key" , isChecked )
            }
            InformationTag.SEND_MORE_DATA_TAG -> {
                // The flag is stored first, then copied to the emergency row's checkbox value.
                activity.saveAndLoadProcess.saveBoolean( "more_data_key" , isChecked )
                activity.informationAdapter?.findByViewType( false,
                    InformationViewType.EMERGENCY_MESSAGE_LOCATION_VIEW_TYPE
                )?.checkBoxValue = isChecked
            }
            else -> Unit
        }
    }
}

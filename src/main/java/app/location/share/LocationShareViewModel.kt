/*
 * Turns a location (coordinates, optional street, town and country, and an optional name) into one
 * localized text that ends with a maps link, then sends it to one of four outputs: the clipboard,
 * email, an MMS/SMS intent, or a plain-text share. Each output method builds one of four layouts,
 * chosen by whether the method is GPS or NETWORK and whether the name is empty. Any other method
 * value, including null, produces nothing. Both lateinit helpers must be assigned before the
 * matching methods run. sendToFlow is separate: it converts a message to a list off the main
 * thread and republishes it on events.
 */
package app.location.share

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lorbeto.ClipboardToastHelper
import app.message.MessageList
import app.res.StringIds
import app.sms.SmsSender
import com.map.nicos.mymap.main_map_activity.MapsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class LocationShareViewModel : ViewModel() {

    /**
     * Only shareLocation uses this helper. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var variousProcesses: ClipboardToastHelper
    /**
     * This helper backs sendLocationMessage, sendLocationMms and sendLocationAsText, so it must be
     * set before any of them is called.
     */
    lateinit var messageProcess: SmsSender
    /**
     * Created with default arguments, so it has no replay and no extra buffer. emit suspends until
     * every current subscriber has taken the value, and a value emitted while nobody is collecting
     * is lost.
     */
    val events = MutableSharedFlow<List<String>>()

    /**
     * The coordinates go into the query as given, with no encoding or validation. For example,
     * "37.98" and "23.72" give q=37.98,23.72.
     */
    private fun buildMapsUri(latitude: String, longitude: String) =
        Uri.parse("https://maps.google.com/maps?q=$latitude,$longitude")

    fun shareLocation(
        context: Context,
        method: MapsActivity.LocationMethod?,
        street: String,
        town: String,
        country: String,
        latitude: String,
        longitude: String,
        fullName: String
    ) {
        val uri = buildMapsUri(latitude, longitude)

        // A null method fails both equality checks, so the call returns without touching the
        // clipboard.
        if (method == MapsActivity.LocationMethod.GPS_METHOD) {
            // copy to clipboard
            if (fullName.isNotEmpty()) {
                // The GPS layout has no address part: intro, "(lat, lon)", name label, name, link
                // label, link. The parts are joined with no added space after ")", so any spacing
                // must come from the string resources.
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        context.getString(StringIds.nameLabel) + fullName + context.getString(StringIds.mapLinkLabel) + uri
                variousProcesses.copyToClipboard(locationText)
            } else {
                // The parentheses do not change the result. This is the same text as the named
                // variant without the name label and name.
                val locationText: String = (context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        context.getString(StringIds.mapLinkLabel)) + uri
                variousProcesses.copyToClipboard(locationText)
            }

        } else if (method == MapsActivity.LocationMethod.NETWORK_METHOD) {
            // copy to clipboard
            if (fullName.isNotEmpty()) {
                // The NETWORK layout inserts ", street <connector> town, <country label> country"
                // after the coordinates. Street "Main" and town "Oak" give ", Main <connector>
                // Oak, ...". Empty address fields still leave their separators in the text.
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        ", " + street + " " + context.getString(StringIds.streetConnector) +
                        " " + town + ", " + context.getString(StringIds.countryLabel) + " " + country +
                        context.getString(StringIds.nameLabel) + fullName + context.getString(StringIds.mapLinkLabel) + uri
                variousProcesses.copyToClipboard(locationText)
            } else {
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        ", " + street + " " + context.getString(StringIds.streetConnector) +
                        " " + town + ", " + context.getString(StringIds.countryLabel) + " " + country +
                        context.getString(StringIds.mapLinkLabel) + uri
                variousProcesses.copyToClipboard(locationText)
            }
        }
    }

    /**
     * Builds the list for [message] on the default dispatcher and
     * republishes it on [events].
     */
    fun sendToFlow(message: String): Job {
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared. The
        // returned Job lets the caller cancel the job or wait for it.
        return viewModelScope.launch {
            // flowOn(Dispatchers.Default) moves only this upstream block, the MessageList.from
            // call, off the collector's dispatcher. The collect and events.emit still run on
            // viewModelScope's dispatcher.
            flow {
                emit(MessageList.from(message))
            }.flowOn(Dispatchers.Default)
                .collect { list -> events.emit(list) }
        }
    }

    fun sendLocationMessage(
        context: Context,
        method: MapsActivity.LocationMethod?,
        street: String,
        town: String,
        country: String,
        latitude: String,
        longitude: String,
        fullName: String
    ) {
        val uri = buildMapsUri(latitude, longitude)

        // Same branching as shareLocation, but the result goes to sendEmail together with the
        // context.
        if (method == MapsActivity.LocationMethod.GPS_METHOD) {
            if (fullName.isNotEmpty()) {
                // Unlike the clipboard and plain-text GPS variants, this one puts a space after
                // the closing ")". The email and MMS texts can therefore differ from the copied
                // text by one space.
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ") " +
                        context.getString(StringIds.nameLabel) + fullName + context.getString(StringIds.mapLinkLabel) + uri
                messageProcess.sendEmail(context, locationText)
            } else {
                // The unnamed GPS email variant also keeps the space after ")".
                val locationText: String = (context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ") " +
                        context.getString(StringIds.mapLinkLabel)) + uri
                messageProcess.sendEmail(context, locationText)
            }

        } else if (method == MapsActivity.LocationMethod.NETWORK_METHOD) {
            if (fullName.isNotEmpty()) {
                // The NETWORK email text matches the clipboard NETWORK text character for
                // character.
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        ", " + street + " " + context.getString(StringIds.streetConnector) +
                        " " + town + ", " + context.getString(StringIds.countryLabel) + " " + country +
                        context.getString(StringIds.nameLabel) + fullName + context.getString(StringIds.mapLinkLabel) + uri
                messageProcess.sendEmail(context, locationText)
            } else {
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        ", " + street + " " + context.getString(StringIds.streetConnector) +
                        " " + town + ", " + context.getString(StringIds.countryLabel) + " " + country +
                        context.getString(StringIds.mapLinkLabel) + uri
                messageProcess.sendEmail(context, locationText)
            }
        }
    }

    fun sendLocationMms(
        context: Context,
        method: MapsActivity.LocationMethod?,
        street: String,
        town: String,
        country: String,
        latitude: String,
        longitude: String,
        fullName: String
    ) {
        val uri = buildMapsUri(latitude, longitude)

        // MMS path: the same four layouts, handed to sendSmsIntent instead of email.
        if (method == MapsActivity.LocationMethod.GPS_METHOD) {
            if (fullName.isNotEmpty()) {
                // The GPS variants here also have the space after ")", the same as the email
                // texts.
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ") " +
                        context.getString(StringIds.nameLabel) + fullName + context.getString(StringIds.mapLinkLabel) + uri
                // Each branch passes the same MIME type string and false. Only the text differs
                // between branches.
                messageProcess.sendSmsIntent(locationText, "vnd.android-dir/mms-sms", false)
            } else {
                val locationText: String = (context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ") " +
                        context.getString(StringIds.mapLinkLabel)) + uri
                messageProcess.sendSmsIntent(locationText, "vnd.android-dir/mms-sms", false)
            }

        } else if (method == MapsActivity.LocationMethod.NETWORK_METHOD) {
            if (fullName.isNotEmpty()) {
                // The NETWORK MMS text matches the email and clipboard NETWORK texts.
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        ", " + street + " " + context.getString(StringIds.streetConnector) +
                        " " + town + ", " + context.getString(StringIds.countryLabel) + " " + country +
                        context.getString(StringIds.nameLabel) + fullName + context.getString(StringIds.mapLinkLabel) + uri
                messageProcess.sendSmsIntent(locationText, "vnd.android-dir/mms-sms", false)
            } else {
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        ", " + street + " " + context.getString(StringIds.streetConnector) +
                        " " + town + ", " + context.getString(StringIds.countryLabel) + " " + country +
                        context.getString(StringIds.mapLinkLabel) + uri
                messageProcess.sendSmsIntent(locationText, "vnd.android-dir/mms-sms", false)
            }
        }
    }

    fun sendLocationAsText(
        context: Context,
        method: MapsActivity.LocationMethod?,
        street: String,
        town: String,
        country: String,
        latitude: String,
        longitude: String,
        fullName: String
    ) {
        val uri = buildMapsUri(latitude, longitude)

        // Plain-text share path. Its GPS layout matches shareLocation, with no space after ")".
        if (method == MapsActivity.LocationMethod.GPS_METHOD) {
            if (fullName.isNotEmpty()) {
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        context.getString(StringIds.nameLabel) + fullName + context.getString(StringIds.mapLinkLabel) + uri
                // Shared as "text/plain" with the context, so the receiver gets the text only,
                // with the link embedded in it.
                messageProcess.shareText(context, locationText, "text/plain")
            } else {
                val locationText: String = (context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        context.getString(StringIds.mapLinkLabel)) + uri
                messageProcess.shareText(context, locationText, "text/plain")
            }

        } else if (method == MapsActivity.LocationMethod.NETWORK_METHOD) {
            if (fullName.isNotEmpty()) {
                // A NETWORK method with a name gives the full address layout plus the name.
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        ", " + street + " " + context.getString(StringIds.streetConnector) +
                        " " + town + ", " + context.getString(StringIds.countryLabel) + " " + country +
                        context.getString(StringIds.nameLabel) + fullName + context.getString(StringIds.mapLinkLabel) + uri
                messageProcess.shareText(context, locationText, "text/plain")
            } else {
                // Without a name, the name label is dropped as well, not left empty, so the link
                // label follows the country directly.
                val locationText: String = context.getString(StringIds.locationIntro) + "(" + latitude + ", " + longitude + ")" +
                        ", " + street + " " + context.getString(StringIds.streetConnector) +
                        " " + town + ", " + context.getString(StringIds.countryLabel) + " " + country +
                        context.getString(StringIds.mapLinkLabel) + uri
                messageProcess.shareText(context, locationText, "text/plain")
            }
        }
    }

}

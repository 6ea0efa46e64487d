/*
 * init must run before speech can work. It stores the helpers, reads the stored flag, releases any
 * earlier engine and, only when the flag is on, creates a TextToSpeech engine whose callback
 * reports failure by toast. Speak and stop calls do nothing while the flag is off or no engine
 * exists. vibrate looks up the system vibrator on each call and pulses only when the flag is on.
 */
package app.lorbeto

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.speech.tts.TextToSpeech
import android.widget.Toast
import app.R
import java.util.Locale
import storage.SaveAndLoadProcess

/**
 * Voice guidance (text-to-speech) and vibration feedback, both enabled by the stored
 * voice help setting.
 */

class VoiceFeedback (private val context: Context){
	private var tts: TextToSpeech? = null
	private var voiceHelpEnabled = false
	private var vibrator: Vibrator? = null
	private lateinit var saveAndLoadProcess: SaveAndLoadProcess
	private lateinit var feedbackHelper: ClipboardToastHelper


	private fun loadVoiceSetting() {
		// Passes the current flag as the second argument; that is false before the first init.
		voiceHelpEnabled =
			saveAndLoadProcess.loadBoolean("voice_help_message_mode_key", voiceHelpEnabled)
	}
	
	//Text-to-speech initialization callback
	private fun onTtsInit(voiceFeedback: VoiceFeedback, variousProcesses: ClipboardToastHelper, status: Int) {
		// Any status other than ERROR counts as ready. On ERROR a short toast reports the service
		// as unavailable.
		if (status != TextToSpeech.ERROR) {
			val languageUs = voiceFeedback.tts?.isLanguageAvailable(Locale.US)
			val languageUK = voiceFeedback.tts?.isLanguageAvailable(Locale.UK)
		} else {
			variousProcesses.
			showResourceToastWithIcon(R.string.temporarily_unavailable, Toast.LENGTH_SHORT)
		}
	}

	fun init (
		variousProcesses: ClipboardToastHelper,
		saveAndLoadProcess: SaveAndLoadProcess) {

		feedbackHelper = variousProcesses
		this.saveAndLoadProcess = saveAndLoadProcess
		loadVoiceSetting()
		// A repeated init releases the engine it made before
		shutdown()

		if (this.voiceHelpEnabled) {
			tts = TextToSpeech(context) { status-> onTtsInit(this, variousProcesses, status) }
		}
	}
	
	//Stop spoken guidance
	fun stopSpeech() {
		if (this.voiceHelpEnabled) {
			tts?.stop()
		}
	}
	
	//Enqueue spoken guidance
	fun speakTextQueued(text: String) {
		if (this.voiceHelpEnabled) {
			// QUEUE_ADD plays this after anything already queued, with an empty utterance id.
			tts?.speak(text, TextToSpeech.QUEUE_ADD, null, "")
		}
	}
	
	//Immediate spoken guidance
	fun speakTextNow(text: String) {
		if (this.voiceHelpEnabled) {
			// QUEUE_FLUSH drops queued and current speech before speaking this.
			tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")
		}
	}
	
	//Release the speech engine; speech stays off until init runs again
	fun shutdown() {
		tts?.shutdown()
		tts = null
	}
	
	//Vibration Feedback System
	fun vibrate() {
		// From API 31 the vibrator comes from VibratorManager; earlier versions use the older
		// vibrator service.
		vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			val vibratorManager = context.getSystemService(
				Context.VIBRATOR_MANAGER_SERVICE
			) as VibratorManager
			vibratorManager.defaultVibrator
		} else {
			@Suppress("DEPRECATION")
			context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
		}
		if (this.voiceHelpEnabled && vibrator != null) {
			// A single 30 ms pulse at the default amplitude.
			vibrator!!.vibrate(
				VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE)
			)
		}
	}
}

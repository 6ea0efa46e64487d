/*
 * Builds VoiceFeedback with a real settings store and clipboard helper. Through the TextToSpeech
 * and Vibrator shadows, it checks that speech and vibration happen only when voice help is saved
 * as on, and that an engine init error shows a toast.
 */
package app.lorbeto

import android.content.Context
import android.os.Vibrator
import android.speech.tts.TextToSpeech.*
import androidx.test.core.app.ApplicationProvider
import app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import storage.SaveAndLoadProcess

@RunWith(RobolectricTestRunner::class)
class VoiceFeedbackTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val vib get() = shadowOf(ctx.getSystemService(Vibrator::class.java))
    /**
     * A getter, so each read picks up the latest engine created; null means no engine was made.
     */
    private val tts get() = ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it) }

    private fun voice(on: Boolean) = VoiceFeedback(ctx).apply {
        val sp = SaveAndLoadProcess(ctx)
        // Only the on case writes the key; the off case relies on the key being absent.
        if (on) sp.saveBoolean("voice_help_message_mode_key", true)
        init(ClipboardToastHelper(ctx), sp)
    }

    @Test
    fun enabledVoiceSpeaksStopsVibratesAndReportsInitError() {
        val v = voice(true)
        v.speakTextNow("now")
        // speakTextNow uses QUEUE_FLUSH, which drops anything queued, while speakTextQueued
        // appends with QUEUE_ADD.
        assertEquals("now" to QUEUE_FLUSH, tts!!.run { lastSpokenText to queueMode })
        v.speakTextQueued("later")
        assertEquals("later" to QUEUE_ADD, tts!!.run { lastSpokenText to queueMode })
        v.stopSpeech()
        assertTrue(tts!!.isStopped)
        v.vibrate()
        // One call to vibrate gives a 30 ms pulse.
        assertEquals(30L, vib.milliseconds)
        // Firing the engine's init listener with ERROR shows the temporarily-unavailable toast.
        tts!!.onInitListener.onInit(ERROR)
        assertEquals(ctx.getString(R.string.temporarily_unavailable), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun voiceOffByDefaultMakesNoEngineAndNoVibration() {
        voice(false).run { speakTextNow("x"); vibrate() }
        // With voice off, no engine is created at all, and vibrate does nothing.
        assertNull(tts)
        assertFalse(vib.isVibrating)
    }
}

/*
 * Tests the manual screen. It checks the title, the text with its linked body and version line,
 * and the up and back exits with their fade. It also checks voice help. The stored
 * "voice_help_message_mode_key" flag decides whether a long press on the text reads nineteen help
 * texts through TextToSpeech. It is saved before each screen is built. Leaving the screen stops
 * the speech, and destroying it shuts the engine down.
 */
package com.map.nicos.mymap.manual_of_application_activity

import android.content.Context
import android.speech.tts.TextToSpeech
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringIds
import com.map.nicos.mymap.R
import com.map.nicos.mymap.main_map_activity.MapsScreen
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import storage.SaveAndLoadProcess

@RunWith(RobolectricTestRunner::class)
class ManualOfApplicationActivityTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The flag is saved before setup so the screen reads it while being built; let drops
     * saveBoolean's result.
     */
    private fun open(voiceHelp: Boolean) = SaveAndLoadProcess(ctx).saveBoolean("voice_help_message_mode_key", voiceHelp)
        .let { Robolectric.buildActivity(ManualOfApplicationActivity::class.java).setup() }

    /**
     * The help texts in the order they must be spoken.
     */
    private val helpTexts = listOf(StringIds.manualVoiceHelp1, StringIds.manualVoiceHelp2, StringIds.manualVoiceHelp3,
        StringIds.manualVoiceHelp4, StringIds.manualVoiceHelp5, StringIds.manualVoiceHelp6, StringIds.manualVoiceHelp7,
        StringIds.manualVoiceHelp8, StringIds.manualVoiceHelp9, StringIds.manualVoiceHelp10, StringIds.manualVoiceHelp11,
        StringIds.manualVoiceHelp12, StringIds.manualVoiceHelp13, StringIds.manualVoiceHelp14, StringIds.manualVoiceHelp15,
        StringIds.manualVoiceHelp16, StringIds.manualVoiceHelp17, StringIds.manualVoiceHelp18, StringIds.manualVoiceHelp19)

    @Test
    fun textHoldsIntroLinkedBodyAndVersionLine() {
        val activity = open(false).get()
        val text = activity.findViewById<TextView>(R.id.manual_text)
        assertEquals(ctx.getString(StringIds.manualTitle), activity.title)
        // The intro and its ending are joined with nothing between them.
        assertTrue(text.text.startsWith(ctx.getString(StringIds.manualIntro) + ctx.getString(StringIds.manualIntroEnd)))
        // The text ends with the version label, a space, the version number and a dashed rule.
        assertTrue(text.text.endsWith(ctx.getString(StringIds.versionLabel) + " 2.1.4 -----------"))
        // The body keeps its links, and they can be followed
        assertTrue((text.text as Spanned).getSpans(0, text.length(), URLSpan::class.java).isNotEmpty())
        assertTrue(text.movementMethod is LinkMovementMethod)
    }

    @Test
    fun voiceHelpOnLongPressReadsNineteenTextsInOrderAndLeavingStops() {
        val controller = open(true)
        // true means the long press was handled.
        assertTrue(controller.get().findViewById<TextView>(R.id.manual_text).performLongClick())
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(helpTexts.map(ctx::getString), tts.spokenTextList)
        // Queued rather than flushed, so each text waits for the one before.
        assertEquals(TextToSpeech.QUEUE_ADD, tts.queueMode)
        controller.pause()
        // Pausing is enough to stop the speech.
        assertTrue(tts.isStopped)
        controller.stop().destroy()
        // Only destroying shuts the engine down.
        assertTrue(tts.isShutdown)
    }

    @Test
    fun voiceHelpOffLongPressSpeaksNothing() {
        // With voice help off the long press is not handled and no engine is ever created.
        assertFalse(open(false).get().findViewById<TextView>(R.id.manual_text).performLongClick())
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
    }

    @Test
    fun mapScreenMenuOpensManual() {
        val map = MapsScreen.start().get()
        assertTrue(shadowOf(map).clickMenuItem(R.id.maps_manual))
        assertEquals(ManualOfApplicationActivity::class.java.name, shadowOf(map).nextStartedActivity.component?.className)
        // Its loops would otherwise post into later tests
        MapsScreen.finishAll()
    }

    @Test
    fun upAndBackFinishWithFade() {
        val up = open(false).get()
        // The home item is the action bar's up button.
        assertTrue(shadowOf(up).clickMenuItem(android.R.id.home))
        assertTrue(up.isFinishing)
        val back = open(false).get()
        back.onBackPressedDispatcher.onBackPressed()
        assertTrue(back.isFinishing)
        for (a in listOf(up, back)) {
            // Both exits use fade_in as the enter animation of the close transition.
            assertEquals(R.anim.fade_in, shadowOf(a).getOverriddenActivityTransition(android.app.Activity.OVERRIDE_TRANSITION_CLOSE)?.enterAnim)
        }
    }
}

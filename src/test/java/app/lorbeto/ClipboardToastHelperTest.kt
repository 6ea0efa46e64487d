/*
 * Checks that ClipboardToastHelper puts text on the system clipboard and shows toasts from a
 * string or a string resource with the given duration, reading them back through ShadowToast.
 */
package app.lorbeto

import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast.*
import androidx.test.core.app.ApplicationProvider
import app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast.*

@RunWith(RobolectricTestRunner::class)
class ClipboardToastHelperTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val h = ClipboardToastHelper(ctx)

    @Test
    fun copyPutsTextOnClipboard() {
        h.copyToClipboard("lat 35.1")
        assertEquals("lat 35.1", ctx.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun toastsShowTextOrResourceWithDuration() {
        h.showStringToast("hi", LENGTH_LONG)
        // Pairing the text with the duration checks both in one assertion; the duration is checked
        // only for the string toast.
        assertEquals("hi" to LENGTH_LONG, getTextOfLatestToast() to getLatestToast().duration)
        h.showResourceToast(R.string.temporarily_unavailable, LENGTH_SHORT)
        // The resource is resolved against the same context, so the expected text matches in any
        // locale.
        assertEquals(ctx.getString(R.string.temporarily_unavailable), getTextOfLatestToast())
    }
}

/*
 * Checks that SaveAndLoadProcess writes to the app's default shared preferences, so that a second
 * instance and PreferenceManager both read its values, and that missing keys give defaults.
 */
package storage

import android.content.Context
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaveAndLoadProcessTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun valuesPersistToTheDefaultPreferencesFileAndMissingKeysGiveDefaults() {
        SaveAndLoadProcess(ctx).run { putBoolean("b", true); saveInt("i", 7); saveString("s", "x") }
        val p = SaveAndLoadProcess(ctx)
        assertTrue(p.getBoolean("b", false))
        assertEquals(7, p.loadInt("i", 0))
        assertEquals("x", SaveAndLoadProcess.`getString$default`(p, "s", null, 2, null))
        assertEquals("x", PreferenceManager.getDefaultSharedPreferences(ctx).getString("s", null))
        // For a missing key, loadString gives null while getString with its default gives an empty
        // string.
        assertNull(p.loadString("none"))
        assertEquals("", SaveAndLoadProcess.`getString$default`(p, "none", null, 2, null))
    }
}

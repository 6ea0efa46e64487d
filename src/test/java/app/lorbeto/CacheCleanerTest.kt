/*
 * Writes files into the app's internal cache, external cache and data directories, then checks the
 * sizes CacheCleaner reports and what each clear call removes. Every call returns a flow, and only
 * its first value is read.
 */
package app.lorbeto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheCleanerTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val cleaner = CacheCleaner(ctx)

    /**
     * Creates any missing parent folders, so a name such as d/e/f builds a nested tree.
     */
    private fun put(dir: File, name: String, size: Int) = File(dir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Test
    fun sizesSumTopLevelCacheEntriesPlusDataEntriesOutsideLibAndCache() = runBlocking {
        // Sizes are taken before writing and compared as differences, so files already present
        // don't affect the result.
        val cache0 = cleaner.cacheSize().first()
        val all0 = cleaner.cacheAndDataSize().first()
        put(ctx.cacheDir, "a", 100)
        put(ctx.externalCacheDir!!, "b", 50)
        val data = ctx.cacheDir.parentFile!!
        put(data, "blob", 70)
        put(data, "lib", 1000)
        assertEquals(cache0 + 150, cleaner.cacheSize().first())
        // The cache entries give 100 + 50 = 150. The data directory adds blob's 70 but neither
        // lib's 1000 nor the cache folder a second time, so the total is 220.
        assertEquals(all0 + 220, cleaner.cacheAndDataSize().first())
    }

    @Test
    fun clearsEmptyNestedCachesAndKeepsLibInDataDir() = runBlocking {
        // Nothing there counts as cleared
        assertTrue(cleaner.clearCacheDir().first())
        put(ctx.cacheDir, "d/e/f", 5)
        put(ctx.externalCacheDir!!, "g/h", 5)
        // Nested folders are removed as well as files, so both cache directories end up empty.
        assertTrue(cleaner.clearCacheDir().first())
        assertTrue(cleaner.clearExternalCache().first())
        assertEquals(0, ctx.cacheDir.list()!!.size + ctx.externalCacheDir!!.list()!!.size)
        val data = ctx.cacheDir.parentFile!!
        put(data, "lib/x.so", 5)
        put(data, "files/y", 5)
        // Clearing the data directory keeps only lib; files and the emptied cache folder are
        // removed.
        assertTrue(cleaner.clearParentCache().first())
        assertArrayEquals(arrayOf("lib"), data.list())
    }
}

/*
 * Measures and deletes the app's cache and data directories. Each operation is a cold Flow that
 * emits one value and does its file work on Dispatchers.IO. The size flows add up the lengths of
 * top-level entries, and cacheAndDataSize passes cacheSize through CacheSizeReporter to add the
 * data directory's entries. The clear flows hand each unprotected child to the recursive
 * deleteFile and combine its results.
 */
package app.lorbeto

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CacheCleaner(internal val context: Context) {
    // Get tool cache size.
    fun cacheSize(): Flow<Long> = flow {
        // Only direct children are summed, each by File.length(), so subdirectory contents are not
        // walked. A null listFiles() counts as 0.
        var totalSize = 0L

        // Get app's internal cache directory.
        val internalCache = context.cacheDir
        if (internalCache != null)
            totalSize += internalCache.listFiles()?.sumOf {
                file -> file.length()
            } ?: 0L

        // Get app's external cache directory.
        val externalCache = context.externalCacheDir
        if (externalCache != null) {
            totalSize += externalCache.listFiles()?.sumOf {
                file -> file.length()
            } ?: 0L
        }

        emit(totalSize) // In bytes
    }.flowOn(Dispatchers.IO)

    // Get cache size plus the size of the app's data directory entries.
    fun cacheAndDataSize(): Flow<Long> = flow {
        // The CacheSizeReporter wraps this collector and re-emits the cache size plus the data
        // entries. For example, 4096 cache bytes and 1000 data bytes emit 5096.
        cacheSize().collect(CacheSizeReporter(this@CacheCleaner, this))
    }.flowOn(Dispatchers.IO)

    // Clear internal cache.
    fun clearCacheDir(): Flow<Boolean> = flow {
        // True when every entry there was went, so a missing or empty directory emits true.
        var result = true
        val cacheDir = context.cacheDir
        if (cacheDir != null && cacheDir.exists())
            if (cacheDir.list() != null) {
                val children = cacheDir.list()
                if (children != null)
                    for (childName in children)
                        if (childName != "lib" &&
                                childName != "files" &&
                                    childName != "shared_prefs") {
                            // deleteFile runs before the && so every child is attempted even after
                            // a failure. Any single failure leaves the result false.
                            result = deleteFile(File(cacheDir, childName)) && result
                        }
            }
        emit(result)
    }.flowOn(Dispatchers.IO)

    // Clear external cache.
    fun clearExternalCache(): Flow<Boolean> = flow {
        var result = true
        val parent = context.externalCacheDir
        if (parent != null && parent.exists()) {
            val children = parent.list()
            if (children != null)
                for (childName in children)
                    if (childName != "lib" &&
                            childName != "files" &&
                                childName != "shared_prefs") {
                        result = deleteFile(File(parent, childName)) && result
                    }
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    // Clear app's parent cache.
    fun clearParentCache(): Flow<Boolean> = flow {
        // Each deleted entry overwrites this value, so the flow emits the last entry's outcome. It
        // emits false when the directory is missing or nothing but lib is in it.
        var result = false
        var parent: File? = null
        val cacheDir = context.cacheDir
        val path = cacheDir?.parent
        if (cacheDir != null && path != null)
            parent = File(path)
        if (parent != null && parent.exists()) {
            val children = parent.list()
            if (children != null)
                for (file in children) {
                    // Only lib is kept here; cache, files and shared_prefs are deleted too.
                    if (file != "lib") {
                        result = deleteFile(File(parent, file))
                    }
                }
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /**
     * Deletes depth-first, children before their directory: dir/sub/b.txt, then dir/sub, then dir.
     * It returns false at the first failed child and leaves later siblings and the directory in
     * place. A null or non-existent path returns false.
     */
    private fun deleteFile(file: File?): Boolean {
        if (file != null && file.isDirectory) {
            val children = file.list()
            if (children != null) {
                for (child in children) {
                    val success = deleteFile(File(file, child))
                    if (!success)
                        return false
                }
            }
            return file.delete()
        }
        else if (file != null && file.isFile) {
            return file.delete()
        }
        return false
    }
}

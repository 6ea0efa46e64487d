package app.lorbeto

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

// Collector that adds the size of the app's data directory entries (other than lib and cache)
// to each received cache size and emits the sum.
internal class CacheSizeReporter(
    private val cleaner: CacheCleaner,
    private val collector: FlowCollector<Long>
) : FlowCollector<Long> {
    /**
     * Runs once per upstream value and lists the directory afresh each time. Only top-level
     * entries are counted.
     */
    override suspend fun emit(value: Long) {
        val context = cleaner.context
        // With no cacheDir or parent, dataDirSize stays 0 and the cache size passes through unchanged.
        val parentDir = context.cacheDir?.parent?.let(::File)

        var dataDirSize = 0L
        parentDir?.listFiles()?.forEach { file ->
            if (file.name != "lib" && file.name != "cache") {
                dataDirSize += file.length()
            }
        }
        collector.emit(value + dataDirSize)
    }
}

/*
 * Signals the launcher screen through a conflated channel: load posts a token, and loadedEvents
 * exposes the channel as a flow in which each token is consumed once.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** The launcher screen's state: tells the screen when it may decide what to show. */
class MainViewModel : ViewModel() {
    // Each load is handed to one collector only, so a screen resumed twice decides once per load
    private val loaded = Channel<Unit>(Channel.CONFLATED)

    fun load() {
        // trySend never suspends, and with CONFLATED a second load before collection replaces the
        // first, so two quick loads can give a single event.
        loaded.trySend(Unit)
    }

    fun loadedEvents(): Flow<Unit> = loaded.receiveAsFlow()
}

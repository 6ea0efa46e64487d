/*
 * Runs timed coroutine loops that push ticks and alerts to observers through shared flows, and
 * reads and writes recent searches in the Room database. Each public method launches a coroutine
 * in viewModelScope and returns its Job, so the caller can cancel it, and every loop stops when
 * the ViewModel is cleared. The two lateinit fields are set from outside and must be assigned
 * before any method that reads them runs.
 */
package com.map.nicos.mymap.main_map_activity

import android.database.Cursor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.BatteryAndChargingStatus
import com.map.nicos.mymap.database.MyRoomDatabase
import com.map.nicos.mymap.database.entities.RecentSearchEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class MainMapViewModel : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the
     * caller must set it before calling the search methods.
     */
    lateinit var myRoomDatabase: MyRoomDatabase
    lateinit var batteryAndChargingStatus: BatteryAndChargingStatus

    /**
     * These flows have no replay, so a value emitted while nothing is collecting is lost rather
     * than delivered later.
     */
    val refreshTrigger = MutableSharedFlow<Boolean>()
    val statusRefreshTrigger = MutableSharedFlow<Boolean>()
    val elapsedMinutes = MutableSharedFlow<Float>()
    val lowBatteryTrigger = MutableSharedFlow<Boolean>()
    val chargingRefreshTrigger = MutableSharedFlow<Boolean>()
    val batteryLevelFlow = MutableSharedFlow<Boolean>()
    val recentSearchCountFlow = MutableSharedFlow<Int>()
    val recentSearchesFlow = MutableSharedFlow<Cursor>()




    /**
     * Emits a tick at once and then every 50 seconds until the returned Job or the scope is
     * cancelled.
     */
    fun startStatusPolling() = viewModelScope.launch(Dispatchers.Default) {
        while (isActive) {
            statusRefreshTrigger.emit(true)
            delay(50_000L)
        }

    }

    /**
     * Runs two phases in order: first a per-minute check for 20 minutes of tracking, then a
     * five-minute battery check.
     */
    fun monitorLocation(locationMethod: MapsActivity.LocationMethod?) = viewModelScope.launch(Dispatchers.Default) {
        while (isActive) {
            val startTime = System.currentTimeMillis()
            val initialDelay = Constants.ONE_MINUTE_MILLISEC

            // Emit the elapsed minutes once tracking has run for 20 minutes while not charging
            while (isActive) {
                delay(initialDelay)

                // Elapsed time is measured from startTime, so the minute delays add up: after the
                // twentieth delay elapsedMinutes is about 20.0 and the check passes.
                val elapsedTime = System.currentTimeMillis() - startTime
                val elapsedMinutes = elapsedTime.toFloat() / Constants.ONE_MINUTE_MILLISEC

                if (elapsedMinutes >= 20) {
                    // Only network or GPS tracking while not charging counts; if the device is
                    // charging, the loop keeps checking every minute.
                    if (
                        locationMethod != null &&
                        (locationMethod == MapsActivity.LocationMethod.NETWORK_METHOD ||
                                locationMethod == MapsActivity.LocationMethod.GPS_METHOD) &&
                        !batteryAndChargingStatus.isCharging()
                    ) {
                        this@MainMapViewModel.elapsedMinutes.emit(elapsedMinutes)
                        // One emission, then the battery loop below takes over
                        break
                    }
                }
            }

            // Emit when the battery level drops to 25 or below while tracking and not charging
            while (isActive) {
                // Polls every five initialDelay periods, so a battery drop is seen up to five
                // periods late.
                delay(5 * initialDelay)

                if (batteryAndChargingStatus.batteryLevel() <= 25f) {
                    if (
                        locationMethod != null &&
                        (locationMethod == MapsActivity.LocationMethod.NETWORK_METHOD ||
                                locationMethod == MapsActivity.LocationMethod.GPS_METHOD) &&
                        !batteryAndChargingStatus.isCharging()
                    ) {
                        lowBatteryTrigger.emit(true)
                        // Cancelling here ends the whole job, so the low-battery alert is emitted
                        // at most once per call.
                        this.cancel()
                    }
                }
            }
        }
    }

    fun saveRecentSearch(query: String) = viewModelScope.launch(Dispatchers.Main) {
        val recentSearchList: List<RecentSearchEntity>? = myRoomDatabase.getRecentSearchDao().getAllRecentSearches()
        var existing: RecentSearchEntity? = null
        if (recentSearchList != null)
        {
            for (recentSearch in recentSearchList)
            {
                // The comparison ignores case, so "Cafe" and "cafe" count as the same search and
                // only the first one is stored.
                if (recentSearch.recentSearch.lowercase() == query.lowercase())
                {
                    existing = recentSearch
                    break
                }
            }
        }

        if (existing == null) {
            RecentSearchEntity.Companion(null).insertRecentSearch(query, myRoomDatabase)
        }
    }



    fun emitRecentSearchCount() = viewModelScope.launch(Dispatchers.Default) {
        var searchDataList: List<RecentSearchEntity>? = withContext(Dispatchers.IO) {
            myRoomDatabase.getRecentSearchDao().getAllRecentSearches()
        }
        // A null result is treated as an empty list, so the count emitted is 0.
        if (searchDataList == null)
        {
            searchDataList = mutableListOf()
        }

        recentSearchCountFlow.emit(searchDataList.size)
    }





    fun updateSearchQuery(newText: String) = viewModelScope.launch(Dispatchers.Default) {
        val queryWords = newText

        val cursor: Cursor = withContext(Dispatchers.IO) {
            // Queries of two characters or fewer return every stored search; longer ones match as
            // a substring through a bound argument, so "cafe" finds "best cafe nearby".
            myRoomDatabase.query(
                if (queryWords.length <= 2) "SELECT * FROM recentSearchEntity" else "SELECT * FROM recentSearchEntity WHERE recentSearch LIKE '%' || ? || '%'",
                if (queryWords.length <= 2) arrayOf<String>() else arrayOf(queryWords)
            )
        }

        // This method does not close the cursor, so whoever collects the flow must close it.
        recentSearchesFlow.emit(cursor)
    }



    fun startRefreshLoop() = viewModelScope.launch(Dispatchers.Default) {
        while (isActive) {
            refreshTrigger.emit(true)
            delay(Constants.ONE_SECOND_MILLISEC)
        }

    }

    fun startChargingMonitor(class_call: Boolean = true) = viewModelScope.launch(Dispatchers.Default) {
        while (isActive) {
            if (class_call)
            {
                // With the default class_call of true, the job cancels itself before emitting
                // anything; only false starts the one-second ticks.
                this.cancel()
                return@launch
            }
            chargingRefreshTrigger.emit(true)
            delay(Constants.ONE_SECOND_MILLISEC)
        }
    }

    fun startBatteryMonitor(class_call: Boolean = true) = viewModelScope.launch(Dispatchers.Default) {
        while (isActive) {
            if(class_call)
            {
                // Works the same way as the charging monitor: true stops the job at once, and
                // false emits a battery tick every second.
                this.cancel()
                return@launch
            }
            batteryLevelFlow.emit(true)
            delay(Constants.ONE_SECOND_MILLISEC)
        }
    }
}

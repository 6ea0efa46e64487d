/*
 * Declares the suspending read-all and insert operations on recent searches; each takes a
 * Continuation and returns either its result or the coroutine suspension marker.
 */
package com.map.nicos.mymap.database.entities.recent_search_dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.map.nicos.mymap.database.entities.RecentSearchEntity;

public interface RecentSearchDao {
    public abstract Object getAllRecentSearches(Continuation<? super List<RecentSearchEntity>> continuation);

    public abstract Object insert(RecentSearchEntity recentSearchEntity, Continuation<? super Unit> continuation);
}

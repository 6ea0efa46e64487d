/*
 * Holds one saved search text with its numeric id, and its companion inserts a new search through
 * the database's recent-search DAO. Equality and hashing use both the id and the text, so two
 * entities with the same text but different ids are not equal.
 */
package com.map.nicos.mymap.database.entities;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.map.nicos.mymap.database.MyRoomDatabase;

public final class RecentSearchEntity {
    public static final Companion Companion = new Companion(null);
    private final int _id;
    private String recentSearch;

    /**
     * Rejects a null search text with an exception, so every instance holds non-null text and
     * equals and hashCode can use it without null checks.
     */
    public RecentSearchEntity(int _id, String recentSearch) {
        Intrinsics.checkNotNullParameter(recentSearch, "recentSearch");
        this._id = _id;
        this.recentSearch = recentSearch;
    }

    // Default-argument constructor: bit 0 of the mask means _id was omitted and defaults to 0
    public RecentSearchEntity(int _id, String recentSearch, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : _id, recentSearch);
    }

    public String getRecentSearch() {
        return recentSearch;
    }

    public int get_id() {
        return _id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecentSearchEntity)) return false;
        RecentSearchEntity that = (RecentSearchEntity) o;
        if (_id != that._id) return false;
        if (!recentSearch.equals(that.recentSearch)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: id 2 and text "a" (hash 97) give 31 * 2 + 97 = 159.
        int result = _id;
        result = 31 * result + recentSearch.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RecentSearchEntity(_id=" + _id + ", recentSearch=" + recentSearch + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Passes mask 1 so the id defaults to 0, which the DAO's insert statement turns into NULL.
         * Returns the coroutine suspension marker when the DAO call suspends, otherwise Unit.
         */
        public final Object insertRecentSearch(String recentSearch, MyRoomDatabase myDatabase, Continuation<? super Unit> continuation) {
            Object insert = myDatabase.getRecentSearchDao().insert(new RecentSearchEntity(0, recentSearch, 1, null), continuation);
            return insert == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? insert : Unit.INSTANCE;
        }
    }
}

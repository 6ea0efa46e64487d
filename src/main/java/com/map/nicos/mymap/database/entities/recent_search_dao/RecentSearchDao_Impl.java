/*
 * Implements the recent-search DAO on top of Room. Reads prepare the query on a read-only
 * connection and map each row to an entity. Inserts go through a prepared insert adapter inside a
 * write transaction. Both public methods hand a lambda to DBUtil.performSuspending, which supplies
 * the SQLiteConnection and resumes the given continuation with the result.
 */
package com.map.nicos.mymap.database.entities.recent_search_dao;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.map.nicos.mymap.database.entities.RecentSearchEntity;

public final class RecentSearchDao_Impl implements RecentSearchDao {
    public static final Companion Companion = new Companion(null);
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every insert; it binds an entity's id and text
     * to the statement below.
     */
    private final EntityInsertAdapter<RecentSearchEntity> __insertAdapterOfRecentSearchEntity;

    public RecentSearchDao_Impl(RoomDatabase __db) {
        Intrinsics.checkNotNullParameter(__db, "__db");
        this.__db = __db;
        this.__insertAdapterOfRecentSearchEntity = new EntityInsertAdapter<RecentSearchEntity>() {
            @Override
            protected String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity built with the default id
                // is inserted without an explicit key. OR REPLACE overwrites a conflicting row
                // instead of failing.
                return "INSERT OR REPLACE INTO `RecentSearchEntity` (`_id`,`recentSearch`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, RecentSearchEntity entity) {
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(entity, "entity");
                statement.bindLong(1, entity.get_id());
                statement.bindText(2, entity.getRecentSearch());
            }
        };
    }

    /**
     * Columns are looked up by name, so their order in the result does not matter, and a missing
     * column throws. The statement is closed in finally even if reading fails. An empty table
     * yields an empty list.
     */
    private static final List<RecentSearchEntity> readAllRecentSearches(String _sql, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _columnIndexOfRecentSearch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recentSearch");
            List<RecentSearchEntity> _result = new ArrayList<>();
            while (_stmt.step()) {
                // The long id is narrowed to int, so values outside int range wrap.
                RecentSearchEntity recentSearchEntity = new RecentSearchEntity((int) _stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfRecentSearch));
                _result.add(recentSearchEntity);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public Object getAllRecentSearches(Continuation<? super List<RecentSearchEntity>> continuation) {
        final String _sql = "SELECT * FROM recentSearchEntity";
        // true, false asks for a read-only connection with no transaction.
        return DBUtil.performSuspending(this.__db, true, false, _connection -> readAllRecentSearches(_sql, _connection), continuation);
    }

    private static final Unit insertOnConnection(RecentSearchDao_Impl dao, RecentSearchEntity entity, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        dao.__insertAdapterOfRecentSearchEntity.insert(_connection, entity);
        return Unit.INSTANCE;
    }

    @Override
    public Object insert(RecentSearchEntity recentSearchEntity, Continuation<? super Unit> continuation) {
        // false, true asks for a writable connection inside a transaction. A suspended call
        // returns the marker so the caller suspends; otherwise the result is Unit.
        Object result = DBUtil.performSuspending(this.__db, false, true, _connection -> insertOnConnection(this, recentSearchEntity, _connection), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This DAO needs no type converters, so the list is empty.
         */
        public final List getRequiredConverters() {
            return CollectionsKt.emptyList();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

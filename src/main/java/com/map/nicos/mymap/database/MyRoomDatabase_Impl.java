/*
 * Concrete database behind MyRoomDatabase: it creates, drops and checks the single
 * RecentSearchEntity table and hands out one lazily built RecentSearchDao_Impl. Room drives the
 * open delegate returned by createOpenDelegate at schema version 2. createAllTables builds a fresh
 * file, onValidateSchema compares the live table with the expected columns, and onOpen starts the
 * invalidation tracker. The tracker, clearAllTables and the table SQL all name the same table, so
 * renaming it means changing each of them.
 */
package com.map.nicos.mymap.database;

import androidx.room.InvalidationTracker;

import com.map.nicos.mymap.database.entities.recent_search_dao.RecentSearchDao;
import com.map.nicos.mymap.database.entities.recent_search_dao.RecentSearchDao_Impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.LazyKt;
import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.room.RoomOpenDelegate;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

public final class MyRoomDatabase_Impl extends MyRoomDatabase {
   /**
    * Holds the DAO until first use. Kotlin's lazy in its default mode is synchronized, so
    * concurrent callers share one instance.
    */
   private final Lazy recentSearchDaoHolder;

   public MyRoomDatabase_Impl() {
      this.recentSearchDaoHolder = LazyKt.lazy(() -> {
         return createRecentSearchDao(this);
      });
   }

   private static final RecentSearchDao_Impl createRecentSearchDao(MyRoomDatabase_Impl database) {
      return new RecentSearchDao_Impl(database);
   }

   /**
    * Starts the invalidation tracker on the opened connection, so observers of RecentSearchEntity
    * are told about writes.
    */
   public static final void handleOpen(MyRoomDatabase_Impl database, SQLiteConnection db) {
      database.internalInitInvalidationTracker(db);
   }

   @Override
   public RecentSearchDao getRecentSearchDao() {
      return (RecentSearchDao)this.recentSearchDaoHolder.getValue();
   }

   @Override
   protected RoomOpenDelegate createOpenDelegate() {
      // Version 2 must match the target of MyRoomDatabase's migration. The first string is the
      // same value that createAllTables writes to room_master_table.
      return new RoomOpenDelegate(2, "1b9f7845a2fed8dcc3905dba37510abe", "06bc27a94510768612a5547db083e3a5") {
         @Override
         public void createAllTables(SQLiteConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            // Because of AUTOINCREMENT, SQLite never reuses an _id after rows are deleted. NOT
            // NULL makes recentSearch reject null.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RecentSearchEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recentSearch` TEXT NOT NULL)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 holds the identity string. INSERT OR REPLACE keeps exactly one such row, even
            // if this runs again.
            SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b9f7845a2fed8dcc3905dba37510abe')");
         }

         @Override
         public void dropAllTables(SQLiteConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            // Only the entity table is dropped; room_master_table stays in place.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RecentSearchEntity`");
         }

         @Override
         public void onCreate(SQLiteConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
         }

         @Override
         public void onOpen(SQLiteConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            MyRoomDatabase_Impl.handleOpen(MyRoomDatabase_Impl.this, connection);
         }

         @Override
         public void onPostMigrate(SQLiteConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
         }

         @Override
         public void onPreMigrate(SQLiteConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            // Clears any FTS sync triggers before the migration steps run.
            DBUtil.dropFtsSyncTriggers(connection);
         }

         @Override
         public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            Map _columnsRecentSearchEntity = new LinkedHashMap();
            // The Column arguments are name, type, not-null and primary-key position, where 1
            // marks the first key column and 0 means not a key, then the default value, here none.
            _columnsRecentSearchEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
            _columnsRecentSearchEntity.put("recentSearch", new TableInfo.Column("recentSearch", "TEXT", true, 0, null, 1));
            Set _foreignKeysRecentSearchEntity = new LinkedHashSet();
            Set _indicesRecentSearchEntity = new LinkedHashSet();
            TableInfo _infoRecentSearchEntity = new TableInfo("RecentSearchEntity", _columnsRecentSearchEntity, _foreignKeysRecentSearchEntity, _indicesRecentSearchEntity);
            TableInfo _existingRecentSearchEntity = TableInfo.Companion.read(connection, "RecentSearchEntity");
            // Any difference in columns, types, nullability, keys, foreign keys or indices fails
            // validation. The message then shows the expected and found table shapes one after the
            // other.
            if (!_infoRecentSearchEntity.equals(_existingRecentSearchEntity)) {
               return new RoomOpenDelegate.ValidationResult(false, "RecentSearchEntity(com.map.nicos.mymap.database.entities.RecentSearchEntity).\n Expected:\n" + _infoRecentSearchEntity + "\n Found:\n" + _existingRecentSearchEntity);
            } else {
               return new RoomOpenDelegate.ValidationResult(true, null);
            }
         }
      };
   }

   @Override
   public void clearAllTables() {
      // false says there are no foreign keys to handle. Only RecentSearchEntity rows are deleted.
      super.performClear(false, "RecentSearchEntity");
   }

   @Override
   public List createAutoMigrations(Map autoMigrationSpecs) {
      Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
      // No auto-migrations are defined; upgrades rely only on the manual migration registered in
      // MyRoomDatabase.
      return new ArrayList();
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      LinkedHashMap shadowTablesMap = new LinkedHashMap();
      LinkedHashMap viewTables = new LinkedHashMap();
      // The shadow-table and view maps are empty, so only RecentSearchEntity is observed, with no
      // FTS or view mapping.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "RecentSearchEntity");
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      return new LinkedHashSet();
   }

   @Override
   protected Map getRequiredTypeConverterClasses() {
      Map _typeConvertersMap = new LinkedHashMap();
      // Registers the converters the DAO needs, read from its Companion and keyed by the DAO's
      // class.
      _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RecentSearchDao.class), RecentSearchDao_Impl.Companion.getRequiredConverters());
      return _typeConvertersMap;
   }
}

/*
 * Declares the Room database that stores recent searches and builds instances of it through the
 * nested Companion. getInstance checks the context and passes it to buildDatabase, which runs
 * Room.databaseBuilder under the static LOCK. The build uses the application context, the file
 * name "RecentSearchViewUrLocFinder" and the 1→2 migration. Subclasses supply getRecentSearchDao.
 */
package com.map.nicos.mymap.database;

import android.content.Context;

import com.map.nicos.mymap.database.entities.recent_search_dao.RecentSearchDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;
import androidx.room.Room;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class MyRoomDatabase extends RoomDatabase {
   public static final MyRoomDatabase.Companion Companion;
   private static final Object LOCK;
   private static final Migration MIGRATION_1_2;

   static {
      LOCK = new Object();
      // Moving from schema 1 to 2 needs no SQL changes.
      MIGRATION_1_2 = new Migration(1, 2) {
         @Override
         public void migrate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "database");
         }
      };
      Companion = new MyRoomDatabase.Companion(null);
   }

   public MyRoomDatabase() {
   }

   public static final Object getLock() {
      return LOCK;
   }

   public static final Migration getMigration1To2() {
      return MIGRATION_1_2;
   }

   /**
    * Implemented by the concrete subclass; callers reach all recent-search queries through this
    * accessor.
    */
   public abstract RecentSearchDao getRecentSearchDao();

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      private final MyRoomDatabase buildDatabase(Context context) {
         MyRoomDatabase database;
         // The lock only serializes the build itself. Nothing is cached, so every getInstance call
         // comes here and builds a new database object.
         synchronized (MyRoomDatabase.getLock()) {
            // The file name and the 1→2 migration must stay as they are, or existing data will not
            // be found or upgraded.
            database = Room.databaseBuilder(context.getApplicationContext(), MyRoomDatabase.class, "RecentSearchViewUrLocFinder").addMigrations(MyRoomDatabase.getMigration1To2()).build();
         }

         return database;
      }

      public final MyRoomDatabase getInstance(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         return this.buildDatabase(context);
      }
   }
}

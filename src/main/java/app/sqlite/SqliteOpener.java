package app.sqlite;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.SQLiteDriver;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class SqliteOpener
   implements SQLiteDriver
{
   private final SupportSQLiteOpenHelper openHelper;

   public SqliteOpener(SupportSQLiteOpenHelper openHelper) {
      Intrinsics.checkNotNullParameter(openHelper, "openHelper");
      this.openHelper = openHelper;
   }

   public final SupportSQLiteOpenHelper getOpenHelper() {
      return this.openHelper;
   }

   @Override
   public SqliteConnection open(String fileName) {
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      // The name is only null-checked; each call wraps the helper's writable database in a new connection.
      return new SqliteConnection(this.openHelper.getWritableDatabase());
   }
}

/*
 * Wraps a SupportSQLiteDatabase as an androidx SQLiteConnection, passing statement preparation,
 * transaction state and closing through to that database.
 */
package app.sqlite;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.driver.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqliteConnection
   implements SQLiteConnection
{
   private final SupportSQLiteDatabase database;

   public SqliteConnection(SupportSQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "db");
      this.database = db;
   }

   public final SupportSQLiteDatabase getDatabase() {
      return this.database;
   }

   @Override
   public SupportSQLiteStatement prepare(String sql) {
      Intrinsics.checkNotNullParameter(sql, "sql");
      // Building the statement is left to SupportSQLiteStatement's factory, bound to this
      // wrapper's database.
      return SupportSQLiteStatement.Companion.create(this.database, sql);
   }

   @Override
   public boolean inTransaction() {
      return this.database.inTransaction();
   }

   @Override
   public void close() {
      try {
         this.database.close();
      } catch (Throwable thrown) {
         // rethrowUnchecked throws before it can return, so the caller receives the original
         // throwable unwrapped; this throw only satisfies the compiler's flow check.
         throw rethrowUnchecked(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

package app.sqlite;

import X3.l_2;

import y0.b_2;

import z0.c_2;

/**
 * Wraps one database handle; statements and close() both act on that same handle.
 */
public final class SqliteConnection
   implements b_2
{
   private final c_2 database;

   public SqliteConnection(c_2 db) {
      l_2.e(db, "db");
      this.database = db;
   }

   public final c_2 getDatabase() {
      return this.database;
   }

   @Override
   public SqliteStatement q0(String sql) {
      l_2.e(sql, "sql");
      return SqliteStatement.Companion.create(this.database, sql);
   }

   @Override
   public void close() {
      try {
         this.database.close();
      } catch (Throwable thrown) {
         // The helper always throws, so close() rethrows the original throwable unchanged; the
         // throw keyword only ends the path for the compiler.
         throw rethrowUnchecked(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

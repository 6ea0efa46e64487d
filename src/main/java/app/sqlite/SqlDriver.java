/*
 * Adapts a SqliteOpener into Room's ConnectionPool. useConnection opens a connection through the
 * opener on each call and runs the block on it directly. close shuts the opener's underlying open
 * helper.
 */
package app.sqlite;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.coroutines.ConnectionPool;

public final class SqlDriver
   implements ConnectionPool
{
   private final SqliteOpener supportDriver;

   public SqlDriver(SqliteOpener supportDriver) {
      Intrinsics.checkNotNullParameter(supportDriver, "supportDriver");
      this.supportDriver = supportDriver;
   }

   private final PooledConnection openConnection() {
      // The helper's database name is passed to the opener as the file name.
      String databaseName = this.supportDriver.getOpenHelper().getDatabaseName();
      String fileName = databaseName;
      // an unnamed helper means an in-memory database
      if(databaseName == null) {
         fileName = ":memory:";
      }

      return new PooledConnection(this.supportDriver.open(fileName));
   }

   public final SqliteOpener getSupportDriver() {
      return this.supportDriver;
   }

   @Override
   public void close() {
      this.supportDriver.getOpenHelper().close();
   }

   @Override
   public Object useConnection(boolean readOnly, Function2 block, Continuation continuation) {
      // Whatever the block returns, including a coroutine suspension marker, is passed back as is.
      return block.invoke(this.openConnection(), continuation);
   }
}

package app.sqlite;

import W3.p_2;

import M3.e_2;

import X3.l_2;

import q0.b_2;

public final class SqlDriver
   implements b_2
{
   private final SqliteOpener supportDriver;

   public SqlDriver(SqliteOpener supportDriver) {
      l_2.e(supportDriver, "supportDriver");
      this.supportDriver = supportDriver;
   }

   /**
    * Every call opens a fresh connection through the opener; none is reused.
    */
   private final PooledConnection openConnection() {
      String databaseName = this.supportDriver.getOpenHelper().getDatabaseName();
      String fileName = databaseName;
      // an unnamed helper means an in-memory database
      if(databaseName == null) {
         // The opener rejects a null name, so an unnamed helper still gets a usable name here.
         fileName = ":memory:";
      }

      return new PooledConnection(this.supportDriver.a(fileName));
   }

   public final SqliteOpener getSupportDriver() {
      return this.supportDriver;
   }

   @Override
   public void close() {
      // Closes the helper that every connection from this driver shares.
      this.supportDriver.getOpenHelper().close();
   }

   @Override
   public Object v(boolean readOnly, p_2 block, e_2 continuation) {
      return block.i(this.openConnection(), continuation);
   }
}

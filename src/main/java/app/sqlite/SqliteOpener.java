package app.sqlite;

import X3.l_2;

import y0.c_2;

import z0.d_2;

public final class SqliteOpener
   implements c_2
{
   private final d_2 openHelper;

   public SqliteOpener(d_2 openHelper) {
      l_2.e(openHelper, "openHelper");
      this.openHelper = openHelper;
   }

   public final d_2 getOpenHelper() {
      return this.openHelper;
   }

   @Override
   public SqliteConnection a(String fileName) {
      l_2.e(fileName, "fileName");
      // The name is only null-checked; each call wraps the helper's k0 result in a new connection.
      return new SqliteConnection(this.openHelper.k0());
   }
}

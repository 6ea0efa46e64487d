/*
 * Opens a framework SQLite database through SqliteOpener and runs statements on SqlDriver's pooled
 * connections. It checks plain inserts and reads, and checks that a rollback undoes a whole
 * transaction, or only the savepoint of a nested one.
 */
package app.sqlite

import androidx.room.PooledConnection as Pooled
import androidx.room.Transactor.SQLiteTransactionType.IMMEDIATE
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SqlDriverTest {
  /**
   * The version 1 callback does nothing on create or upgrade, so each test creates table t itself.
   */
  private val driver = SqlDriver(SqliteOpener(FrameworkSQLiteOpenHelperFactory().create(
    SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
      .callback(object : SupportSQLiteOpenHelper.Callback(1) {
        override fun onCreate(db: SupportSQLiteDatabase) {}
        override fun onUpgrade(db: SupportSQLiteDatabase, old: Int, new: Int) {}
      }).build())))

  /**
   * Prepares, steps once and closes, which is enough for DDL and single inserts.
   */
  private suspend fun Pooled.run(sql: String) = usePrepared(sql) { it.step() }

  /**
   * Collects column x of every row, sorted, so the list doesn't depend on insert order.
   */
  private suspend fun Pooled.rows() = usePrepared("SELECT x FROM t ORDER BY x") { s ->
    buildList { while (s.step()) add(s.getText(0)) }
  }

  @Test
  fun runsStatementsThroughAConnection() = runBlocking {
    driver.useConnection(false) { c ->
      c.run("CREATE TABLE t(x TEXT)")
      // Bind indexes start at 1, so "b" fills the first placeholder and "a" the second.
      c.usePrepared("INSERT INTO t VALUES (?), (?)") { it.bindText(1, "b"); it.bindText(2, "a"); it.step() }
    }
    // ORDER BY returns the two rows as a, b.
    assertEquals(listOf("a", "b"), driver.useConnection(true) { it.rows() })
  }

  @Test
  fun rollbackUndoesTransactionOrOnlyItsSavepoint() = runBlocking {
    driver.useConnection(false) { c ->
      c.run("CREATE TABLE t(x TEXT)")
      val result = c.withTransaction(IMMEDIATE) {
        run("INSERT INTO t VALUES ('gone')")
        assertEquals(true, c.inTransaction())
        // rollback ends the block early, and its argument becomes withTransaction's result.
        rollback("rolled back")
      }
      assertEquals("rolled back", result)
      // After the rollback the connection is outside any transaction and the insert is gone.
      assertEquals(false, c.inTransaction())
      assertEquals(listOf<String>(), c.rows())

      c.withTransaction(IMMEDIATE) {
        run("INSERT INTO t VALUES ('kept')")
        // The nested rollback undoes only 'nested', and the outer transaction still commits
        // 'kept'.
        withNestedTransaction<Unit> {
          run("INSERT INTO t VALUES ('nested')")
          rollback(Unit)
        }
      }
      assertEquals(listOf("kept"), c.rows())
    }
  }
}

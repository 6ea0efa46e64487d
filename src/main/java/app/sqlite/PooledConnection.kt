/*
 * Runs Room's transactions as plain SQL on one SQLiteConnection. withTransaction opens the outer
 * transaction, and runTransaction commits on a normal return or rolls back on any throwable. Scope
 * is the block's receiver; its withNestedTransaction follows the same path inside a numbered
 * savepoint. The savepoints counter is shared by all nested calls and names each savepoint by
 * depth.
 */
package app.sqlite

import androidx.room.TransactionScope
import androidx.room.Transactor
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL

/**
 * The connection SqlDriver hands to each block. Statements are prepared on the wrapped connection;
 * a transaction is SQLite's BEGIN / COMMIT / ROLLBACK, a nested one a savepoint.
 */
class PooledConnection(val delegate: SQLiteConnection) : Transactor {
    private var savepoints = 0

    override suspend fun <R> usePrepared(sql: String, block: (SQLiteStatement) -> R): R =
        delegate.prepare(sql).use(block)

    override suspend fun <R> withTransaction(
        type: Transactor.SQLiteTransactionType,
        block: suspend TransactionScope<R>.() -> R
    ): R {
        // The enum name goes into the SQL: IMMEDIATE gives BEGIN IMMEDIATE TRANSACTION.
        delegate.execSQL("BEGIN ${type.name} TRANSACTION")
        return runTransaction(listOf("COMMIT TRANSACTION"), listOf("ROLLBACK TRANSACTION"), block)
    }

    override suspend fun inTransaction(): Boolean = delegate.inTransaction()

    private suspend fun <R> runTransaction(
        commit: List<String>,
        rollback: List<String>,
        block: suspend TransactionScope<R>.() -> R
    ): R {
        val result = try {
            Scope<R>().block()
        } catch (thrown: Throwable) {
            // The rollback runs before the rethrow, so the caller gets the original exception with
            // the work already undone.
            rollback.forEach { delegate.execSQL(it) }
            // rollback(result) ends the block with its result; anything else goes on up
            @Suppress("UNCHECKED_CAST")
            if (thrown is Rollback) return thrown.result as R
            throw thrown
        }
        commit.forEach { delegate.execSQL(it) }
        return result
    }

    private inner class Scope<T> : TransactionScope<T> {
        override suspend fun <R> usePrepared(sql: String, block: (SQLiteStatement) -> R): R =
            this@PooledConnection.usePrepared(sql, block)

        override suspend fun <R> withNestedTransaction(block: suspend TransactionScope<R>.() -> R): R {
            val name = "savepoint_${savepoints++}"
            delegate.execSQL("SAVEPOINT $name")
            try {
                return runTransaction(
                    listOf("RELEASE SAVEPOINT $name"),
                    listOf("ROLLBACK TRANSACTION TO SAVEPOINT $name", "RELEASE SAVEPOINT $name"),
                    block
                )
            } finally {
                // Decremented on every exit, so the next savepoint at the same depth reuses the
                // name.
                savepoints--
            }
        }

        override suspend fun rollback(result: T): Nothing = throw Rollback(result)
    }

    private class Rollback(val result: Any?) : Throwable()
}

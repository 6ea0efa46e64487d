/*
 * Checks the Room database under Robolectric. Rows written through the recent-search DAO must come
 * back in insertion order. A version-one file with the expected table must open with its row kept,
 * and a version-one file whose table differs must be refused with an IllegalStateException that
 * names the table. Java reaches the DAO's suspend functions through BuildersKt.runBlocking,
 * handing over the continuation the lambda receives. The old files are written directly with
 * SQLiteDatabase at the database path before getInstance first opens them.
 */
package com.map.nicos.mymap.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.map.nicos.mymap.database.entities.RecentSearchEntity;
import com.map.nicos.mymap.database.entities.recent_search_dao.RecentSearchDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRoomDatabaseTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    private RecentSearchDao dao() {
        return MyRoomDatabase.Companion.getInstance(context).getRecentSearchDao();
    }

    private List<String> storedSearches() throws InterruptedException {
        // runBlocking holds the test thread until the suspend call finishes and then returns its
        // list; any exception the open throws surfaces here.
        List<RecentSearchEntity> rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> dao().getAllRecentSearches(continuation));
        List<String> texts = new ArrayList<>();
        for (RecentSearchEntity row : rows) {
            texts.add(row.getRecentSearch());
        }
        return texts;
    }

    /**
     * Writes the file Room opens under that name, with one row and user version 1, so the first
     * open through getInstance meets a version-one file.
     */
    private void versionOneFile(String table) {
        File file = context.getDatabasePath("RecentSearchViewUrLocFinder");
        // The databases directory may not exist yet in a fresh test, and openOrCreateDatabase
        // needs it.
        file.getParentFile().mkdirs();
        // try-with-resources closes the file before Room opens it.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL(table);
            db.execSQL("INSERT INTO RecentSearchEntity (recentSearch) VALUES ('Athens')");
            db.setVersion(1);
        }
    }

    @Test
    public void searchesAreStoredAndReadBack() throws Exception {
        // Each insert is awaited before the next one starts, so the rows are written in array
        // order.
        for (String search : new String[] {"Paris", "Rome"}) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> dao().insert(new RecentSearchEntity(0, search), continuation));
        }

        assertEquals(List.of("Paris", "Rome"), storedSearches());
    }

    @Test
    public void versionOneFileIsMigratedWithItsRows() throws Exception {
        // The table here declares recentSearch as NOT NULL.
        versionOneFile("CREATE TABLE RecentSearchEntity (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, recentSearch TEXT NOT NULL)");

        assertEquals(List.of("Athens"), storedSearches());
    }

    @Test
    public void fileWithAnotherSchemaIsRefusedOnOpen() {
        // The only difference from the table above is recentSearch without NOT NULL, and this file
        // must be refused when it is opened.
        versionOneFile("CREATE TABLE RecentSearchEntity (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, recentSearch TEXT)");

        IllegalStateException error = assertThrows(IllegalStateException.class, this::storedSearches);
        // The message doubles as the assertion text, so a failure shows what the exception
        // actually said.
        assertTrue(error.getMessage(), error.getMessage().contains("RecentSearchEntity"));
    }
}

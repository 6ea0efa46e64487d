package adapter

import android.content.Context
import android.database.Cursor
import android.widget.SimpleCursorAdapter

/**
 * The map search view's suggestions: each row of the recent-search cursor shows its from[0] column
 * in the item layout's view.
 */
class RecentSearchAdapter(context: Context, layout: Int, c: Cursor?, private val from: Array<String>, to: IntArray, flags: Int) :
    SimpleCursorAdapter(context, layout, c, from, to, flags) {

    // The text a chosen suggestion puts in the search view
    override fun convertToString(cursor: Cursor?): CharSequence =
        cursor?.getString(cursor.getColumnIndexOrThrow(from[0])) ?: ""
}

/*
 * Splits at line breaks; an empty message gives one empty line.
 */
package app.message

/** A location message as the list of its lines, the form LocationShareViewModel publishes. */
object MessageList {
    fun from(message: String): List<String> = message.lines()
}

/*
 * Wraps clipboard access and toast display around one Context. The three toast methods share one
 * pattern. From API 30 they show a plain platform toast. Below it they inflate toast_layout_2, put
 * the message in its text view, and show a bottom-anchored Toast that a tap on the text or the
 * close icon cancels. They differ only in whether the message is a string resource or text, and in
 * showResourceToast skipping the toast when inflation gives null.
 */
package app.lorbeto

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.R

class ClipboardToastHelper(private val context: Context) {
    // Clipboard related functions.
    fun copyToClipboard(text: String) {
        val clipboard = context.
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The clip is plain text with an empty label and replaces the current primary clip.
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)
    }

    fun clipboardHasLocation(): Boolean {
        val clipboard = context.
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Looks for substrings in the primary clip's toString() text, case-sensitively. A clip
        // containing "latitude" or "Name" returns true, while "name" alone does not. A null clip
        // returns false.
        return clipboard.primaryClip != null &&
                (clipboard.primaryClip.toString().contains("location") ||
                clipboard.primaryClip.toString().contains("latitude") ||
                clipboard.primaryClip.toString().contains("lat") ||
                clipboard.primaryClip.toString().contains("Search Location") ||
                clipboard.primaryClip.toString().contains("Name"))
    }

    // Below API 30, show a custom toast layout that can be closed by a tap.

    fun showResourceToast(messageRes: Int, duration: Int) {
        // On API 30 and later the plain platform toast is used, since custom toast views are
        // deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Toast.makeText(context, messageRes, duration).show()
        }
        else {
            val layoutInflater =
                context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater

            val layout: View? = layoutInflater.inflate(
                R.layout.toast_layout_2, null
            )

            if (layout != null) {
                val closeIcon: ImageView = layout.findViewById(R.id.iv_close_toast_2)
                val txMessageContent: TextView = layout.findViewById(R.id.toast_text_3)

                txMessageContent.setText(messageRes)

                val toast = Toast(context)
                // Anchored to the bottom edge and raised 130 pixels.
                toast.setGravity(Gravity.BOTTOM, 0, 130)
                toast.duration = duration
                toast.view = layout

                // Both listeners capture this toast, so a tap on the message or the close icon
                // dismisses it before its duration ends.
                txMessageContent.setOnClickListener {
                    toast.cancel()
                }

                closeIcon.setOnClickListener {
                    toast.cancel()
                }

                toast.show()
            }
        }
    }

    fun showStringToast (text: String, duration: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Toast.makeText(context, text, duration).show()
        }
        else {
            val layoutInflater =
                context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater

            // Uses the same layout and view ids as showResourceToast. The message here is set as
            // text, not as a resource id.
            val layout: View = layoutInflater.inflate(
                R.layout.toast_layout_2, null
            )

            val closeIcon: ImageView = layout.findViewById(R.id.iv_close_toast_2)
            val txMessageContent: TextView = layout.findViewById(R.id.toast_text_3)

            txMessageContent.text = text

            val toast = Toast(context)
            toast.setGravity(Gravity.BOTTOM, 0, 130)
            toast.duration = duration
            toast.view = layout

            txMessageContent.setOnClickListener {
                toast.cancel()
            }

            closeIcon.setOnClickListener {
                toast.cancel()
            }

            toast.show()
        }
    }

    /**
     * Behaves like showResourceToast, except that the inflated layout is not checked for null.
     */
    fun showResourceToastWithIcon (messageRes: Int, duration: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Toast.makeText(context, messageRes, duration).show()
        }
        else {
            val layoutInflater =
                context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater

            val layout: View = layoutInflater.inflate(
                R.layout.toast_layout_2, null
            )


            val closeIcon: ImageView = layout.findViewById(R.id.iv_close_toast_2)
            val txMessageContent: TextView = layout.findViewById(R.id.toast_text_3)

            txMessageContent.setText(messageRes)

            val toast = Toast(context)
            toast.setGravity(Gravity.BOTTOM, 0, 130)
            toast.duration = duration
            toast.view = layout

            txMessageContent.setOnClickListener {
                toast.cancel()
            }

            closeIcon.setOnClickListener {
                toast.cancel()
            }

            toast.show()
        }
    }
}

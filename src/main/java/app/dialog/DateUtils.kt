/*
 * Turns epoch milliseconds into a day, short month, year and 12-hour clock string in the default
 * locale, with a new formatter built on each call.
 */
package app.dialog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun formatDate(millis: Long): String {
        return SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(millis))
    }
}

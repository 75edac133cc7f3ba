// Stand-in for the custom QR generator library's com.github.bririria.customqrgenerator.QrData
// (not served by a registry): the text a QR code carries.
package com.github.bririria.customqrgenerator

interface QrData {

    /** The text written into the code. */
    fun encode(): String

    /**
     * A Wi-Fi network in the WIFI:T:…;S:…;P:…;; form; \ ; , : and " in the values are escaped.
     * An open network carries no password.
     */
    data class Wifi(
        val authentication: Authentication,
        val ssid: String,
        val psk: String,
    ) : QrData {

        enum class Authentication { OPEN, WEP, WPA }

        override fun encode(): String {
            val type = when (authentication) {
                Authentication.OPEN -> "nopass"
                Authentication.WEP -> "WEP"
                Authentication.WPA -> "WPA"
            }
            val password = if (psk.isEmpty() || authentication == Authentication.OPEN) "" else "P:${escape(psk)};"
            return "WIFI:T:$type;S:${escape(ssid)};$password;"
        }

        private fun escape(value: String): String =
            value.replace(Regex("""([\\;,:"])"""), """\\$1""")
    }
}

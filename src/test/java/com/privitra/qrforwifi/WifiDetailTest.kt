/*
 * Tests drive the Wi-Fi details screen through its view binding. open starts the screen from an
 * intent that carries a network name and a security tab index. Each test then types into fields
 * and clicks, and reads the outcome from the intent the screen starts or from the error labels it
 * shows. A refused create starts nothing, so an empty started-activity queue on the shadow is how
 * a refusal is told apart from a launch.
 */
package com.privitra.qrforwifi

import android.content.Intent
import android.text.InputType
import android.view.View
import app.dialog.AppUtils
import com.privitra.qrforwifi.activities.EditQRCodeActivity
import com.privitra.qrforwifi.activities.EnterWiFiDetailScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WifiDetailTest {
    @get:Rule val rule = AppTestRule()

    private fun open(ssid: String, tab: Int) = Robolectric.buildActivity(EnterWiFiDetailScreen::class.java,
        Intent(rule.app, EnterWiFiDetailScreen::class.java).putExtra(AppUtils.extraSsidKey(), ssid)
            .putExtra(AppUtils.extraSecurityKey(), tab)).setup().get()

    @Test
    fun validCreateOpensEditorWithEscapedNameTabAndPassword() {
        val activity = open("Café \"5G\"", 1)
        assertEquals(1, activity.binding.tblSecurityType.selectedTabPosition)
        activity.binding.edtWifiPassword.setText(" secret;42 ")
        activity.binding.btnCreate.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EditQRCodeActivity::class.java.name, next.component!!.className)
        assertEquals("Caf\\u00E9 \\\"5G\\\"", next.getStringExtra(AppUtils.extraSsidKey()))
        assertEquals(1, next.getIntExtra(AppUtils.extraSecurityKey(), -1))
        // The password's outer spaces are trimmed, while its semicolon stays unescaped.
        assertEquals("secret;42", next.getStringExtra(AppUtils.extraPasswordKey()))
    }

    @Test
    fun createRefusesEachInvalidFieldButNeedsNoPasswordWithoutSecurity() {
        val activity = open("", 0)
        val b = activity.binding
        // Checks that create started nothing. Each error label must be shown with the given text
        // or, where the error is null, hidden.
        fun refused(name: String, password: String, nameError: Int?, passwordError: Int?) {
            b.edtWifiName.setText(name)
            b.edtWifiPassword.setText(password)
            b.btnCreate.performClick()
            assertNull(shadowOf(activity).nextStartedActivity)
            for ((view, error) in listOf(b.tvNameError to nameError, b.tvPasswordError to passwordError)) {
                assertEquals(if (error == null) View.GONE else View.VISIBLE, view.visibility)
                if (error != null) assertEquals(activity.getString(error), view.text.toString())
            }
        }
        // A name of one space counts as empty, and on tab 0 an empty password is refused too.
        refused(" ", "", R.string.enter_valid_wi_fi_name, R.string.enter_valid_wi_fi_password)
        // 33 characters is over the name limit, while an eight-character password passes. With the
        // next two cases, 7 characters is too short and 64 too long.
        refused("N".repeat(33), "12345678", R.string.maximum_char_limit_occur, null)
        refused("Net", "p".repeat(64), null, R.string.maximum_char_limit_occur)
        refused("Net", "1234567", null, R.string.password_minimum_contain_8_character)

        // Setting text that holds an emoji, here a surrogate pair, must clear the field and show a
        // toast.
        b.edtWifiPassword.setText("pass\uD83D\uDE00word")
        assertEquals("Password can't contain Emojis", ShadowToast.getTextOfLatestToast())
        assertEquals("", b.edtWifiPassword.text.toString())

        // Tab 2 hides the password row. Create then passes with the still-empty password and the
        // name Net left from the refusals above.
        b.tblSecurityType.getTabAt(2)!!.select()
        assertEquals(View.GONE, b.llPassword.visibility)
        b.btnCreate.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("Net", next.getStringExtra(AppUtils.extraSsidKey()))
        assertEquals(2, next.getIntExtra(AppUtils.extraSecurityKey(), -1))
        b.edtWifiName.setText(" ")
        b.btnCreate.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.enter_valid_wi_fi_name), b.tvNameError.text.toString())
    }

    @Test
    fun eyeTogglesPasswordVisibility() {
        val field = open("Net", 0).also { it.binding.edtWifiPassword.setText("secret42") }.binding
        // Masking keeps only the variation bits of inputType, so the class bits do not affect the
        // comparisons.
        val variation = { field.edtWifiPassword.inputType and InputType.TYPE_MASK_VARIATION }
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation())
        field.ivPasswordEye.performClick()
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, variation())
        field.ivPasswordEye.performClick()
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation())
        assertEquals("secret42", field.edtWifiPassword.text.toString())
    }
}

/*
 * Builds the settings screen: a toolbar with a back icon, rows for update check, licenses, privacy
 * policy, consent, rating, sharing and ad-free purchase, and a banner ad. init, run from onCreate,
 * reads stored preference flags to decide whether the consent and in-app rows stay visible. It
 * then loads the banner and routes the clicks of those rows and the toolbar icon to the single
 * onClick. Rows that need the network check connectivity first and otherwise show an info dialog.
 * onComplete, reached through the callback that getCallback exposes, applies the ad and purchase
 * flags again and shows a non-cancelable dialog while a purchase is pending.
 */
package com.privitra.qrforwifi.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import base.BaseActivity
import com.privitra.qrforwifi.R
import app.binding.SettingsBinding
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import app.callback.ActivityCallback
import app.dialog.ActivityUtils
import app.dialog.AppUpdateHelper
import utils.isNetworkAvailable
import app.dialog.showInfoDialog
import app.dialog.showNonCancelableDialog
import app.dialog.showUpdateDialog

class SettingActivity : BaseActivity<SettingsBinding>(SettingsBinding::inflate), ActivityCallback, View.OnClickListener {

    private fun init() {
        // Directly set visibility and title
        binding.tbMain.ivSettings.isVisible = true
        binding.tbMain.tvToolbarTitle.text = getString(R.string.settings)
        // The toolbar's settings icon is reused here as a back button, and onClick maps its id to
        // onBackPressed.
        binding.tbMain.ivSettings.setImageResource(R.drawable.ic_back)

        // Both rows keep their layout visibility only when ads are not removed and
        // IS_FROM_PLAY_STORE is true; every other combination hides both.
        val isAdsRemoved = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!isAdsRemoved) {
            val isPlayStoreVersion = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
            if (!isPlayStoreVersion) {
                // Hide both Consent and In-App Purchase if not from Play Store and ads not removed
                binding.llConsent.isVisible = false
                binding.llInApp.isVisible = false
            }
        } else {
            // Hide both Consent and In-App Purchase if ads are removed
            binding.llConsent.isVisible = false
            binding.llInApp.isVisible = false
        }

        // This check applies after the branch above, so it can only hide the consent row further.
        // For example, with ads not removed, a Play Store install and no EEA flag, the in-app row
        // shows and the consent row is hidden.
        val isEEAUser = AppPref.getInstance().sharedPreferences.getBoolean("EEA_USER", false)
        if (!isEEAUser) {
            binding.llConsent.isVisible = false
        }

        // onComplete can later hide this container when ActivityUtils reports that ads are not
        // allowed.
        ActivityUtils.loadBanner(this, binding.rlAds.container)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        with(binding) {
            tbMain.ivSettings.setOnClickListener(this@SettingActivity)

            llCheckUpdate.setOnClickListener(this@SettingActivity)
            llLicenses.setOnClickListener(this@SettingActivity)
            llPrivacy.setOnClickListener(this@SettingActivity)
            llConsent.setOnClickListener(this@SettingActivity)
            llRateApp.setOnClickListener(this@SettingActivity)
            llShareApp.setOnClickListener(this@SettingActivity)
            llInApp.setOnClickListener(this@SettingActivity)
        }
    }

    private fun openLicenses() {
        val intent = Intent(this, LicenseDetailActivity::class.java)
        launchActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        intent.putExtra("url", "http://policy-host.example:8081/consent/policy/sample")
        startActivity(intent)
    }

    /**
     * Returns this activity as its own callback, so onComplete below is the code that runs when
     * that callback fires.
     */
    override fun getCallback(): ActivityCallback = this

    override fun onClick(view: View?) {
        // A null view or an id not listed here falls through and does nothing.
        when (view?.id) {
            R.id.ivSettings -> onBackPressed()
            R.id.llCheckUpdate -> showUpdateDialog()
            R.id.llLicenses -> openLicenses()
            R.id.llShareApp -> AppUpdateHelper.shareApp(this, getString(R.string.share_app_message))
            R.id.llPrivacy -> onPrivacyClick()
            R.id.llConsent -> onConsentClick()
            R.id.llRateApp -> showRateAppDialog(this) { onRateAppDialogConfirmed(this, it) }
            R.id.llInApp -> onBuyAdFreeClick()
        }
    }

    override fun onComplete() {
        if (ActivityUtils.isAdsAllowed())
            ActivityUtils.loadBanner(this, binding.rlAds.container)
        else {
            binding.rlAds.container.isVisible = false
            // The consent row is hidden together with the banner, since the consent form is only
            // offered alongside ads.
            binding.llConsent.isVisible = false
        }
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false))
            binding.llInApp.isVisible = false

        val purchasePending = AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
        // The flag is read on every callback, so the blocking dialog appears again each time a
        // purchase is still marked pending.
        if (purchasePending) showNonCancelableDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun onPrivacyClick() {
        // Privacy, consent and purchase all need network access. When offline, each shows the same
        // info dialog instead.
        if (isNetworkAvailable(this)) openPrivacyPolicy() else showInfoDialog()
    }

    private fun onConsentClick() {
        if (isNetworkAvailable(this)) {
            // If ads were removed after the screen was built, a tap hides the row instead of
            // opening the consent form.
            if (!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) showConsentForm() else binding.llConsent.isVisible = false
        } else {
            showInfoDialog()
        }
    }

    private fun onBuyAdFreeClick() {
        if (isNetworkAvailable(this)) {
            showDialogBuyAdFree(this) { onBuyAdFreeDialogConfirmed(this, it) }
        } else {
            showInfoDialog()
        }
    }

    private fun onBuyAdFreeDialogConfirmed(activity: SettingActivity, view: View) {
        // Called from the confirm lambda of the ad-free dialog; the purchase itself is started by
        // purchaseRemoveAds.
        activity.purchaseRemoveAds()
    }

    private fun onRateAppDialogConfirmed(activity: SettingActivity, view: View) {
        AppUpdateHelper.rateApp(activity)
    }
}

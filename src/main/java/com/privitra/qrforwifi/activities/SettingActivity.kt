package com.privitra.qrforwifi.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import base.BaseActivity
import com.privitra.qrforwifi.R
import com.privitra.qrforwifi.databinding.ActivitySettingsBinding
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import interfaces.ActivityCallback
import app.dialog.ActivityUtils
import app.dialog.AppUpdateHelper
import utils.showNonCancelableDialog
import utils.showPurchasePendingDialog
import utils.showUpdateDialog

/**
 * Settings screen: toolbar, banner and option rows, whose visibility follows stored ad, store and
 * EEA flags.
 */
class SettingActivity : BaseActivity<ActivitySettingsBinding>(ActivitySettingsBinding::inflate), ActivityCallback, View.OnClickListener {

    private fun init() {
        // Directly set visibility and title
        binding.toolbarBinding.backButton.isVisible = true
        binding.toolbarBinding.titleText.text = getString(R.string.settings)
        binding.toolbarBinding.backButton.setImageResource(R.drawable.ic_back)

        // Consent and in-app rows stay visible only when ads are not removed and the stored flag
        // marks a Play Store install. Every other combination hides both rows.
        val isAdsRemoved = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!isAdsRemoved) {
            val isPlayStoreVersion = AppPref.instance.sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
            if (!isPlayStoreVersion) {
                // Hide both Consent and In-App Purchase if not from Play Store and ads not removed
                binding.consentLayout.isVisible = false
                binding.inAppLayout.isVisible = false
            }
        } else {
            // Hide both Consent and In-App Purchase if ads are removed
            binding.consentLayout.isVisible = false
            binding.inAppLayout.isVisible = false
        }

        // This check runs after the one above, so it can hide the consent row but never show it
        // again.
        val isEEAUser = AppPref.instance.sharedPreferences.getBoolean("EEA_USER", false)
        if (!isEEAUser) {
            binding.consentLayout.isVisible = false
        }

        ActivityUtils.loadBanner(this, binding.adsBinding.adContainer)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        with(binding) {
            toolbarBinding.backButton.setOnClickListener(this@SettingActivity)

            checkUpdateLayout.setOnClickListener(this@SettingActivity)
            licensesLayout.setOnClickListener(this@SettingActivity)
            privacyLayout.setOnClickListener(this@SettingActivity)
            consentLayout.setOnClickListener(this@SettingActivity)
            rateAppLayout.setOnClickListener(this@SettingActivity)
            shareAppLayout.setOnClickListener(this@SettingActivity)
            inAppLayout.setOnClickListener(this@SettingActivity)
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
     * Exposes this activity as its own ActivityCallback, so onComplete below is the receiver.
     */
    override val listener: ActivityCallback get() = this

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivSettings -> onBackPressed()
            R.id.llCheckUpdate -> showUpdateDialog(this)
            R.id.llLicenses -> openLicenses()
            R.id.llShareApp -> AppUpdateHelper.shareApp(this, getString(R.string.share_app_message))
            R.id.llPrivacy -> onPrivacyClick()
            R.id.llConsent -> onConsentClick()
            R.id.llRateApp -> showRateAppDialog(this) { onRateAppDialogConfirmed(this, it) }
            R.id.llInApp -> onBuyAdFreeClick()
        }
    }

    /**
     * Re-applies ad state when the callback fires. The banner reloads only while ads are allowed;
     * otherwise the ad container and consent row are hidden.
     */
    override fun onComplete() {
        if (ActivityUtils.isAdsAllowed())
            ActivityUtils.loadBanner(this, binding.adsBinding.adContainer)
        else {
            binding.adsBinding.adContainer.isVisible = false
            binding.consentLayout.isVisible = false
        }
        if (AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false))
            binding.inAppLayout.isVisible = false

        // The pending dialog appears on every onComplete while the stored flag stays true.
        val purchasePending = AppPref.instance.sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
        if (purchasePending) showPurchasePendingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun onPrivacyClick() {
        // Privacy, consent and purchase all need network access. When offline, each shows the same
        // non-cancelable dialog instead.
        if (AppUpdateHelper.isInternetAvailable(this)) openPrivacyPolicy() else showNonCancelableDialog(this)
    }

    private fun onConsentClick() {
        if (AppUpdateHelper.isInternetAvailable(this)) {
            // Once ads are removed, tapping consent hides the row instead of opening the form.
            if (!AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) showConsentForm() else binding.consentLayout.isVisible = false
        } else {
            showNonCancelableDialog(this)
        }
    }

    private fun onBuyAdFreeClick() {
        if (AppUpdateHelper.isInternetAvailable(this)) {
            showDialogBuyAdFree(this) { onBuyAdFreeDialogConfirmed(this, it) }
        } else {
            showNonCancelableDialog(this)
        }
    }

    /**
     * Confirming the ad-free dialog starts the purchase flow on the given activity.
     */
    private fun onBuyAdFreeDialogConfirmed(activity: SettingActivity, dialog: View) {
        activity.startPurchase()
    }

    private fun onRateAppDialogConfirmed(activity: SettingActivity, dialog: View) {
        AppUpdateHelper.rateApp(activity)
    }
}

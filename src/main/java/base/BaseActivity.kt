/*
 * Each screen passes its binding's inflate function. onCreate inflates and shows the binding, then
 * asks the User Messaging Platform for consent, and that answer later triggers the screen's
 * callback. Shared state lives in AppPref keys (EEA_USER, isStatusChanged, REMOVE_ADS_KEY,
 * IS_PURCHASE_PENDING) and in the companion's adManager, which is one instance for the whole
 * process. fetchAdStatus reports through OnAdLoaded and the purchase listener through getCallback,
 * so screens react to the ad server and billing results without touching Retrofit or billing code.
 */
package base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.callback.ActivityCallback
import app.dialog.AdDataStorage
import app.dialog.PermissionHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import com.privitra.qrforwifi.R
import com.privitra.qrforwifi.datalayers.retrofit.ApiInterface
import com.privitra.qrforwifi.datalayers.serverad.OnAdLoaded
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import utils.isNetworkAvailable

/**
 * Base of the app's screens: inflates the screen's binding, settles the ad consent state and then
 * calls the screen's callback, and holds the ad, purchase and permission plumbing the screens
 * share.
 */
abstract class BaseActivity<VB : ViewBinding>(private val bindingInflater: (LayoutInflater) -> VB) :
    AppCompatActivity() {

    /**
     * Set in onCreate before anything else reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * Built on first use and bound to this activity, whose window hosts its dialog.
     */
    val loader: Loader by lazy { Loader(this) }

    /**
     * Permissions a screen asks for through requestPermission; none by default.
     */
    protected open val permissionName: Array<String> = arrayOf()

    /**
     * Passed as the request code, so the result of requestPermission can be matched in the
     * activity.
     */
    protected val permissionCode: Int = 1001

    /**
     * The screen's callback. Its onComplete runs once the consent answer has come in, which is
     * after the screen's onCreate, and again after a purchase changes the ad state.
     */
    abstract fun getCallback(): ActivityCallback?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is ready before setContentView and before the consent request, so a callback
        // that fires later can use it.
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
        requestConsentInfo()
    }

    /**
     * The consent answer always arrives later on the main thread. Success and failure both end in
     * onComplete; ads are allowed only when consent lets them be requested. A successful answer
     * stores in EEA_USER whether the privacy options form is required, which shows the consent
     * entries.
     */
    private fun requestConsentInfo() {
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            ConsentRequestParameters.Builder().build(),
            {
                AppPref.getInstance().setValue("EEA_USER", consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                // Runs on success after the preference is written, so the callback can already
                // read EEA_USER.
                getCallback()?.onComplete()
            },
            { getCallback()?.onComplete() }
        )
    }

    fun launchActivity(intent: Intent, finishCurrent: Boolean = false) {
        startActivity(intent)
        // Finishing after starting removes this screen from the back stack, so back does not
        // return to it.
        if (finishCurrent) finish()
    }

    fun showToast(message: String, long: Boolean = false) {
        Toast.makeText(this, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    protected fun requestPermission() {
        // Requests whatever permissionName a screen overrides it with.
        PermissionHelper.requestPermissions(this, permissionName, permissionCode)
    }

    /**
     * Fetches the ad data from the ad server (base URL from the AD_SERVER_URL preference, else the
     * resource), stores it and its isStatusChanged flag, and then reports true. Offline, or when
     * the request fails, reports false and keeps the stored data.
     */
    fun fetchAdStatus(onAdLoaded: OnAdLoaded) {
        if (!isNetworkAvailable(this)) {
            onAdLoaded.adLoad(false)
            return
        }
        val baseUrl = AppPref.getInstance().sharedPreferences
            .getString("AD_SERVER_URL", getString(R.string.ad_server_url)) ?: getString(R.string.ad_server_url)
        // Retrofit rejects a base URL whose path does not end in '/' by throwing
        // IllegalArgumentException here, outside the callbacks.
        val apiInterface = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // Answers on the main thread, as Retrofit does on Android, on any host.
            .callbackExecutor(ContextCompat.getMainExecutor(this))
            .build()
            .create(ApiInterface::class.java)
        apiInterface.getServerAdsUsingAppKey(getString(R.string.app_key))
            .enqueue(object : Callback<AdDataResponse> {
                override fun onResponse(call: Call<AdDataResponse>, response: Response<AdDataResponse>) {
                    val body = response.body()
                    // An HTTP error or an empty body counts as failure, like a network error.
                    if (!response.isSuccessful || body == null) {
                        onAdLoaded.adLoad(false)
                        return
                    }
                    // The body is stored as Gson JSON and the flag is written before true is
                    // reported.
                    AdDataStorage.saveAdData(this@BaseActivity, Gson().toJson(body))
                    AppPref.getInstance().setValue("isStatusChanged", body.isStatusChanged)
                    onAdLoaded.adLoad(true)
                }

                override fun onFailure(call: Call<AdDataResponse>, t: Throwable) {
                    onAdLoaded.adLoad(false)
                }
            })
    }

    /**
     * Shows the consent (privacy options) form.
     */
    fun showConsentForm() {
        UserMessagingPlatform.showPrivacyOptionsForm(this) { }
    }

    /**
     * Starts the remove-ads purchase. A purchase removes ads for good; a pending one is flagged
     * until it completes. Either way the screen's callback runs again to show the new state. A
     * cancelled purchase changes nothing.
     */
    fun purchaseRemoveAds() {
        val billingClient = BillingClient.newBuilder(this)
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .build()
        billingClient.launchBillingFlow(this, REMOVE_ADS_PRODUCT_ID)
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A cancel, an error or a null list leaves every preference and the callback untouched.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        // Only the remove-ads entry matters; other products in the list are ignored.
        val purchase = purchases.firstOrNull { it.productId == REMOVE_ADS_PRODUCT_ID } ?: return
        // Any state other than purchased or pending returns before the callback, so the screen is
        // not refreshed.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
                AppPref.getInstance().setValue("IS_PURCHASE_PENDING", false)
                // Closes the process-wide app-open gate shared by every screen.
                adManager.setAllowed(false)
            }

            Purchase.PurchaseState.PENDING -> {
                AppPref.getInstance().setValue("IS_PURCHASE_PENDING", true)
            }

            else -> return
        }
        getCallback()?.onComplete()
    }

    /**
     * An indeterminate progress dialog over the screen.
     */
    class Loader(private val activity: Activity) {
        private var dialog: Dialog? = null

        fun setLoading(loading: Boolean) {
            if (loading) {
                // A second setLoading(true) while the dialog is shown keeps that one dialog
                // instead of stacking another.
                if (dialog?.isShowing == true) return
                dialog = Dialog(activity).apply {
                    setContentView(ProgressBar(activity).apply { isIndeterminate = true })
                    // The transparent window background leaves only the spinner visible.
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Not cancelable: back and outside taps leave it up until setLoading(false).
                    setCancelable(false)
                    show()
                }
            } else {
                dialog?.dismiss()
                // Cleared so the next setLoading(true) builds a new dialog; false with nothing
                // shown does nothing.
                dialog = null
            }
        }
    }

    /**
     * The app-open ad gate: screens close it while they send the user elsewhere on purpose, and the
     * application opens it again when the app goes to the background. No app-open ad is shown
     * through it here.
     */
    class AppOpenAdManager {
        /**
         * Starts open, so ads are allowed until a screen or a purchase closes it.
         */
        private var isOpen = true

        val allowed: Boolean
            get() = isOpen

        fun setAllowed(allowed: Boolean) {
            isOpen = allowed
        }
    }

    companion object {
        private const val REMOVE_ADS_PRODUCT_ID = "remove_ads"

        /**
         * One gate per process, held in the companion so all screens and the purchase handler see
         * the same value.
         */
        val adManager = AppOpenAdManager()
    }
}

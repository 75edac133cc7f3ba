/*
 * Shows the bundled license and credits pages in a WebView under a toolbar whose icon goes back.
 * init adjusts the WebView margins and status bar colour, then loadUrl sets zoom and viewport
 * options. It then loads every .html file found in the assets license folder.
 */
package com.privitra.qrforwifi.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import base.BaseActivity
import app.callback.ActivityCallback
import com.privitra.qrforwifi.R
import com.common.module.databinding.CommanActivityWebviewAllBinding

class LicenseDetailActivity :
    BaseActivity<CommanActivityWebviewAllBinding>(
        CommanActivityWebviewAllBinding::inflate
    ) {

    /**
     * Returns null, so this screen supplies no ActivityCallback to the base class.
     */
    override fun getCallback(): ActivityCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        setUpToolbar()

        val layoutParams =
            binding.wvAll.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are raw pixels, not dp, so the visible gap varies with screen density.
        layoutParams.setMargins(20, 0, 20, 0)
        binding.wvAll.layoutParams = layoutParams

        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        loadUrl()
    }

    private fun setUpToolbar() {
        binding.tvToolbarTitle.text = getString(R.string.license_credits)
        binding.ivSettings.visibility = View.VISIBLE
        binding.ivSettings.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun loadUrl() {
        binding.wvAll.apply {
            clearCache(true)
            settings.builtInZoomControls = true
            setInitialScale(2)
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
        }

        try {
            // list returns names relative to the license folder, which is why each name is
            // prefixed with that path below.
            assets.list("license")?.forEach {
                if (!TextUtils.isEmpty(it) && it.endsWith(".html")) {
                    // Each match calls loadUrl on the same WebView in turn, so a later file
                    // replaces an earlier one.
                    binding.wvAll.loadUrl("file:///android_asset/license/$it")
                }
            }
        } catch (e: Exception) {
            // If listing fails, the stack trace is printed and the WebView stays empty.
            e.printStackTrace()
        }
    }
}

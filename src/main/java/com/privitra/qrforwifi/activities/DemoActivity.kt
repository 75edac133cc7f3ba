/*
 * Reads the stored ad data as JSON, shows its logo, description and button text, and sends the
 * user either to its store URL or on to MainActivity. onCreate calls init, which parses the JSON
 * into adDataResponse, fills the views and only then registers this activity as the click
 * listener. onClick then reads the same adDataResponse, so every click arrives after it has been
 * set.
 */
package com.privitra.qrforwifi.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseActivity
import app.binding.DemoBinding
import com.bumptech.glide.Glide
import com.privitra.qrforwifi.R
import com.common.module.model.AdDataResponse
import com.common.module.model.ChangeStatus
import com.google.gson.Gson
import app.callback.ActivityCallback
import app.dialog.AdDataStorage

class DemoActivity: BaseActivity<DemoBinding>(DemoBindingInflater), View.OnClickListener {
    /**
     * Assigned once in init and read again in onClick to get the store URL.
     */
    private lateinit var adDataResponse: AdDataResponse

    private object DemoBindingInflater : (LayoutInflater) -> DemoBinding {
        override fun invoke(inflater: LayoutInflater): DemoBinding = DemoBinding.inflate(inflater)
    }

    private fun openUrl(url: String?) {
        // A null URL does nothing; otherwise the URL is opened with an ACTION_VIEW intent.
        url?.let {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(it)
            })
        }
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtra("comeFromDemo", true)
        })
        // Finishing removes this screen, so Back from MainActivity does not come back here.
        finish()
    }

    private fun init() {
        adDataResponse = Gson().fromJson(AdDataStorage.getAdData(this), AdDataResponse::class.java)

        val changeStatus: ChangeStatus? = adDataResponse.changeStatus
        // Image loading errors are caught and logged, so the rest of init still runs.
        try {
            Glide.with(this).load(changeStatus?.appLogo).into(binding.ivLogo)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.tvDescription.text = changeStatus?.description
        // "##" separates the name text from the navigate button label
        val buttonTextArray = changeStatus?.buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        if (buttonTextArray?.size == 2) {
            binding.tvName.text = buttonTextArray[0]
            binding.tvNavigate.text = buttonTextArray[1]
        } else {
            binding.tvNavigate.text = changeStatus?.buttonText
        }

        setClickListeners()
    }

    private fun setClickListeners() {
        binding.tvNavigate.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getCallback(): ActivityCallback? {
        return null
    }

    override fun onBackPressed() {
        // Back closes every activity of this affinity in the task instead of returning to an
        // earlier screen.
        finishAffinity()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvNavigate -> {
                adDataResponse.changeStatus?.let {
                    openUrl(it.playStoreUrl)
                }
            }

            R.id.tvSkip -> {
                openMainActivity()
            }
        }
    }
}

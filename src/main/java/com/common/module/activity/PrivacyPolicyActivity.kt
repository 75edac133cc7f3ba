/*
 * Opens the address from the "url" intent extra in a WebView below a toolbar, whose title comes
 * from resources and whose settings icon acts as back.
 */
package com.common.module.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.common.module.databinding.CommanActivityWebviewAllBinding
import com.privitra.qrforwifi.R

/**
 * Shows the page whose address comes in the "url" extra. A missing extra leaves the page empty.
 */
class PrivacyPolicyActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any view is used.
     */
    private lateinit var binding: CommanActivityWebviewAllBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommanActivityWebviewAllBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvToolbarTitle.text = getString(R.string.privacy_policy)
        // Made visible because this screen uses it for back.
        binding.ivSettings.visibility = View.VISIBLE
        // ivSettings serves as this screen's back button.
        binding.ivSettings.setOnClickListener { onBackPressed() }

        // Links open inside this view rather than in a browser.
        binding.wvAll.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { binding.wvAll.loadUrl(it) }
    }
}

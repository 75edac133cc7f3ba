/*
 * Shows the exit screen with a banner slot and two buttons: one returns to the caller, the other
 * closes the task's screens.
 */
package com.module.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ActivityUtils
import com.module.databinding.ActivityExitBinding

/**
 * Asks whether to leave the app. No returns RESULT_OK to the caller, which stays open; yes closes
 * every screen of the app.
 */
class ExitActivity : AppCompatActivity() {

    private lateinit var binding: ActivityExitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ActivityUtils.loadBanner(this, binding.flNativeAd)

        binding.btnNo.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        // finishAffinity finishes this activity and those below it in the task with the same
        // affinity.
        binding.btnYes.setOnClickListener { finishAffinity() }
    }
}

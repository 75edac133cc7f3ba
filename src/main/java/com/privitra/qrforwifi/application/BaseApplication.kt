/*
 * Application object that stores itself in a static field at creation, sets up preferences and
 * window dimensions, then listens to process-wide lifecycle events. When the whole app goes to the
 * background, it allows ads again through the activity ad manager unless the app is ad-free.
 */
package com.privitra.qrforwifi.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.dialog.AppUtils
import base.BaseActivity
import com.common.module.storage.AppPref
import com.common.module.utils.setBaseWindowDimensions
import java.util.Date
import java.util.Random

class BaseApplication : MultiDexApplication(), LifecycleEventObserver {


    companion object {

        lateinit var instance: BaseApplication
        private var foreground = true

        fun isForeground(): Boolean {
            return foreground
        }
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                if (!AppUtils.isAdFree()) BaseActivity.adManager.setAllowed(true)
            }
            else -> {}
        }
    }


    fun generateId(): Int {
        // Returns the current Unix time in seconds, reduced modulo Int.MAX_VALUE so it fits an
        // Int; on failure it falls back to a random value from 10 to 9008.
        return try {
            ((Date().time / 1000L) % Int.MAX_VALUE).toInt()} catch (e: java.lang.Exception) {
            e.printStackTrace()
            val rand = Random()
            rand.nextInt(9000 - 1) + 10
        }
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        MultiDex.install(this)
        AppPref.initialize(this)
        this.setBaseWindowDimensions()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }



}

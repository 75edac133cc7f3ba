/*
 * Gives process-wide access to one private preferences file through a single instance set by
 * initialize. Setters write through an editor, and getters read with a default.
 */
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences, kept in one SharedPreferences file. initialize must run once (the
 * application does it in onCreate) before getInstance is used.
 */
class AppPref private constructor(context: Context) {

    /**
     * Uses the application context, so the instance never holds a screen.
     */
    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun setValue(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk in the background.
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun setValue(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun getValue(key: String, defaultValue: Float): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    companion object {
        private const val PREF_NAME = "app_pref"
        private var instance: AppPref? = null

        fun initialize(context: Context) {
            // Calling it again replaces the instance.
            instance = AppPref(context)
        }

        fun getInstance(): AppPref {
            return instance ?: throw IllegalStateException("AppPref.initialize was not called")
        }
    }
}

/*
 * Stores one JSON string under a fixed key in the shared preferences, and returns an empty string
 * when nothing has been saved yet.
 */
package app.dialog

import android.content.Context
import com.common.module.storage.AppPref

/**
 * Keeps the last answer of the ad server as JSON.
 */
object AdDataStorage {

    private const val AD_DATA_KEY = "AD_DATA"

    fun getAdData(context: Context): String {
        return AppPref.getInstance().sharedPreferences.getString(AD_DATA_KEY, "") ?: ""
    }

    fun saveAdData(context: Context, json: String) {
        AppPref.getInstance().sharedPreferences.edit().putString(AD_DATA_KEY, json).apply()
    }
}

package com.common.module.model

import com.google.gson.annotations.SerializedName

/**
 * buttonText may hold two texts separated by "##": the name text and the navigate button label.
 */
data class ChangeStatus(
    @SerializedName("appLogo")
    val appLogo: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("buttonText")
    val buttonText: String? = null,
    @SerializedName("playStoreUrl")
    val playStoreUrl: String? = null
)

package com.common.module.model

import com.google.gson.annotations.SerializedName

/**
 * The ad server's answer. isStatusChanged set sends the user to the demo screen, which shows
 * changeStatus.
 */
data class AdDataResponse(
    @SerializedName("isStatusChanged")
    val isStatusChanged: Boolean = false,
    @SerializedName("changeStatus")
    val changeStatus: ChangeStatus? = null
)

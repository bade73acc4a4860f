package io.leaf.subscription.gateway.api

import io.leaf.core.network.model.LicenseDataResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscriptionApi {
    /** Restores the purchases of the Google account whose token is in "jwt". */
    @POST("act/restorePurchase")
    @FormUrlEncoded
    suspend fun restorePurchase(@FieldMap params: Map<String, String>): LicenseDataResponse
}

/*
 * Declares a Retrofit call that posts the given map as form fields to act/getAndroidProducts and
 * returns the reply parsed as a SubscriptionResponse.
 */
package io.leaf.core.network.api

import io.leaf.core.network.model.SubscriptionResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ProductApi {

    @FormUrlEncoded
    @POST("act/getAndroidProducts")
    suspend fun getAndroidProducts(
        @FieldMap params: Map<String, String>
    ): SubscriptionResponse
}

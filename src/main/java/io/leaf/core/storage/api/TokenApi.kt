/*
 * Retrofit form POSTs that set or delete the push token, with the params sent as form fields.
 */
package io.leaf.core.storage.api

import io.leaf.core.errors.response.ErrorResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenApi {
    @POST("act/setToken")
    @FormUrlEncoded
    suspend fun setToken(@FieldMap params: Map<String, String>): ErrorResponse

    @POST("act/deleteToken")
    @FormUrlEncoded
    suspend fun deleteToken(@FieldMap params: Map<String, String>): ErrorResponse
}

/*
 * Declares the Retrofit endpoints this gateway uses; each suspend method posts its map as
 * URL-encoded form fields and returns either an ErrorResponse or an AuthResponse.
 */
package io.leaf.core.auth.gateway.api

import io.leaf.core.auth.gateway.model.AuthResponse
import io.leaf.core.errors.response.ErrorResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface AuthApi {
    @POST("act/2")
    @FormUrlEncoded
    suspend fun activate(@FieldMap params: Map<String, String>): ErrorResponse

    @POST("act/updatePackageName")
    @FormUrlEncoded
    suspend fun updatePackageName(@FieldMap params: Map<String, String>): ErrorResponse

    @POST("act/1")
    @FormUrlEncoded
    suspend fun auth(@FieldMap params: Map<String, String>): AuthResponse
}

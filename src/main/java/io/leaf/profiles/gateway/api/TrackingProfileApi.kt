/*
 * Retrofit endpoints for tracked profiles. Each is a form-encoded POST whose fields are the signed
 * session params plus any extras. The calls other than profiles and packagesInfo return
 * ErrorResponse or a subclass of it.
 */
package io.leaf.profiles.gateway.api

import io.leaf.core.errors.response.ErrorResponse
import io.leaf.trackingProfiles.gateway.dto.PackagesInfoResponse
import io.leaf.trackingProfiles.gateway.dto.TrackingProfileListResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The tracked profiles at the backend; "pid" names a profile. */
interface TrackingProfileApi {
    /**
     * Callers send only the signed session params and get the user's whole list back.
     */
    @POST("act/profiles")
    @FormUrlEncoded
    suspend fun profiles(@FieldMap params: Map<String, String>): TrackingProfileListResponse

    /** Starts tracking the profile whose id is in "profileId". */
    @POST("act/addProfile")
    @FormUrlEncoded
    suspend fun addProfile(@FieldMap params: Map<String, String>): AddedProfileResponse

    @POST("act/deleteProfile")
    @FormUrlEncoded
    suspend fun deleteProfile(@FieldMap params: Map<String, String>): ErrorResponse

    /**
     * Expects "pid" and "name".
     */
    @POST("act/renameProfile")
    @FormUrlEncoded
    suspend fun renameProfile(@FieldMap params: Map<String, String>): ErrorResponse

    /** "needPush" 1 or 0. */
    @POST("act/setPush")
    @FormUrlEncoded
    suspend fun setPush(@FieldMap params: Map<String, String>): ErrorResponse

    @POST("act/getPackagesInfo")
    @FormUrlEncoded
    suspend fun packagesInfo(@FieldMap params: Map<String, String>): PackagesInfoResponse
}

/**
 * pid is null when the backend sends none; insertProfile then uses 0.
 */
class AddedProfileResponse(val pid: Long?) : ErrorResponse()

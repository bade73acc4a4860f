/*
 * Shapes of the profile list and package info replies; every field is nullable, so a reply may
 * omit any key.
 */
package io.leaf.trackingProfiles.gateway.dto

import androidx.annotation.Keep
import io.leaf.core.errors.response.ErrorResponse

@Keep
data class TrackingProfileListResponse(val profiles: List<TrackingProfileResponse>?) : ErrorResponse()

@Keep
data class TrackingProfileResponse(
    val pid: Long?,
    val network: String?,
    val profileId: String?,
    val name: String?,
    val photo: String?,
    val online: Int?,
    val lastOnline: Long?,
    val onlineStats: String?,
    val needPush: Int?,
    val onlineStatusColor: OnlineStatusColorResponse?
)

/** Colour channels as fractions from 0 to 1. */
@Keep
data class OnlineStatusColorResponse(val alpha: String?, val red: String?, val green: String?, val blue: String?)

@Keep
data class PackagesInfoResponse(val relevant: List<String>?, val deprecated: List<String>?, val malware: List<String>?)

/*
 * Holds a server response body that Gson fills by JSON key, with every field left null when its
 * key is absent.
 */
package io.leaf.core.errors.response

import com.google.gson.annotations.SerializedName

open class ErrorResponse {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("errorMsg")
    var errorMsg: String? = null

    @SerializedName("errorHeader")
    var errorHeader: String? = null

    @SerializedName("errorCode")
    var errorCode: Int? = null

    @SerializedName("notification")
    var notification: Notification? = null

    @SerializedName("debugMessage")
    var debugMessage: String? = null

    /**
     * The == comparison makes a null status, or any value other than exactly "ok", count as
     * failure.
     */
    fun isSuccessful(): Boolean = status == "ok"
}

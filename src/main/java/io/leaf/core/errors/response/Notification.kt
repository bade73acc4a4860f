/*
 * Holds the notification block of an error response, filled by Gson. The private setters mean only
 * deserialization writes these fields.
 */
package io.leaf.core.errors.response

import com.google.gson.annotations.SerializedName

class Notification {
    @SerializedName("header")
    var header: String? = null
        private set

    @SerializedName("msg")
    var message: String? = null
        private set

    @SerializedName("button")
    var button: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    @SerializedName("button2")
    var secondButton: String? = null
        private set

    @SerializedName("act")
    var actionType: Int? = null
        private set

    /**
     * Private with no accessor in this class, so Gson can fill it by reflection but other code
     * cannot read it.
     */
    @SerializedName("payload")
    private var payload: Payload? = null
}

/*
 * Wraps the package warning found under the JSON key "android".
 */
package io.leaf.core.errors.response

import com.google.gson.annotations.SerializedName

class Payload {
    @SerializedName("android")
    private var android: PackageWarning? = null
}

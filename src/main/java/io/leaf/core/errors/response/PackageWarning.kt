/*
 * Holds a warning made of relevant packages and a message, filled by Gson into private fields with
 * no accessors.
 */
package io.leaf.core.errors.response

import com.google.gson.annotations.SerializedName

class PackageWarning {
    @SerializedName("relevantPackage")
    private var relevantPackages: List<Any>? = null

    @SerializedName("relevantPackageMessage")
    private var relevantPackageMessage: String? = null
}

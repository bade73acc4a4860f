/*
 * Describes one entry of the items list in the products reply: its position, type, display texts,
 * product id, url, keyword and icon.
 */
package io.leaf.core.network.model

import com.google.gson.annotations.SerializedName

data class ProductResponse(
    @SerializedName("position")
    val position: Int?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("header")
    val header: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("productId")
    val productId: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("keyword")
    val keyword: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("messageHeader")
    val messageHeader: String?,

    @SerializedName("messageBody")
    val messageBody: String?
)

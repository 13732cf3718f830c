/*
 * Old-style response to submitting an order. It carries a code with a title, description and
 * pretty message, plus data holding field names and the order. The companion lists string
 * constants for code, such as incomplete user info or a changed delivery fee.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Order

data class SubmitOrderResponse(
    val code: String? = null,
    val title: String? = null,
    val description: String? = null,
    val prettyMessage: String? = null,
    val data: Data? = null
) : BaseResponseOld() {

    /**
     * A missing status counts as Error.
     */
    val statusType: Status
        get() = status ?: Status.Error

    data class Data(
        val fields: List<String>? = null,
        val order: Order? = null
    )

    companion object {
        const val INCOMPLETE_USER_INFO = "incomplete_user_info"
        const val INCOMPLETE_USER_INFO_PIX = "incomplete_user_info_pix"
        const val UNAVAIBLE_ITEMS = "unavailable_items"
        const val DELIVERY_FEE_HAS_CHANGED = "delivery_fee_has_changed"
    }
}

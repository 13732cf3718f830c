/*
 * Response to an address lookup. It carries the old-style status and message from BaseResponseOld,
 * an optional failCode, and data with the resolved and client addresses, candidate stores and
 * details of the chosen store.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.Store

data class AddressResponse(
    val failCode: Code? = null,
    val data: Data? = null
) : BaseResponseOld() {

    /**
     * A missing status counts as Error, so statusType is Success only when the response actually
     * carried it.
     */
    val statusType: Status
        get() = status ?: Status.Error

    enum class Code {
        OtherStoreCanDeliver,
        MoreInfoNeeded
    }

    data class Data(
        val address: Address? = null,
        val client_address: Address? = null,
        val stores: List<Store>? = null,
        val store: BasicStore? = null,
        val storeId: Long? = null,
        val storeEncodedName: String? = null,
        val storeFormattedPhone: String? = null,
        val brandEncodedName: String? = null,
        val secondaryColor: String? = null
    )
}

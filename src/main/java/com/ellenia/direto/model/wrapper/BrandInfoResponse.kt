/*
 * Old-style response carrying a brand; getStatusType reads a missing status as Error.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Brand

data class BrandInfoResponse(
    val data: Data? = null
) : BaseResponseOld() {

    fun getStatusType(): Status = status ?: Status.Error

    data class Data(
        val brand: Brand? = null
    )
}

/*
 * Generic envelope with a single nullable data field of any type.
 */
package com.ellenia.direto.model.wrapper

data class BaseResponse<T>(
    val data: T? = null
)

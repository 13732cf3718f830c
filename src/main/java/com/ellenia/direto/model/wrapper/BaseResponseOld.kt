/*
 * Base for old-style responses: a nullable Success or Error status plus a message.
 */
package com.ellenia.direto.model.wrapper

open class BaseResponseOld(
    val status: Status? = null,
    val message: String? = null
) {

    enum class Status {
        Success,
        Error
    }
}

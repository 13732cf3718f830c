/*
 * Wraps one optional, mutable text message.
 */
package com.ellenia.direto.model

data class UserMessage(
    var text: String? = null
)

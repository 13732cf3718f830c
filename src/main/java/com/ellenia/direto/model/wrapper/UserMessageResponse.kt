package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.UserMessage

/**
 * data and its text may each be null.
 */
data class UserMessageResponse(
    val data: UserMessage? = null
)

package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Text

/**
 * Each Text carries its own storeId and key.
 */
data class TextsResponse(
    val data: List<Text> = emptyList()
)

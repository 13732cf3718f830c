/*
 * Wraps contact channels, each given as a string-to-string map.
 */
package com.ellenia.direto.model.wrapper

data class ContactChannelsResponse(
    val data: Data? = null
) {

    data class Data(
        val channels: List<Map<String, String>>? = null
    )
}

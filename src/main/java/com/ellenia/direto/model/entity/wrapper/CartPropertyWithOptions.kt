/*
 * Holds a timestamped property group with a replaceable list of chosen cart options.
 */
package com.ellenia.direto.model.entity.wrapper

import com.ellenia.direto.model.entity.CartOption

data class CartPropertyWithOptions(
    val timestamp: Long? = null,
    var options: List<CartOption>? = null
)

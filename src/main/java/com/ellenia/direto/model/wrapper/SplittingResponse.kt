/*
 * Lists splitting choices, each a number of parts paired with a value.
 */
package com.ellenia.direto.model.wrapper

data class SplittingResponse(
    val splittings: List<Splitting>? = null
) {
    data class Splitting(val parts: Int, val value: Double)
}

/*
 * Orders cart options by timestamp, ascending, with null timestamps sorted first by compareValues.
 */
package com.ellenia.direto.model.entity.wrapper

import com.ellenia.direto.model.entity.CartOption

class CartWithItemsSortItemsByTimestampLambda7Lambda6InlinedSortedByClosure : Comparator<CartOption> {

    override fun compare(a: CartOption, b: CartOption): Int = compareValues(a.timestamp, b.timestamp)
}

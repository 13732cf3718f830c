/*
 * Orders property groups by timestamp, ascending, with null timestamps sorted first.
 */
package com.ellenia.direto.model.entity.wrapper

class CartWithItemsSortItemsByTimestampLambda7InlinedSortedByClosure : Comparator<CartPropertyWithOptions> {

    override fun compare(a: CartPropertyWithOptions, b: CartPropertyWithOptions): Int =
        compareValues(a.timestamp, b.timestamp)
}

/*
 * Orders cart items by item timestamp, ascending; compareValues sorts nulls first, and a null item
 * also counts as a null timestamp.
 */
package com.ellenia.direto.model.entity.wrapper

class CartWithItemsSortItemsByTimestampInlinedSortedByClosure : Comparator<CartItemWithProperties> {

    override fun compare(a: CartItemWithProperties, b: CartItemWithProperties): Int =
        compareValues(a.item?.timestamp, b.item?.timestamp)
}

/*
 * Holds an enum with two values, Delivery and Takeout, nested under an otherwise empty class.
 */
package com.ellenia.direto.model.entity

class ItemFilter {

    enum class FilterType {
        Delivery,
        Takeout
    }
}

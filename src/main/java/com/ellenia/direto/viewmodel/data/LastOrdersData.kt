/*
 * Last orders list rows: an order with a changeable expanded flag, and a divider.
 */
package com.ellenia.direto.viewmodel.data

sealed class LastOrdersData {

    class OrderInfo(val order: com.ellenia.direto.model.entity.Order, var expanded: Boolean = false) : LastOrdersData()

    class Divider : LastOrdersData()
}

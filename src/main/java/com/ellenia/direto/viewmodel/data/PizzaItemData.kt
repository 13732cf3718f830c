/*
 * Rows of the pizza flavor list. Item and Search rows carry the PizzaItemsViewModel so their row
 * view models can call back into it.
 */
package com.ellenia.direto.viewmodel.data

import com.ellenia.direto.viewmodel.PizzaItemsViewModel

sealed class PizzaItemData {

    class Item(val item: com.ellenia.direto.model.entity.Item, val itemsViewModel: PizzaItemsViewModel) : PizzaItemData()

    class Category(val name: String?) : PizzaItemData()

    class Search(val items: List<String>, val category: Int, val query: String, val itemsViewModel: PizzaItemsViewModel) :
        PizzaItemData()
}

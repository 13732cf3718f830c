/*
 * Row kinds of the item options list, as buildList emits them. An Option row names its property
 * and whether several choices are allowed.
 */
package com.ellenia.direto.viewmodel.data

sealed class OptionsData {

    class Header(val description: String?) : OptionsData()

    class Property(val property: com.ellenia.direto.model.entity.Property) : OptionsData()

    data class Option(
        val option: com.ellenia.direto.model.entity.Option,
        val propertyId: Long?,
        val multiple: Boolean = false
    ) : OptionsData()

    class Divider : OptionsData()

    class Notes : OptionsData()
}

package com.ralvevex.app10152.util.optionpicker

import com.ralvevex.app10152.model.shop.DimensionsModel
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel

/**
 * Groups the options of all the product's dimensions by name, one DimensionsModel per name with
 * its distinct values. With selected options, each value is SELECTED when picked, DISABLE when no
 * dimension in stock has it together with the other picks, else UNSELECTED.
 */
fun getDimensionsModels(product: ProductModel, selectedOptions: List<Option>?): List<DimensionsModel> {
    val dimensions = product.dimensions.orEmpty()
    val selected = selectedOptions.orEmpty()
    return dimensions.flatMap { it.options }.groupBy { it.name }.map { (name, options) ->
        val otherPicks = selected.filter { it.name != name }
        DimensionsModel(name, options.distinctBy { it.value }.mapTo(ArrayList()) { option ->
            option.copy().apply {
                pickerValueState = when {
                    selected.any { it.sameAs(option) } -> PickerValueState.SELECTED
                    dimensions.none { it.quantityValue > 0 && it.hasOptions(otherPicks + option) } -> PickerValueState.DISABLE
                    else -> PickerValueState.UNSELECTED
                }
            }
        })
    }
}

/**
 * The dimension made of exactly the selected options, or null.
 */
fun getDimensionByOption(product: ProductModel, selectedOptions: List<Option>): Dimension? =
        product.dimensions?.firstOrNull { it.hasOptions(selectedOptions) && selectedOptions.size == it.options.size }

private fun Option.sameAs(other: Option) = name == other.name && value == other.value

private fun Dimension.hasOptions(options: List<Option>) = options.all { option -> this.options.any { it.sameAs(option) } }

/*
 * Adapts an address container to BaseValidator by delegating to its own input check.
 */
package com.ralvevex.app10152.util.validation

import com.ralvevex.app10152.view.address.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer) : BaseValidator {

    override fun isValid(): Boolean = addressContainer.areInputsValid()

}

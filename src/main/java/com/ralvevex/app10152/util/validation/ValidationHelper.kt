/*
 * Chains validators through add, in insertion order; isValid stops at the first one that fails, so
 * later ones never report, and an empty helper is valid.
 */
package com.ralvevex.app10152.util.validation

class ValidationHelper : BaseValidator {

    private val validators: MutableList<BaseValidator> = mutableListOf()

    override fun isValid(): Boolean = validators.all(BaseValidator::isValid)

    fun add(validator: BaseValidator) : ValidationHelper {
        validators += validator
        return this
    }
}

/*
 * Single-method contract the form validators implement, returning whether their input passes.
 */
package com.ralvevex.app10152.util.validation

interface BaseValidator {

    fun isValid() : Boolean

}

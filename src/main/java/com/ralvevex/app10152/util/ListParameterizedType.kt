/*
 * Builds a runtime reflective Type meaning List of the given element class, with no owner type,
 * for APIs that need a generic list type.
 */
package com.ralvevex.app10152.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// Describes the type List<T> for the given element class.
class ListParameterizedType<T>(wrapper: Class<T>) : ParameterizedType {
    private val wrapped: Class<*> = wrapper

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(wrapped)
    }

    override fun getRawType(): Type {
        return List::class.java
    }

    override fun getOwnerType(): Type? {
        return null
    }
}

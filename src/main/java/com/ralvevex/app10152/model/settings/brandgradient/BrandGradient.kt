package com.ralvevex.app10152.model.settings.brandgradient

/**
 * Two brand colours as "#RRGGBB" strings, from start to end.
 */
data class BrandGradient(var startColor: String, var endColor: String)

package com.ralvevex.app10152.model

/**
 * Entries of the day, month and year spinners of a birth date.
 */
data class SpinnerModel(val daysList: List<String>,
                        val monthList: List<String>,
                        val yearsList: List<String>)

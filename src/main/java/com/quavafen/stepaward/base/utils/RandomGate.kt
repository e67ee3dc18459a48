/*
 * Passes a random check with the given percent chance.
 */
package com.quavafen.stepaward.base.utils

import unnamed.NumberRange
import kotlin.random.Random

object RandomGate {

    /**
     * A percent outside NumberRange.of(1, 100) fails. nextInt(100) yields 0 to 99, so a percent of
     * 30 passes for 30 of those 100 values.
     */
    fun rollChance(percent: Int): Boolean {
        val checkResult = NumberRange.of(1, 100).includes(percent) && Random.nextInt(100) < percent
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return checkResult
    }
}

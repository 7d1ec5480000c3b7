/*
 * Lets callers ask whether an item may move between two positions, and read a start and an end
 * position.
 */
package com.belsanex.android.cloud9

interface IPosProvider {
    fun canItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun start(): Int
    fun end(): Int
}

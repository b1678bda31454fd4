/*
 * Listener whose result() takes no arguments and returns nothing.
 */
package com.calrator.common.dialog

interface Callback {
    fun result()
}

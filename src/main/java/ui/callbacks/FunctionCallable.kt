/*
 * Adapts a Kotlin function to Callable; call runs it and returns its result, whatever the kind.
 */
package ui.callbacks

import java.util.concurrent.Callable

class FunctionCallable(val function: () -> Any?, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when(kind) {
            FUNCTION -> function()
            else -> function()
        }
    }

    companion object {
        private const val FUNCTION = 0
    }

}

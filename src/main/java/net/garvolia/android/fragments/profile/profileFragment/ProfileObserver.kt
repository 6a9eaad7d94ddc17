/*
 * Adapts a plain Kotlin function to a lifecycle Observer and forwards each value to it. Equality
 * and hash come from the wrapped function, so two adapters around the same function count as
 * equal, which matters for lookups such as removing an observer.
 */
package net.garvolia.android.fragments.profile.profileFragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ProfileObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

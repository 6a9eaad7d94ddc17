// Stand-in for the FragNav tab navigator (com.ncapdevi.fragnav), because no package registry reachable
// here serves it. Written from MainActivity's calls: one stack of fragments per tab in one container,
// kept with plain FragmentManager transactions that are committed at once, so the state is consistent
// right after each call.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.util.UUID

class FragNavController(private val fragmentManager: FragmentManager, private val containerId: Int) {

    interface RootFragmentListener {
        val numberOfRootFragments: Int
        fun getRootFragment(index: Int): Fragment
    }

    var rootFragmentListener: RootFragmentListener? = null

    /**
     * What happens to the fragment that gets covered: 0 detaches it, 1 hides it, 2 detaches it on a
     * push and hides it on a tab switch.
     */
    var fragmentHideStrategy = 0

    var currentStackIndex = TAB1
        private set

    private val stacks = ArrayList<ArrayList<Fragment>>()

    val isRootFragment: Boolean
        get() = (stacks.getOrNull(currentStackIndex)?.size ?: 0) <= 1

    /**
     * Takes back the stacks saved in savedInstanceState, whose fragments the FragmentManager restored.
     * Without them, builds the root of the given tab and shows it; the other roots are built on their
     * first switch.
     */
    fun initialize(index: Int, savedInstanceState: Bundle? = null) {
        val listener = checkNotNull(rootFragmentListener) { "rootFragmentListener must be set before initialize" }
        stacks.clear()
        repeat(listener.numberOfRootFragments) { i ->
            val tags = savedInstanceState?.getStringArrayList(KEY_STACK + i).orEmpty()
            stacks.add(ArrayList(tags.mapNotNull { fragmentManager.findFragmentByTag(it) }))
        }
        if (stacks.any { it.isNotEmpty() }) {
            currentStackIndex = savedInstanceState!!.getInt(KEY_CURRENT_INDEX, index)
            return
        }
        currentStackIndex = index
        commit(null, false) {
            // Fragments the FragmentManager restored into the container belong to an earlier controller.
            fragmentManager.fragments.filter { it.id == containerId }.forEach { remove(it) }
            add(containerId, newRoot(index), UUID.randomUUID().toString())
        }
    }

    fun getStack(index: Int): List<Fragment>? = stacks.getOrNull(index)?.toList()

    fun switchTab(index: Int) {
        if (index == currentStackIndex) return
        val covered = stacks[currentStackIndex].lastOrNull()
        val target = stacks[index]
        currentStackIndex = index
        commit(null, false) {
            covered?.let { cover(it, true) }
            if (target.isEmpty()) add(containerId, newRoot(index), UUID.randomUUID().toString()) else reveal(target.last())
        }
    }

    fun pushFragment(fragment: Fragment, options: FragNavTransactionOptions? = null) {
        val stack = stacks[currentStackIndex]
        val covered = stack.lastOrNull()
        stack.add(fragment)
        commit(options, false) {
            covered?.let { cover(it, false) }
            add(containerId, fragment, UUID.randomUUID().toString())
        }
    }

    fun popFragment(options: FragNavTransactionOptions? = null) = popFragments(1, options)

    /** Pops up to popDepth fragments of the current tab; its root always stays. */
    fun popFragments(popDepth: Int, options: FragNavTransactionOptions? = null) =
        pop(currentStackIndex, popDepth, options)

    /** Pops every fragment of the given tab down to its root. */
    fun clearStack(index: Int) = pop(index, Int.MAX_VALUE, null)

    /** Pops every fragment of the current tab down to its root. */
    fun clearStack(options: FragNavTransactionOptions?) = pop(currentStackIndex, Int.MAX_VALUE, options)

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_CURRENT_INDEX, currentStackIndex)
        stacks.forEachIndexed { i, stack -> outState.putStringArrayList(KEY_STACK + i, ArrayList(stack.map { it.tag })) }
    }

    private fun pop(index: Int, depth: Int, options: FragNavTransactionOptions?) {
        val stack = stacks.getOrNull(index) ?: return
        val count = minOf(depth, stack.size - 1)
        if (count < 1) return
        commit(options, true) {
            repeat(count) { remove(stack.removeAt(stack.lastIndex)) }
            if (index == currentStackIndex) reveal(stack.last())
        }
    }

    private fun newRoot(index: Int): Fragment =
        checkNotNull(rootFragmentListener).getRootFragment(index).also { stacks[index].add(it) }

    private fun FragmentTransaction.cover(fragment: Fragment, onTabSwitch: Boolean) {
        if (fragmentHideStrategy == 1 || (onTabSwitch && fragmentHideStrategy == 2)) hide(fragment) else detach(fragment)
    }

    private fun FragmentTransaction.reveal(fragment: Fragment) {
        if (fragment.isDetached) attach(fragment)
        if (fragment.isHidden) show(fragment)
    }

    private fun commit(options: FragNavTransactionOptions?, popping: Boolean, build: FragmentTransaction.() -> Unit) {
        val transaction = fragmentManager.beginTransaction()
        options?.let {
            if (popping) transaction.setCustomAnimations(it.popEnterAnimation, it.popExitAnimation)
            else transaction.setCustomAnimations(it.enterAnimation, it.exitAnimation)
        }
        transaction.build()
        try {
            transaction.commitNowAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // Asked from inside another transaction (such as a fragment's onCreate that pops itself):
            // this one runs as soon as that one is done. The stacks above are already up to date.
            transaction.commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAB1 = 0
        const val TAB2 = 1
        const val TAB3 = 2
        private const val KEY_CURRENT_INDEX = "fragnav_current_index"
        private const val KEY_STACK = "fragnav_stack_"
    }
}

class FragNavTransactionOptions private constructor(
    val enterAnimation: Int,
    val exitAnimation: Int,
    val popEnterAnimation: Int,
    val popExitAnimation: Int
) {
    class Builder internal constructor() {
        private val animations = IntArray(4)

        fun customAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int) = apply {
            animations[0] = enter
            animations[1] = exit
            animations[2] = popEnter
            animations[3] = popExit
        }

        fun build() = FragNavTransactionOptions(animations[0], animations[1], animations[2], animations[3])
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

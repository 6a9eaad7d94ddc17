/*
 * Maps any NyxViewController to its NyxActivity. An activity returns itself, and the three
 * fragment kinds use requireActivity, which throws when they are not attached.
 */
@file:JvmName("NyxViewControllerKt")

package net.garvolia.android.base_view_controllers

val NyxViewController.context : NyxActivity
    get() = when ( this ) {
        is NyxActivity -> {
            this
        }
        is NyxFragment -> {
            requireActivity() as NyxActivity
        }
        is NyxDialogFragment -> {
            requireActivity() as NyxActivity
        }
        is NyxBottomSheetDialogFragment -> {
            requireActivity() as NyxActivity
        }
        else -> {
            // Any other implementer fails here at runtime.
            throw RuntimeException("This context: $this is not a known type of NyxViewController")
        }
    }

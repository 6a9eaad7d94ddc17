/*
 * Declares the three views of the progress card layout as public final fields for a
 * ViewDataBinding subclass to supply; FragmentNyxProgressBindingImpl looks them up and passes them
 * in.
 */
package net.garvolia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNyxProgressBinding extends ViewDataBinding {
    @NonNull

    public final androidx.constraintlayout.widget.ConstraintLayout fragmentNyxProgressCard;
    @NonNull

    public final android.widget.TextView fragmentProgressMessage;
    @NonNull

    public final android.widget.ProgressBar nyxProgressBar;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the three views are stored once and never
     * reassigned.
     */
    protected FragmentNyxProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,androidx.constraintlayout.widget.ConstraintLayout fragmentNyxProgressCard
            , android.widget.TextView fragmentProgressMessage
            , android.widget.ProgressBar nyxProgressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentNyxProgressCard = fragmentNyxProgressCard;
        this.fragmentProgressMessage = fragmentProgressMessage;
        this.nyxProgressBar = nyxProgressBar;
    }

}

/*
 * Fills a FragmentEditEmailBinding from an inflated layout. Three ids map to slots 1 to 3,
 * mapBindings fills a 4-slot array with the root layout in slot 0, and the private constructor
 * casts each slot to its field's type. With no variables or observables, the rebind cycle only
 * sets and clears one dirty bit.
 */
package net.garvolia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;

public class FragmentEditEmailBindingImpl extends FragmentEditEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.emailView gets slot 2, so bindings[2] is cast to SettingsItemEditText
        // and stored as emailView.
        sViewsWithIds.put(R.id.toolbarView, 1);
        sViewsWithIds.put(R.id.emailView, 2);
        sViewsWithIds.put(R.id.emailMessageView, 3);
    }

    public FragmentEditEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEditEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (net.garvolia.android.views.settings_item.SettingsItemEditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.garvolia.android.views.NyxToolbar) bindings[1]
            );
        // Slot 0 is the root layout. Its tag is cleared, then this binding is attached to root.
        this.fragmentEditEmailRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Returns true until the first executeBindings pass, because construction leaves
                // bit 0 set.
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is observed; the local field count is 0.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills in FragmentInvoicesBinding for a layout with no binding variables or observed fields. The
 * constructor maps the view tree into a seven-slot array: slot 0 is the root and slots 1 to 6 come
 * from the id table. It hands those views to the base class, including the root as rootView, then
 * marks the binding dirty. executeBindings only clears the flag, so hasPendingBindings is true
 * only between construction or invalidateAll and the next executeBindings.
 */
package net.garvolia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class FragmentInvoicesBindingImpl extends FragmentInvoicesBinding  {

    /**
     * Maps child ids to array slots 1 to 6. Slot 0 is reserved for the root, which is passed below
     * as rootView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(net.garvolia.android.R.id.toolbarView, 1);
        sViewsWithIds.put(net.garvolia.android.R.id.noInvoicesView, 2);
        sViewsWithIds.put(net.garvolia.android.R.id.descriptionView, 3);
        sViewsWithIds.put(net.garvolia.android.R.id.descriptionDividerView, 4);
        sViewsWithIds.put(net.garvolia.android.R.id.swipeToRefreshView, 5);
        sViewsWithIds.put(net.garvolia.android.R.id.listView, 6);
    }

    public FragmentInvoicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: one for the root plus the six ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentInvoicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order. For example,
        // descriptionDividerView comes first but is read from slot 4.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (net.garvolia.android.views.NyxToolbar) bindings[1]
            );
        // rootView is the same root ConstraintLayout from slot 0, and its tag is cleared once
        // mapping is done.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so this makes hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id is reported as set and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never schedule a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Resetting to 0 is the only work, since no expressions write to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills in FragmentIdentitiesBinding for a layout that has no binding variables or observed
 * fields. The constructor maps the view tree into a five-slot array: slot 0 is the root
 * ConstraintLayout and slots 1 to 4 come from the id table. It passes those views to the base
 * class, then marks the binding dirty. executeBindings only clears that mark, because there is
 * nothing to copy into the views. hasPendingBindings reports true from construction until the
 * first executeBindings run.
 */
package net.garvolia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class FragmentIdentitiesBindingImpl extends FragmentIdentitiesBinding  {

    /**
     * Maps each child id to its slot in the bindings array. Slot 0 is absent from the table
     * because it holds the root, cast below to ConstraintLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(net.garvolia.android.R.id.toolbarView, 1);
        sViewsWithIds.put(net.garvolia.android.R.id.noIdentitiesMessage, 2);
        sViewsWithIds.put(net.garvolia.android.R.id.swipeToRefreshView, 3);
        sViewsWithIds.put(net.garvolia.android.R.id.listView, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIdentitiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size: one root slot plus the four ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentIdentitiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which watches nothing, and each slot is
        // cast to the type the base class expects.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (net.garvolia.android.views.NyxToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view once the tree has been mapped.
        this.mboundView0.setTag(null);
        // Records this binding on the root so the data-binding library can find it from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting any nonzero flag makes hasPendingBindings return true until
                // executeBindings resets it to 0.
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
        // The layout declares no variables, so any id is accepted, the value is ignored, and true
        // is returned.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding step, because no expressions update the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

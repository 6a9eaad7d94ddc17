/*
 * Builds the upgrades-screen binding by finding every view of an inflated tree and handing each
 * one to FragmentUpgradesBinding. The static sViewsWithIds table maps each view id to a slot in
 * the array that mapBindings fills, and the private constructor then casts each slot to its field
 * type. A single long of dirty flags, read and written under synchronized(this), records whether a
 * rebind is pending. executeBindings has nothing to write into the views, so a pass only clears
 * that flag.
 */
package net.garvolia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.garvolia.android.R;

public class FragmentUpgradesBindingImpl extends FragmentUpgradesBinding {

    /**
     * Maps view resource ids to slots 1 through 16 of the bindings array. Slot 0 is left for the
     * root layout, which is why the array is built with 17 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarView, 1);
        sViewsWithIds.put(R.id.swipeToRefreshView, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.listContainerView, 4);
        sViewsWithIds.put(R.id.noUpgradesView, 5);
        sViewsWithIds.put(R.id.listView, 6);
        sViewsWithIds.put(R.id.upgradesMessageView, 7);
        sViewsWithIds.put(R.id.subscriptionView, 8);
        sViewsWithIds.put(R.id.subscriptionHeaderView, 9);
        sViewsWithIds.put(R.id.subscriptionNameView, 10);
        sViewsWithIds.put(R.id.subscriptionStatusView, 11);
        sViewsWithIds.put(R.id.subscriptionPeriodView, 12);
        sViewsWithIds.put(R.id.subscriptionPlanView, 13);
        sViewsWithIds.put(R.id.subscriptionActionView, 14);
        sViewsWithIds.put(R.id.invoicesView, 15);
        sViewsWithIds.put(R.id.subscriptionMessageView, 16);
    }

    public FragmentUpgradesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 17-slot array, placing each view whose id appears in sViewsWithIds
        // at its mapped slot. For example, R.id.listView lands in slot 6 and becomes the listView
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private FragmentUpgradesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot its view was mapped to; invoicesView, for example, comes
        // from slot 15. A cast must agree with the view's real type in the layout, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 0
            , (net.garvolia.android.views.settings_item.SettingsItemButton) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (net.garvolia.android.views.NyxTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (net.garvolia.android.views.settings_item.SettingsItemButton) bindings[14]
            , (net.garvolia.android.views.NyxTextView) bindings[9]
            , (net.garvolia.android.views.NyxTextView) bindings[16]
            , (net.garvolia.android.views.settings_item.SettingsItemTitleValue) bindings[10]
            , (net.garvolia.android.views.settings_item.SettingsItemTitleValue) bindings[12]
            , (net.garvolia.android.views.settings_item.SettingsItemTitleValue) bindings[13]
            , (net.garvolia.android.views.settings_item.SettingsItemTitleValue) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (net.garvolia.android.views.NyxToolbar) bindings[1]
            , (net.garvolia.android.views.NyxTextView) bindings[7]
            );
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and asks for a rebind, so one binding pass is scheduled even
        // though no variable was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set here. Any nonzero value counts as pending for
                // hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when writing, so
            // the check cannot see a partly written long.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and value, stores nothing, and reports success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so no observable can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings report false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

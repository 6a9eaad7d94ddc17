/*
 * Binds the settings layout. The ID table assigns slots 1 to 10, mapBindings fills an 11-slot
 * array with the root at slot 0, the constructor casts slots 1 to 10 into the superclass fields,
 * and it keeps slot 0 itself. One dirty flag is set by invalidateAll and cleared by
 * executeBindings, which changes no view because nothing is bound.
 */
package net.garvolia.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarView, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.headerView, 3);
        sViewsWithIds.put(R.id.pushToggleView, 4);
        sViewsWithIds.put(R.id.smsToggleView, 5);
        sViewsWithIds.put(R.id.emailToggleView, 6);
        sViewsWithIds.put(R.id.consentNoteView, 7);
        sViewsWithIds.put(R.id.dangerHeaderView, 8);
        sViewsWithIds.put(R.id.deleteVenueButton, 9);
        sViewsWithIds.put(R.id.deleteVenueMessageView, 10);
    }
    /**
     * The root ConstraintLayout from slot 0 has no field in FragmentSettingsBinding, so this
     * binding holds it itself so that it can clear the root's tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 11 is one more than the highest slot, 10; a new view ID at slot 11 would need 12 here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 0 is left out of these arguments because the superclass has no root parameter; for
        // example, the first argument is bindings[7], filled from R.id.consentNoteView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (net.garvolia.android.views.settings_item.SettingsItemButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (net.garvolia.android.views.settings_item.SettingsItemToggle) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (net.garvolia.android.views.settings_item.SettingsItemToggle) bindings[4]
            , (android.widget.ScrollView) bindings[2]
            , (net.garvolia.android.views.settings_item.SettingsItemToggle) bindings[5]
            , (net.garvolia.android.views.NyxToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Only resets the flag, so hasPendingBindings becomes false after the first rebind and stays
     * false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the upgrade_list_item binding from a view tree. The constructor has mapBindings collect
 * eight child views into numbered slots, passes them to the parent in its parameter order, keeps
 * the root in mboundView0, and calls invalidateAll to schedule a first pass. The private
 * mDirtyFlags long records a pending pass: invalidateAll sets it to 1 and executeBindings clears
 * it. No variables or observed fields exist, so no view content is changed by a pass.
 */
package net.garvolia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.garvolia.android.R;

public class UpgradeListItemBindingImpl extends UpgradeListItemBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers 1 to 8 index the array built by mapBindings; slot 0 holds the root, giving
        // the length of 9 passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nameView, 1);
        sViewsWithIds.put(R.id.cardImageView, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.startingTitleView, 4);
        sViewsWithIds.put(R.id.priceView, 5);
        sViewsWithIds.put(R.id.periodView, 6);
        sViewsWithIds.put(R.id.currentLabelView, 7);
        sViewsWithIds.put(R.id.rightAngleView, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UpgradeListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings stores each view whose id appears in sViewsWithIds at its slot, e.g. the
        // priceView child in bindings[5].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private UpgradeListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the slot table: bindings[2] is cardImageView and bindings[7] is
        // currentLabelView, in the parent's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (net.garvolia.android.views.NyxTextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (net.garvolia.android.views.NyxTextView) bindings[1]
            , (net.garvolia.android.views.NyxTextView) bindings[6]
            , (net.garvolia.android.views.NyxTextView) bindings[5]
            , (net.garvolia.android.views.NyxIconView) bindings[8]
            , (net.garvolia.android.views.NyxTextView) bindings[4]
            );
        // The root has no id entry, so it sits in slot 0 and is kept here instead of in a parent
        // field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag to 1 marks a pass as pending; requestRebind schedules it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use.
     */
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
     * A pass only clears the flag, which makes hasPendingBindings false until the next
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

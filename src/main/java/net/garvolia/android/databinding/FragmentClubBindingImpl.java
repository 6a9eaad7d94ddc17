/*
 * Builds a FragmentClubBinding from an already inflated club layout. A static table maps each view
 * id to a slot. mapBindings walks the hierarchy under root once and fills a 26-slot array, and the
 * private constructor casts the slots into the base-class fields. The layout binds no variables or
 * observable fields, so the rebind cycle tracks only one dirty bit: invalidateAll sets it,
 * requestRebind schedules a pass, and executeBindings clears it without touching any view.
 */
package net.garvolia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;

public class FragmentClubBindingImpl extends FragmentClubBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root layout, and the ids take slots 1 to 25. The 26 passed to
        // mapBindings is the highest slot plus one. For example, R.id.toolbarView maps to 1, so
        // bindings[1] is cast to NyxToolbar and becomes the toolbarView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarView, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.clubCoverView, 3);
        sViewsWithIds.put(R.id.clubTitleView, 4);
        sViewsWithIds.put(R.id.subtitleView, 5);
        sViewsWithIds.put(R.id.descriptionView, 6);
        sViewsWithIds.put(R.id.headerMembershipView, 7);
        sViewsWithIds.put(R.id.membershipView, 8);
        sViewsWithIds.put(R.id.membershipActionView, 9);
        sViewsWithIds.put(R.id.headerInstagramView, 10);
        sViewsWithIds.put(R.id.instagramItemView, 11);
        sViewsWithIds.put(R.id.instagramMediaView, 12);
        sViewsWithIds.put(R.id.headerEventsView, 13);
        sViewsWithIds.put(R.id.eventListView, 14);
        sViewsWithIds.put(R.id.headerOpeningHoursView, 15);
        sViewsWithIds.put(R.id.headerTonightView, 16);
        sViewsWithIds.put(R.id.todayView, 17);
        sViewsWithIds.put(R.id.headerWeekdaysView, 18);
        sViewsWithIds.put(R.id.weekdaysView, 19);
        sViewsWithIds.put(R.id.fragment_club_options_heading, 20);
        sViewsWithIds.put(R.id.tableReservationView, 21);
        sViewsWithIds.put(R.id.generalInquiriesView, 22);
        sViewsWithIds.put(R.id.locationView, 23);
        sViewsWithIds.put(R.id.settingsView, 24);
        sViewsWithIds.put(R.id.subscriptionView, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array is built inside the this(...) call because Java allows no statements before
     * delegating to another constructor.
     */
    public FragmentClubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentClubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor exactly. Each cast throws
        // ClassCastException if the view found under that id has another type. The 0 declares that
        // no fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (net.garvolia.android.views.membership.MembershipOptionItem) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (net.garvolia.android.views.settings_item.SettingsItemInstagram) bindings[11]
            , (net.garvolia.android.views.instagram.InstagramGridView) bindings[12]
            , (net.garvolia.android.views.membership.MembershipOptionItem) bindings[23]
            , (net.garvolia.android.views.membership.MembershipActionItem) bindings[9]
            , (net.garvolia.android.views.membership.MembershipCardButton) bindings[8]
            , (android.widget.ScrollView) bindings[2]
            , (net.garvolia.android.views.membership.MembershipOptionItem) bindings[24]
            , (net.garvolia.android.views.membership.MembershipOptionItem) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (net.garvolia.android.views.membership.MembershipOptionItem) bindings[21]
            , (net.garvolia.android.views.opening_hours.OpeningHoursTodayView) bindings[17]
            , (net.garvolia.android.views.NyxToolbar) bindings[1]
            , (net.garvolia.android.views.opening_hours.WeekdaysHoursView) bindings[19]
            );
        // The root ConstraintLayout has no field in the base class, so this subclass keeps it
        // privately. Its tag is cleared, then setRootTag attaches this binding to root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Construction ends with the dirty bit set, so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flags are written and read under the binding's own lock, so a change made on
        // another thread is seen by the next pass. requestRebind runs after the lock is released.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variable, so the value is ignored and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, because no view depends on bound data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

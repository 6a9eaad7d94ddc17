/*
 * Wraps an inflated profile layout whose root is a ConstraintLayout. The static table gives each
 * of 29 view IDs a slot from 1 to 29, and ViewDataBinding.mapBindings fills a 30-slot array from
 * the view tree, with the root at slot 0. The private constructor then casts each slot to its view
 * type and passes it to FragmentProfileBinding. No variables or observable fields are bound, so
 * the dirty flag only records whether the scheduled rebind has run, and executeBindings changes no
 * view.
 */
package net.garvolia.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    /**
     * Maps a layout view ID to its slot in the bindings array; slot 0 is kept for the root, so the
     * highest slot here, 29, sets the array size of 30 used below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarView, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.profileImageView, 3);
        sViewsWithIds.put(R.id.usernameView, 4);
        sViewsWithIds.put(R.id.birthdayView, 5);
        sViewsWithIds.put(R.id.genderView, 6);
        sViewsWithIds.put(R.id.notificationView, 7);
        sViewsWithIds.put(R.id.notificationMessageView, 8);
        sViewsWithIds.put(R.id.profileHeaderView, 9);
        sViewsWithIds.put(R.id.emailView, 10);
        sViewsWithIds.put(R.id.phoneView, 11);
        sViewsWithIds.put(R.id.addressView, 12);
        sViewsWithIds.put(R.id.postalCodeView, 13);
        sViewsWithIds.put(R.id.cityView, 14);
        sViewsWithIds.put(R.id.countryView, 15);
        sViewsWithIds.put(R.id.profileMessageView, 16);
        sViewsWithIds.put(R.id.socialHeaderView, 17);
        sViewsWithIds.put(R.id.connectInstagramView, 18);
        sViewsWithIds.put(R.id.instagramMediaView, 19);
        sViewsWithIds.put(R.id.connectFacebookView, 20);
        sViewsWithIds.put(R.id.connectTikTokView, 21);
        sViewsWithIds.put(R.id.connectLinkedinView, 22);
        sViewsWithIds.put(R.id.connectGoogleView, 23);
        sViewsWithIds.put(R.id.profileSocialsMessageView, 24);
        sViewsWithIds.put(R.id.optionsHeaderView, 25);
        sViewsWithIds.put(R.id.paymentMethodView, 26);
        sViewsWithIds.put(R.id.invoicesView, 27);
        sViewsWithIds.put(R.id.deleteAccountView, 28);
        sViewsWithIds.put(R.id.logoutButtonView, 29);
    }

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 30 must stay one more than the highest slot in sViewsWithIds; an entry at slot 30
        // would need 31 here, or its index would fall outside the array; null is passed for
        // included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the parameter order of FragmentProfileBinding's constructor, not slot
        // order: the first view is bindings[12], filled from R.id.addressView, and the second is
        // bindings[5], from R.id.birthdayView. Changing one order without the other puts a view in
        // the wrong field or fails its cast. The 0 means there are no observable local fields.
        super(bindingComponent, root, 0
            , (net.garvolia.android.views.settings_item.SettingsItemEditText) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (net.garvolia.android.views.settings_item.SettingsItemEditText) bindings[14]
            , (net.garvolia.android.views.settings_item.SettingsItemSocialConnect) bindings[20]
            , (net.garvolia.android.views.settings_item.SettingsItemSocialConnect) bindings[23]
            , (net.garvolia.android.views.settings_item.SettingsItemSocialConnect) bindings[18]
            , (net.garvolia.android.views.settings_item.SettingsItemSocialConnect) bindings[22]
            , (net.garvolia.android.views.settings_item.SettingsItemSocialConnect) bindings[21]
            , (net.garvolia.android.views.settings_item.SettingsItemTitleValue) bindings[15]
            , (net.garvolia.android.views.settings_item.SettingsItemButton) bindings[28]
            , (net.garvolia.android.views.settings_item.SettingsItemTitleValue) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (net.garvolia.android.views.instagram.InstagramGridView) bindings[19]
            , (net.garvolia.android.views.settings_item.SettingsItemButton) bindings[27]
            , (net.garvolia.android.views.settings_item.SettingsItemButton) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (net.garvolia.android.views.settings_item.SettingsItemTitleValue) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (net.garvolia.android.views.settings_item.SettingsItemButton) bindings[26]
            , (net.garvolia.android.views.settings_item.SettingsItemTitleValue) bindings[11]
            , (net.garvolia.android.views.settings_item.SettingsItemEditText) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (net.garvolia.android.views.NyxProgressImageView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (net.garvolia.android.views.NyxToolbar) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's tag, then setRootTag records this binding on the root; invalidateAll
        // comes last so the first rebind is requested only after every field is assigned.
        this.rootView.setTag(null);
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
     * Only resets the flag, so hasPendingBindings turns false once the rebind requested by
     * invalidateAll has run.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Java runs this initializer after the super constructor returns, so the all-ones value is
     * replaced by 1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

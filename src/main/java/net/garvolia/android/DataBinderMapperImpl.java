/*
 * Maps Android layout resource ids to generated binding classes for the data binding library. A
 * static SparseIntArray turns each registered R.layout id into a private index from 1 to 17.
 * getDataBinder switches on that index, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching BindingImpl. getLayoutId reverses the step
 * by reflecting over R.layout, and collectDependencies supplies the base adapters mapper.
 */
package net.garvolia.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import net.garvolia.android.databinding.FragmentClubBindingImpl;
import net.garvolia.android.databinding.FragmentDeleteAccountBindingImpl;
import net.garvolia.android.databinding.FragmentEditEmailBindingImpl;
import net.garvolia.android.databinding.FragmentEditPhoneBindingImpl;
import net.garvolia.android.databinding.FragmentIdentitiesBindingImpl;
import net.garvolia.android.databinding.FragmentInvoicesBindingImpl;
import net.garvolia.android.databinding.FragmentNyxProgressBindingImpl;
import net.garvolia.android.databinding.FragmentProfileBindingImpl;
import net.garvolia.android.databinding.FragmentReusableActionDialogBindingImpl;
import net.garvolia.android.databinding.FragmentSettingsBindingImpl;
import net.garvolia.android.databinding.FragmentSocialOauthBindingImpl;
import net.garvolia.android.databinding.FragmentUpgradesBindingImpl;
import net.garvolia.android.databinding.InvoiceListItemBindingImpl;
import net.garvolia.android.databinding.NyxTextWithIconViewBindingImpl;
import net.garvolia.android.databinding.ReusableActionItemBindingImpl;
import net.garvolia.android.databinding.SpotifyViewBindingImpl;
import net.garvolia.android.databinding.UpgradeListItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
     * stay free to mean an unknown layout.
     */
    private static final int LAYOUT_FRAGMENTCLUB = 1;
    private static final int LAYOUT_FRAGMENTDELETEACCOUNT = 2;
    private static final int LAYOUT_FRAGMENTEDITEMAIL = 3;
    private static final int LAYOUT_FRAGMENTEDITPHONE = 4;
    private static final int LAYOUT_FRAGMENTIDENTITIES = 5;
    private static final int LAYOUT_FRAGMENTINVOICES = 6;
    private static final int LAYOUT_FRAGMENTNYXPROGRESS = 7;
    private static final int LAYOUT_FRAGMENTPROFILE = 8;
    private static final int LAYOUT_FRAGMENTREUSABLEACTIONDIALOG = 9;
    private static final int LAYOUT_FRAGMENTSETTINGS = 10;
    private static final int LAYOUT_FRAGMENTSOCIALOAUTH = 11;
    private static final int LAYOUT_FRAGMENTUPGRADES = 12;
    private static final int LAYOUT_INVOICELISTITEM = 13;
    private static final int LAYOUT_NYXTEXTWITHICONVIEW = 14;
    private static final int LAYOUT_REUSABLEACTIONITEM = 15;
    private static final int LAYOUT_SPOTIFYVIEW = 16;
    private static final int LAYOUT_UPGRADELISTITEM = 17;
    /**
     * The initial capacity of 17 matches the number of puts below; keys are R.layout ids and
     * values are the private indices.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

    static {
        // To add a layout you need a new constant, a put here and a case in getDataBinder; without
        // the put, getDataBinder returns null for that layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_club, LAYOUT_FRAGMENTCLUB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delete_account, LAYOUT_FRAGMENTDELETEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_email, LAYOUT_FRAGMENTEDITEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_phone, LAYOUT_FRAGMENTEDITPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_identities, LAYOUT_FRAGMENTIDENTITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invoices, LAYOUT_FRAGMENTINVOICES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nyx_progress, LAYOUT_FRAGMENTNYXPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reusable_action_dialog, LAYOUT_FRAGMENTREUSABLEACTIONDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_oauth, LAYOUT_FRAGMENTSOCIALOAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upgrades, LAYOUT_FRAGMENTUPGRADES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_list_item, LAYOUT_INVOICELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nyx_text_with_icon_view, LAYOUT_NYXTEXTWITHICONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reusable_action_item, LAYOUT_REUSABLEACTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spotify_view, LAYOUT_SPOTIFYVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_list_item, LAYOUT_UPGRADELISTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered id yields 0, fails the check below and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for registered layouts; a missing tag throws RuntimeException
            // rather than returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact _0 tag of its own layout, and the tag is compared
            // with equals, so a tag such as "layout/fragment_club_1" or one that is not a String
            // throws IllegalArgumentException naming the layout.
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTCLUB: {
                    if ("layout/fragment_club_0".equals(tag)) {
                        return new FragmentClubBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_club is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTDELETEACCOUNT: {
                    if ("layout/fragment_delete_account_0".equals(tag)) {
                        return new FragmentDeleteAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEDITEMAIL: {
                    if ("layout/fragment_edit_email_0".equals(tag)) {
                        return new FragmentEditEmailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_email is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEDITPHONE: {
                    if ("layout/fragment_edit_phone_0".equals(tag)) {
                        return new FragmentEditPhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_phone is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTIDENTITIES: {
                    if ("layout/fragment_identities_0".equals(tag)) {
                        return new FragmentIdentitiesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_identities is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTINVOICES: {
                    if ("layout/fragment_invoices_0".equals(tag)) {
                        return new FragmentInvoicesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_invoices is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNYXPROGRESS: {
                    // As in the other cases, the binding is built from the same component and root
                    // view that the caller passed in.
                    if ("layout/fragment_nyx_progress_0".equals(tag)) {
                        return new FragmentNyxProgressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nyx_progress is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPROFILE: {
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTREUSABLEACTIONDIALOG: {
                    if ("layout/fragment_reusable_action_dialog_0".equals(tag)) {
                        return new FragmentReusableActionDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_reusable_action_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSOCIALOAUTH: {
                    if ("layout/fragment_social_oauth_0".equals(tag)) {
                        return new FragmentSocialOauthBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_social_oauth is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTUPGRADES: {
                    if ("layout/fragment_upgrades_0".equals(tag)) {
                        return new FragmentUpgradesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_upgrades is invalid. Received: " + tag);
                }
                case LAYOUT_INVOICELISTITEM: {
                    // List item layouts follow the same check as fragment layouts: their root tag
                    // must also end in _0.
                    if ("layout/invoice_list_item_0".equals(tag)) {
                        return new InvoiceListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for invoice_list_item is invalid. Received: " + tag);
                }
                case LAYOUT_NYXTEXTWITHICONVIEW: {
                    if ("layout/nyx_text_with_icon_view_0".equals(tag)) {
                        return new NyxTextWithIconViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for nyx_text_with_icon_view is invalid. Received: " + tag);
                }
                case LAYOUT_REUSABLEACTIONITEM: {
                    if ("layout/reusable_action_item_0".equals(tag)) {
                        return new ReusableActionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reusable_action_item is invalid. Received: " + tag);
                }
                case LAYOUT_SPOTIFYVIEW: {
                    if ("layout/spotify_view_0".equals(tag)) {
                        return new SpotifyViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for spotify_view is invalid. Received: " + tag);
                }
                case LAYOUT_UPGRADELISTITEM: {
                    if ("layout/upgrade_list_item_0".equals(tag)) {
                        return new UpgradeListItemBindingImpl(component, view);
                    }
                    // A mismatched tag throws here instead of breaking out of the switch, so a
                    // registered id never reaches the null return below.
                    throw new IllegalArgumentException("The tag for upgrade_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from the lookup, because each of the 17 registered indices
        // has a case that either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, which also keeps views[0] in
        // bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; even for a registered id with a tag present,
            // no multi-root binding is built here, so the method returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A tag reads "layout/<name>_0"; only the layouts of this mapper are known, others give 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // The prefix and suffix checks guarantee at least nine characters, so the bounds are
            // valid. substring(7, length - 2) removes the 7-character "layout/" and the
            // 2-character "_0", for example turning "layout/fragment_club_0" into "fragment_club",
            // whose static int field is read with getInt(null).
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // An R.layout field that exists but is not in the lookup still gives 0, so only
            // layouts this mapper can bind are reported.
            return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout here binds a variable, so the only BR id is 0, "_all".
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for its single entry, and each call returns a new ArrayList holding a
        // new base adapters mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

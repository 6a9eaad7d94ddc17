/*
 * Gives typed access to the views of the fragment_upgrade_payment layout. inflate creates the tree
 * and passes it to bind, which can also bind a tree built elsewhere. bind requires nineteen child
 * ids, found in a fixed order, and uses the root itself as fragmentUpgradePayment. It then hands
 * all the views to the private constructor, which stores them in final fields read through getRoot
 * and the public fields. The first missing id stops the search, and its name is reported in a
 * NullPointerException.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.GooglePayButton;
import net.garvolia.android.views.NyxButton;
import net.garvolia.android.views.NyxCreditCardToggle;
import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.settings_item.SettingsItemButton;

/**
 * Only bind can create instances, since the constructor is private. All references are final, so
 * one binding always points at the same views.
 */
public final class FragmentUpgradePaymentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field except fragmentUpgradePayment holds the child whose id has the same name.
   * The two SettingsItemButton fields come from separate ids, acceptTermsButton and termsButton.
   */
  @NonNull
  public final SettingsItemButton acceptTermsButton;

  @NonNull
  public final TextView creditCardHeaderView;

  @NonNull
  public final NyxCreditCardToggle creditCardView;

  @NonNull
  public final ConstraintLayout creditCardsContainerView;

  /**
   * Same object as rootView. bind takes it by casting the root instead of searching by id, because
   * findChildViewById looks only at the root's children.
   */
  @NonNull
  public final ConstraintLayout fragmentUpgradePayment;

  @NonNull
  public final GooglePayButton googlePayButton;

  @NonNull
  public final ConstraintLayout googlePayContainerView;

  @NonNull
  public final TextView googlePayDescriptionView;

  @NonNull
  public final TextView googlePayHeaderView;

  @NonNull
  public final NyxButton payButton;

  @NonNull
  public final TextView payDescriptionView;

  @NonNull
  public final TextView paymentErrorView;

  @NonNull
  public final TextView purchaseItemHeaderView;

  @NonNull
  public final TextView purchaseItemLoadingView;

  @NonNull
  public final TextView purchaseItemPeriodView;

  @NonNull
  public final TextView purchaseItemPriceView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SettingsItemButton termsButton;

  @NonNull
  public final TextView termsDescriptionView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * The parameter order must match the call in bind. Many parameters are TextView, and two are
   * SettingsItemButton and three ConstraintLayout, so swapping two of one type would compile but
   * attach the wrong views to the fields.
   */
  private FragmentUpgradePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsItemButton acceptTermsButton, @NonNull TextView creditCardHeaderView,
      @NonNull NyxCreditCardToggle creditCardView,
      @NonNull ConstraintLayout creditCardsContainerView,
      @NonNull ConstraintLayout fragmentUpgradePayment, @NonNull GooglePayButton googlePayButton,
      @NonNull ConstraintLayout googlePayContainerView, @NonNull TextView googlePayDescriptionView,
      @NonNull TextView googlePayHeaderView, @NonNull NyxButton payButton,
      @NonNull TextView payDescriptionView, @NonNull TextView paymentErrorView,
      @NonNull TextView purchaseItemHeaderView, @NonNull TextView purchaseItemLoadingView,
      @NonNull TextView purchaseItemPeriodView, @NonNull TextView purchaseItemPriceView,
      @NonNull ScrollView scrollView, @NonNull SettingsItemButton termsButton,
      @NonNull TextView termsDescriptionView, @NonNull NyxToolbar toolbarView) {
    this.rootView = rootView;
    this.acceptTermsButton = acceptTermsButton;
    this.creditCardHeaderView = creditCardHeaderView;
    this.creditCardView = creditCardView;
    this.creditCardsContainerView = creditCardsContainerView;
    this.fragmentUpgradePayment = fragmentUpgradePayment;
    this.googlePayButton = googlePayButton;
    this.googlePayContainerView = googlePayContainerView;
    this.googlePayDescriptionView = googlePayDescriptionView;
    this.googlePayHeaderView = googlePayHeaderView;
    this.payButton = payButton;
    this.payDescriptionView = payDescriptionView;
    this.paymentErrorView = paymentErrorView;
    this.purchaseItemHeaderView = purchaseItemHeaderView;
    this.purchaseItemLoadingView = purchaseItemLoadingView;
    this.purchaseItemPeriodView = purchaseItemPeriodView;
    this.purchaseItemPriceView = purchaseItemPriceView;
    this.scrollView = scrollView;
    this.termsButton = termsButton;
    this.termsDescriptionView = termsDescriptionView;
    this.toolbarView = toolbarView;
  }

  /**
   * Returns the same ConstraintLayout held by fragmentUpgradePayment.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; the root is inflated with parent's
   * layout params but left unattached until the explicit addView.
   */
  @NonNull
  public static FragmentUpgradePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root itself; with true it would return
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_upgrade_payment, parent, false);
    // Dereferences parent, so a null parent with attachToParent true throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nineteen ids one by one, in declaration order. Reaching the final return means all
   * were found; any miss breaks out to the code that throws.
   */
  @NonNull
  public static FragmentUpgradePaymentBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the error path can name the view that was absent.
    int id;
    missingId: {
      id = R.id.acceptTermsButton;
      SettingsItemButton acceptTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsButton == null) {
        break missingId;
      }

      id = R.id.creditCardHeaderView;
      TextView creditCardHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardHeaderView == null) {
        break missingId;
      }

      id = R.id.creditCardView;
      // The generic result is cast to NyxCreditCardToggle at this assignment, so a view of another
      // class with this id throws ClassCastException rather than failing the null check.
      NyxCreditCardToggle creditCardView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardView == null) {
        break missingId;
      }

      id = R.id.creditCardsContainerView;
      ConstraintLayout creditCardsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsContainerView == null) {
        break missingId;
      }

      // Placed after four lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here only once acceptTermsButton through creditCardsContainerView have
      // all been found.
      ConstraintLayout fragmentUpgradePayment = (ConstraintLayout) rootView;

      id = R.id.googlePayButton;
      GooglePayButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.googlePayContainerView;
      ConstraintLayout googlePayContainerView = ViewBindings.findChildViewById(rootView, id);
      if (googlePayContainerView == null) {
        break missingId;
      }

      id = R.id.googlePayDescriptionView;
      TextView googlePayDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (googlePayDescriptionView == null) {
        break missingId;
      }

      id = R.id.googlePayHeaderView;
      TextView googlePayHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (googlePayHeaderView == null) {
        break missingId;
      }

      id = R.id.payButton;
      NyxButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payDescriptionView;
      TextView payDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (payDescriptionView == null) {
        break missingId;
      }

      id = R.id.paymentErrorView;
      TextView paymentErrorView = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorView == null) {
        break missingId;
      }

      id = R.id.purchaseItemHeaderView;
      TextView purchaseItemHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemHeaderView == null) {
        break missingId;
      }

      id = R.id.purchaseItemLoadingView;
      TextView purchaseItemLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemLoadingView == null) {
        break missingId;
      }

      id = R.id.purchaseItemPeriodView;
      TextView purchaseItemPeriodView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemPeriodView == null) {
        break missingId;
      }

      id = R.id.purchaseItemPriceView;
      TextView purchaseItemPriceView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemPriceView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.termsButton;
      SettingsItemButton termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.termsDescriptionView;
      TextView termsDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (termsDescriptionView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // rootView is cast a second time here, and the same object becomes both the private root and
      // fragmentUpgradePayment.
      return new FragmentUpgradePaymentBinding((ConstraintLayout) rootView, acceptTermsButton,
          creditCardHeaderView, creditCardView, creditCardsContainerView, fragmentUpgradePayment,
          googlePayButton, googlePayContainerView, googlePayDescriptionView, googlePayHeaderView,
          payButton, payDescriptionView, paymentErrorView, purchaseItemHeaderView,
          purchaseItemLoadingView, purchaseItemPeriodView, purchaseItemPriceView, scrollView,
          termsButton, termsDescriptionView, toolbarView);
    }
    // Converts the unmatched id to its full resource name; a layout lacking toolbarView, for
    // example, gives a name ending in id/toolbarView.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing required views are reported as NullPointerException with that name appended, so no
    // binding with absent views is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

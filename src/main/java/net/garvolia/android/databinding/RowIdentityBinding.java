/*
 * Binds the row_identity layout, giving direct access to a card, its image, and the name and
 * location text views. inflate creates the view and passes it to bind. bind resolves the four
 * children by id in order and throws a NullPointerException naming the first missing one, so every
 * returned binding has all fields set. getRoot returns the layout root as a ConstraintLayout.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;

public final class RowIdentityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView identityCard;

  @NonNull
  public final ImageView identityImage;

  @NonNull
  public final TextView rowIdentityLocation;

  @NonNull
  public final TextView rowIdentityName;

  private RowIdentityBinding(@NonNull ConstraintLayout rootView, @NonNull CardView identityCard,
      @NonNull ImageView identityImage, @NonNull TextView rowIdentityLocation,
      @NonNull TextView rowIdentityName) {
    this.rootView = rootView;
    this.identityCard = identityCard;
    this.identityImage = identityImage;
    this.rowIdentityLocation = rowIdentityLocation;
    this.rowIdentityName = rowIdentityName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the row root itself; when attachToParent
    // is true the code adds it to parent, which then must not be null.
    View root = inflater.inflate(R.layout.row_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIdentityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this block skips construction while id still holds the failed lookup's id, for
    // example R.id.row_identity_location if the location text is absent.
    missingId: {
      id = R.id.identity_card;
      CardView identityCard = ViewBindings.findChildViewById(rootView, id);
      if (identityCard == null) {
        break missingId;
      }

      id = R.id.identity_image;
      ImageView identityImage = ViewBindings.findChildViewById(rootView, id);
      if (identityImage == null) {
        break missingId;
      }

      id = R.id.row_identity_location;
      TextView rowIdentityLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowIdentityLocation == null) {
        break missingId;
      }

      id = R.id.row_identity_name;
      TextView rowIdentityName = ViewBindings.findChildViewById(rootView, id);
      if (rowIdentityName == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException even though all four children were found.
      return new RowIdentityBinding((ConstraintLayout) rootView, identityCard, identityImage,
          rowIdentityLocation, rowIdentityName);
    }
    // getResourceName yields the package, type and entry name of the id, so the message reads like
    // Missing required view with ID: net.garvolia.android:id/identity_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

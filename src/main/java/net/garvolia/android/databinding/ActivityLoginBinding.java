/*
 * Holds typed references to the views of the activity_login layout so callers skip repeated
 * lookups. An instance comes only from bind, either directly on an already inflated view or
 * through inflate, which inflates the layout and then binds its root. bind looks up each required
 * child by ID in a fixed order and, at the first one absent, throws a NullPointerException naming
 * that ID, so a returned binding never holds a null field. The root view itself doubles as the
 * activityLogin field.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxButton;
import net.garvolia.android.views.NyxProgressBar;

/**
 * Final, with a private constructor, so the static factories are the only way to obtain an
 * instance.
 */
public final class ActivityLoginBinding {
  /**
   * The layout root returned by getRoot; bind casts it to ConstraintLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns both from the one cast of the root.
   */
  @NonNull
  public final ConstraintLayout activityLogin;

  @NonNull
  public final NyxButton activityLoginFacebookButton;

  @NonNull
  public final Button activityLoginForgotButton;

  @NonNull
  public final NyxButton activityLoginGoogleButton;

  @NonNull
  public final TextInputLayout activityLoginInputEmail;

  @NonNull
  public final TextInputEditText activityLoginInputEmailValue;

  @NonNull
  public final TextInputLayout activityLoginInputPassword;

  @NonNull
  public final TextInputEditText activityLoginInputPasswordValue;

  @NonNull
  public final NyxButton activityLoginLinkedinButton;

  @NonNull
  public final ImageView activityLoginLogo;

  @NonNull
  public final ImageView activityLoginLogoAnimation;

  @NonNull
  public final NyxProgressBar activityLoginProgress;

  @NonNull
  public final TextView activityLoginProgressText;

  @NonNull
  public final NyxButton activityLoginStandardLoginButton;

  @NonNull
  public final NyxButton activityLoginTiktokButton;

  /**
   * Private, so the null checks in bind always run before any instance exists.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityLogin, @NonNull NyxButton activityLoginFacebookButton,
      @NonNull Button activityLoginForgotButton, @NonNull NyxButton activityLoginGoogleButton,
      @NonNull TextInputLayout activityLoginInputEmail,
      @NonNull TextInputEditText activityLoginInputEmailValue,
      @NonNull TextInputLayout activityLoginInputPassword,
      @NonNull TextInputEditText activityLoginInputPasswordValue,
      @NonNull NyxButton activityLoginLinkedinButton, @NonNull ImageView activityLoginLogo,
      @NonNull ImageView activityLoginLogoAnimation, @NonNull NyxProgressBar activityLoginProgress,
      @NonNull TextView activityLoginProgressText,
      @NonNull NyxButton activityLoginStandardLoginButton,
      @NonNull NyxButton activityLoginTiktokButton) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.activityLoginFacebookButton = activityLoginFacebookButton;
    this.activityLoginForgotButton = activityLoginForgotButton;
    this.activityLoginGoogleButton = activityLoginGoogleButton;
    this.activityLoginInputEmail = activityLoginInputEmail;
    this.activityLoginInputEmailValue = activityLoginInputEmailValue;
    this.activityLoginInputPassword = activityLoginInputPassword;
    this.activityLoginInputPasswordValue = activityLoginInputPasswordValue;
    this.activityLoginLinkedinButton = activityLoginLinkedinButton;
    this.activityLoginLogo = activityLoginLogo;
    this.activityLoginLogoAnimation = activityLoginLogoAnimation;
    this.activityLoginProgress = activityLoginProgress;
    this.activityLoginProgressText = activityLoginProgressText;
    this.activityLoginStandardLoginButton = activityLoginStandardLoginButton;
    this.activityLoginTiktokButton = activityLoginTiktokButton;
  }

  /**
   * Returns the root view that inflate produced or that bind received.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent to build its LayoutParams from and nothing
   * is attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, passing parent only so the root gets matching LayoutParams; the
    // explicit addView below does any attaching, so bind always receives the layout root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the missing view for the
    // error message.
    int id;
    // Labelled block: any break skips the return and falls through to the throw below; only a
    // complete set of views reaches the constructor.
    missingId: {
      // The root is itself the activityLogin view; this cast runs before any lookup and throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout activityLogin = (ConstraintLayout) rootView;

      id = R.id.activity_login_facebook_button;
      // ViewBindings.findChildViewById searches the root's descendants and returns null rather
      // than throwing when the ID is absent; the assignment is an unchecked generic cast, so a
      // view of another type fails here with ClassCastException.
      NyxButton activityLoginFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginFacebookButton == null) {
        break missingId;
      }

      id = R.id.activity_login_forgot_button;
      Button activityLoginForgotButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginForgotButton == null) {
        break missingId;
      }

      id = R.id.activity_login_google_button;
      NyxButton activityLoginGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginGoogleButton == null) {
        break missingId;
      }

      id = R.id.activity_login_input_email;
      TextInputLayout activityLoginInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginInputEmail == null) {
        break missingId;
      }

      id = R.id.activity_login_input_email_value;
      TextInputEditText activityLoginInputEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginInputEmailValue == null) {
        break missingId;
      }

      id = R.id.activity_login_input_password;
      TextInputLayout activityLoginInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginInputPassword == null) {
        break missingId;
      }

      id = R.id.activity_login_input_password_value;
      TextInputEditText activityLoginInputPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginInputPasswordValue == null) {
        break missingId;
      }

      id = R.id.activity_login_linkedin_button;
      NyxButton activityLoginLinkedinButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLinkedinButton == null) {
        break missingId;
      }

      id = R.id.activity_login_logo;
      ImageView activityLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLogo == null) {
        break missingId;
      }

      id = R.id.activity_login_logo_animation;
      ImageView activityLoginLogoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLogoAnimation == null) {
        break missingId;
      }

      id = R.id.activity_login_progress;
      NyxProgressBar activityLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginProgress == null) {
        break missingId;
      }

      id = R.id.activity_login_progress_text;
      TextView activityLoginProgressText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginProgressText == null) {
        break missingId;
      }

      id = R.id.activity_login_standard_login_button;
      NyxButton activityLoginStandardLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginStandardLoginButton == null) {
        break missingId;
      }

      id = R.id.activity_login_tiktok_button;
      NyxButton activityLoginTiktokButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginTiktokButton == null) {
        break missingId;
      }

      // Passes rootView twice, once as the private root and once as activityLogin, followed by the
      // fourteen looked-up children in field order.
      return new ActivityLoginBinding((ConstraintLayout) rootView, activityLogin,
          activityLoginFacebookButton, activityLoginForgotButton, activityLoginGoogleButton,
          activityLoginInputEmail, activityLoginInputEmailValue, activityLoginInputPassword,
          activityLoginInputPasswordValue, activityLoginLinkedinButton, activityLoginLogo,
          activityLoginLogoAnimation, activityLoginProgress, activityLoginProgressText,
          activityLoginStandardLoginButton, activityLoginTiktokButton);
    }
    // Converts the numeric ID into its full resource name, e.g.
    // "net.garvolia.android:id/activity_login_logo", for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException; e.g. a layout lacking
    // activity_login_logo fails here after the first eight lookups succeed, with id still set to
    // that logo's ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the activity_enter_wi_fi_deatil_screen layout and gathers its root RelativeLayout, a
 * button, two edit texts, an image view, a LinearLayout, a TabLayout, five text views and two
 * nested bindings for the ad container and the toolbar. Both inflate overloads end in bind, which
 * checks thirteen ids in a fixed order and yields a binding only when every view exists. The first
 * absent view stops the search with a NullPointerException naming its id. The nested bindings are
 * built as soon as their views are found, so their own failures surface mid-sequence.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;
import com.google.android.material.tabs.TabLayout;

public final class WifiDetailBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton btnCreate;

  public final AppCompatEditText edtWifiName;

  public final AppCompatEditText edtWifiPassword;

  public final AppCompatImageView ivPasswordEye;

  public final LinearLayout llPassword;

  /**
   * Nested binding over the included ad container; its root and container are the same
   * RelativeLayout.
   */
  public final AdLayoutBinding rlAds;

  /**
   * Nested binding over the included toolbar, exposing that toolbar's eight children and the
   * toolbar itself.
   */
  public final ToolbarBinding tbInputScreen;

  public final TabLayout tblSecurityType;

  public final AppCompatTextView tvNameError;

  public final AppCompatTextView tvPasswordError;

  public final AppCompatTextView tvSecurity;

  public final AppCompatTextView tvWifiName;

  public final AppCompatTextView tvWifiPasswordTitle;

  private WifiDetailBinding(final @NonNull RelativeLayout rootView,
      final @NonNull AppCompatButton btnCreate, final @NonNull AppCompatEditText edtWifiName,
      final @NonNull AppCompatEditText edtWifiPassword,
      final @NonNull AppCompatImageView ivPasswordEye, final @NonNull LinearLayout llPassword,
      final @NonNull AdLayoutBinding rlAds, final @NonNull ToolbarBinding tbInputScreen,
      final @NonNull TabLayout tblSecurityType, final @NonNull AppCompatTextView tvNameError,
      final @NonNull AppCompatTextView tvPasswordError, final @NonNull AppCompatTextView tvSecurity,
      final @NonNull AppCompatTextView tvWifiName,
      final @NonNull AppCompatTextView tvWifiPasswordTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.edtWifiName = edtWifiName;
    this.edtWifiPassword = edtWifiPassword;
    this.ivPasswordEye = ivPasswordEye;
    this.llPassword = llPassword;
    this.rlAds = rlAds;
    this.tbInputScreen = tbInputScreen;
    this.tblSecurityType = tblSecurityType;
    this.tvNameError = tvNameError;
    this.tvPasswordError = tvPasswordError;
    this.tvSecurity = tvSecurity;
    this.tvWifiName = tvWifiName;
    this.tvWifiPasswordTitle = tvWifiPasswordTitle;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container until it is added
   * somewhere.
   */
  public static @NonNull WifiDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull WifiDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than the parent, which is
    // what bind must receive; addView does the attaching and throws when attachToParent is true
    // and parent is null.
    final View root = inflater.inflate(R.layout.activity_enter_wi_fi_deatil_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull WifiDetailBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Trace: if btnCreate, both edit texts and ivPasswordEye exist but llPassword is null, the
    // break leaves id at R.id.llPassword and neither nested binding is built.
    missingId: {
      id = R.id.btnCreate;
      final AppCompatButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.edtWifiName;
      final AppCompatEditText edtWifiName = ViewBindings.findChildViewById(rootView, id);
      if (edtWifiName == null) {
        break missingId;
      }

      id = R.id.edtWifiPassword;
      final AppCompatEditText edtWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtWifiPassword == null) {
        break missingId;
      }

      id = R.id.ivPasswordEye;
      final AppCompatImageView ivPasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordEye == null) {
        break missingId;
      }

      id = R.id.llPassword;
      final LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.rlAds;
      final View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Built immediately, so an included view that is not a RelativeLayout throws
      // ClassCastException here, not the missing-view error.
      final AdLayoutBinding binding_rlAds = AdLayoutBinding.bind(rlAds);

      id = R.id.tbInputScreen;
      final View tbInputScreen = ViewBindings.findChildViewById(rootView, id);
      if (tbInputScreen == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs its own eight lookups; a missing toolbar child throws from there
      // with that child's id, before tblSecurityType and the text views are checked.
      final ToolbarBinding binding_tbInputScreen = ToolbarBinding.bind(tbInputScreen);

      id = R.id.tblSecurityType;
      final TabLayout tblSecurityType = ViewBindings.findChildViewById(rootView, id);
      if (tblSecurityType == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      final AppCompatTextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      final AppCompatTextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tvSecurity;
      final AppCompatTextView tvSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurity == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      final AppCompatTextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.tvWifiPasswordTitle;
      final AppCompatTextView tvWifiPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPasswordTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast requires the layout's top
      // view to be a RelativeLayout, or it throws ClassCastException.
      return new WifiDetailBinding((RelativeLayout) rootView, btnCreate, edtWifiName,
          edtWifiPassword, ivPasswordEye, llPassword, binding_rlAds, binding_tbInputScreen,
          tblSecurityType, tvNameError, tvPasswordError, tvSecurity, tvWifiName,
          tvWifiPasswordTitle);
    }
    // id holds the last value assigned before the break, the id whose lookup returned null,
    // expanded to its full resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

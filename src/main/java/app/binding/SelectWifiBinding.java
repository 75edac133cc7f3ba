/*
 * Wraps the views of the R.layout.activity_select_wifi layout in a holder with typed fields under
 * a RelativeLayout root. Either inflate overload produces the view tree and delegates to bind.
 * bind looks up seven required children in a fixed order. It turns the included ad and toolbar
 * layouts into nested bindings and passes the rest through as views. The first child that is not
 * found stops bind with an exception naming that id, so callers either get every field non-null or
 * no instance at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;
import com.common.module.view.CustomRecyclerView;

public final class SelectWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivWifi;

  @NonNull
  public final LinearLayout llScanningAnimation;

  /**
   * A RelativeLayout used directly, unlike rlAds below, which is wrapped in a nested binding.
   */
  @NonNull
  public final RelativeLayout rlAddNetwork;

  /**
   * Nested binding over the included view with id rlAds.
   */
  @NonNull
  public final AdLayoutBinding rlAds;

  @NonNull
  public final CustomRecyclerView rvScannedWifi;

  /**
   * Nested binding from ToolbarBinding.bind over the included view with id tbScanWifi.
   */
  @NonNull
  public final ToolbarBinding tbScanWifi;

  @NonNull
  public final AppCompatTextView tvAvailableNetwork;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private SelectWifiBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivWifi,
      @NonNull LinearLayout llScanningAnimation, @NonNull RelativeLayout rlAddNetwork,
      @NonNull AdLayoutBinding rlAds, @NonNull CustomRecyclerView rvScannedWifi,
      @NonNull ToolbarBinding tbScanWifi, @NonNull AppCompatTextView tvAvailableNetwork) {
    this.rootView = rootView;
    this.ivWifi = ivWifi;
    this.llScanningAnimation = llScanningAnimation;
    this.rlAddNetwork = rlAddNetwork;
    this.rlAds = rlAds;
    this.rvScannedWifi = rvScannedWifi;
    this.tbScanWifi = tbScanWifi;
    this.tvAvailableNetwork = tvAvailableNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards. A true attachToParent requires a non-null
    // parent because of the addView call.
    View root = inflater.inflate(R.layout.activity_select_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectWifiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this block to the exception below. The success path returns
    // from inside the block.
    missingId: {
      id = R.id.ivWifi;
      AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.llScanningAnimation;
      LinearLayout llScanningAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llScanningAnimation == null) {
        break missingId;
      }

      id = R.id.rlAddNetwork;
      RelativeLayout rlAddNetwork = ViewBindings.findChildViewById(rootView, id);
      if (rlAddNetwork == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Fetched as a plain View because it is an included layout; AdLayoutBinding.bind then
      // handles its contents.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdLayoutBinding binding_rlAds = AdLayoutBinding.bind(rlAds);

      id = R.id.rvScannedWifi;
      CustomRecyclerView rvScannedWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvScannedWifi == null) {
        break missingId;
      }

      id = R.id.tbScanWifi;
      View tbScanWifi = ViewBindings.findChildViewById(rootView, id);
      if (tbScanWifi == null) {
        break missingId;
      }
      ToolbarBinding binding_tbScanWifi = ToolbarBinding.bind(tbScanWifi);

      id = R.id.tvAvailableNetwork;
      AppCompatTextView tvAvailableNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableNetwork == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, matching the declared type of
      // rootView.
      return new SelectWifiBinding((RelativeLayout) rootView, ivWifi, llScanningAnimation,
          rlAddNetwork, binding_rlAds, rvScannedWifi, binding_tbScanWifi, tvAvailableNetwork);
    }
    // id is the value set just before the failing lookup. If rlAddNetwork is absent, the message
    // names rlAddNetwork, and rlAds onward is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

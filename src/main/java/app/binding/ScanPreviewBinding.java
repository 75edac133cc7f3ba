/*
 * Wraps the views of the R.layout.activity_scan_preview layout in a holder with seventeen typed
 * child references under a RelativeLayout root. inflate builds the view tree, and bind does the
 * lookups. Each required child is fetched by id in a fixed order. The included ad and toolbar
 * layouts become nested bindings, while every other child is stored as the view itself. Any absent
 * child aborts bind with an exception naming the first missing id, so a returned instance never
 * has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

public final class ScanPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clQRData;

  /**
   * A second ConstraintLayout, separate from clQRData; each is looked up by its own id.
   */
  @NonNull
  public final ConstraintLayout clQrContainer;

  @NonNull
  public final AppCompatImageView ivConnect;

  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final AppCompatImageView ivQR;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final LinearLayout llQr;

  @NonNull
  public final LinearLayout llWifiPass;

  @NonNull
  public final LinearLayout llWifiSecurity;

  @NonNull
  public final LinearLayout llWifiTo;

  /**
   * Nested binding over the included view with id rlAds, rather than the view itself.
   */
  @NonNull
  public final AdLayoutBinding rlAds;

  /**
   * Stored as the RelativeLayout found by id rlSave, with no nested binding, unlike rlAds.
   */
  @NonNull
  public final RelativeLayout rlSave;

  /**
   * Nested binding created by ToolbarBinding.bind over the included view with id tbPreviewQr.
   */
  @NonNull
  public final ToolbarBinding tbPreviewQr;

  @NonNull
  public final AppCompatTextView tvColorChange;

  @NonNull
  public final AppCompatTextView tvWifiPass;

  @NonNull
  public final AppCompatTextView tvWifiSSID;

  /**
   * Name follows the layout id tvWifiSecuriy exactly, as used in bind.
   */
  @NonNull
  public final AppCompatTextView tvWifiSecuriy;

  /**
   * Private, so the only way to get an instance is through bind, which checks every argument
   * first.
   */
  private ScanPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clQRData, @NonNull ConstraintLayout clQrContainer,
      @NonNull AppCompatImageView ivConnect, @NonNull AppCompatImageView ivCopy,
      @NonNull AppCompatImageView ivQR, @NonNull AppCompatImageView ivShare,
      @NonNull LinearLayout llQr, @NonNull LinearLayout llWifiPass,
      @NonNull LinearLayout llWifiSecurity, @NonNull LinearLayout llWifiTo,
      @NonNull AdLayoutBinding rlAds, @NonNull RelativeLayout rlSave,
      @NonNull ToolbarBinding tbPreviewQr, @NonNull AppCompatTextView tvColorChange,
      @NonNull AppCompatTextView tvWifiPass, @NonNull AppCompatTextView tvWifiSSID,
      @NonNull AppCompatTextView tvWifiSecuriy) {
    this.rootView = rootView;
    this.clQRData = clQRData;
    this.clQrContainer = clQrContainer;
    this.ivConnect = ivConnect;
    this.ivCopy = ivCopy;
    this.ivQR = ivQR;
    this.ivShare = ivShare;
    this.llQr = llQr;
    this.llWifiPass = llWifiPass;
    this.llWifiSecurity = llWifiSecurity;
    this.llWifiTo = llWifiTo;
    this.rlAds = rlAds;
    this.rlSave = rlSave;
    this.tbPreviewQr = tbPreviewQr;
    this.tvColorChange = tvColorChange;
    this.tvWifiPass = tvWifiPass;
    this.tvWifiSSID = tvWifiSSID;
    this.tvWifiSecuriy = tvWifiSecuriy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attach, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false and adds the root by hand. A true attachToParent with a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_scan_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // Every lookup below can break out of this block. Falling out of it reaches only the error
    // path, because success returns from inside.
    missingId: {
      id = R.id.clQRData;
      ConstraintLayout clQRData = ViewBindings.findChildViewById(rootView, id);
      if (clQRData == null) {
        break missingId;
      }

      id = R.id.clQrContainer;
      ConstraintLayout clQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (clQrContainer == null) {
        break missingId;
      }

      id = R.id.ivConnect;
      AppCompatImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivQR;
      AppCompatImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llQr;
      LinearLayout llQr = ViewBindings.findChildViewById(rootView, id);
      if (llQr == null) {
        break missingId;
      }

      id = R.id.llWifiPass;
      LinearLayout llWifiPass = ViewBindings.findChildViewById(rootView, id);
      if (llWifiPass == null) {
        break missingId;
      }

      id = R.id.llWifiSecurity;
      LinearLayout llWifiSecurity = ViewBindings.findChildViewById(rootView, id);
      if (llWifiSecurity == null) {
        break missingId;
      }

      id = R.id.llWifiTo;
      LinearLayout llWifiTo = ViewBindings.findChildViewById(rootView, id);
      if (llWifiTo == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Included layouts are found as a plain View and then passed to their own binding's bind,
      // which handles the views inside.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdLayoutBinding binding_rlAds = AdLayoutBinding.bind(rlAds);

      id = R.id.rlSave;
      // Unlike rlAds just above, this RelativeLayout is used directly, so its declared type must
      // match what the layout holds.
      RelativeLayout rlSave = ViewBindings.findChildViewById(rootView, id);
      if (rlSave == null) {
        break missingId;
      }

      id = R.id.tbPreviewQr;
      View tbPreviewQr = ViewBindings.findChildViewById(rootView, id);
      if (tbPreviewQr == null) {
        break missingId;
      }
      // The toolbar's nested binding is built only after its view was found; a missing toolbar
      // never reaches ToolbarBinding.bind.
      ToolbarBinding binding_tbPreviewQr = ToolbarBinding.bind(tbPreviewQr);

      id = R.id.tvColorChange;
      AppCompatTextView tvColorChange = ViewBindings.findChildViewById(rootView, id);
      if (tvColorChange == null) {
        break missingId;
      }

      id = R.id.tvWifiPass;
      AppCompatTextView tvWifiPass = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPass == null) {
        break missingId;
      }

      id = R.id.tvWifiSSID;
      AppCompatTextView tvWifiSSID = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSSID == null) {
        break missingId;
      }

      id = R.id.tvWifiSecuriy;
      AppCompatTextView tvWifiSecuriy = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSecuriy == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast still requires the layout root
      // to be a RelativeLayout.
      return new ScanPreviewBinding((RelativeLayout) rootView, clQRData, clQrContainer, ivConnect,
          ivCopy, ivQR, ivShare, llQr, llWifiPass, llWifiSecurity, llWifiTo, binding_rlAds, rlSave,
          binding_tbPreviewQr, tvColorChange, tvWifiPass, tvWifiSSID, tvWifiSecuriy);
    }
    // id holds the last id assigned, which is the one whose lookup returned null. If clQrContainer
    // is missing, the message names clQrContainer, and ivConnect onward is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

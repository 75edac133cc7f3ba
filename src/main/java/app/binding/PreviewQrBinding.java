/*
 * Wraps the views of the R.layout.activity_preview_qractivity layout in a holder with thirteen
 * typed child references under a RelativeLayout root. inflate builds the tree and hands its root
 * to bind. bind looks up each child in a fixed order, wraps the ad container and toolbar in their
 * own nested bindings, and passes everything to the private constructor. The first child that
 * cannot be found stops the work with an exception naming its id, so a returned instance has every
 * field non-null.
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

public final class PreviewQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clQRData;

  @NonNull
  public final AppCompatImageView ivConnect;

  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final AppCompatImageView ivQR;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final LinearLayout llWifiPass;

  @NonNull
  public final LinearLayout llWifiSecurity;

  @NonNull
  public final LinearLayout llWifiTo;

  /**
   * Bound from the view whose id is rlAds, not flAds, and wrapped as a FrameLayoutBinding.
   * Renaming the id in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final FrameLayoutBinding flAds;

  /**
   * Nested binding over the included toolbar view with id tbPreviewQr.
   */
  @NonNull
  public final ToolbarBinding tbPreviewQr;

  @NonNull
  public final AppCompatTextView tvWifiPass;

  @NonNull
  public final AppCompatTextView tvWifiSSID;

  /**
   * The field keeps the spelling of the layout id tvWifiSecuriy, which bind looks up under that
   * exact name.
   */
  @NonNull
  public final AppCompatTextView tvWifiSecuriy;

  /**
   * Private, so instances come only from bind. bind passes the arguments in declaration order
   * after checking each one for null.
   */
  private PreviewQrBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clQRData,
      @NonNull AppCompatImageView ivConnect,
      @NonNull AppCompatImageView ivCopy, @NonNull AppCompatImageView ivQR,
      @NonNull AppCompatImageView ivShare, @NonNull LinearLayout llWifiPass,
      @NonNull LinearLayout llWifiSecurity, @NonNull LinearLayout llWifiTo,
      @NonNull FrameLayoutBinding flAds,
      @NonNull ToolbarBinding tbPreviewQr, @NonNull AppCompatTextView tvWifiPass,
      @NonNull AppCompatTextView tvWifiSSID, @NonNull AppCompatTextView tvWifiSecuriy) {
    this.rootView = rootView;
    this.clQRData = clQRData;
    this.ivConnect = ivConnect;
    this.ivCopy = ivCopy;
    this.ivQR = ivQR;
    this.ivShare = ivShare;
    this.llWifiPass = llWifiPass;
    this.llWifiSecurity = llWifiSecurity;
    this.llWifiTo = llWifiTo;
    this.flAds = flAds;
    this.tbPreviewQr = tbPreviewQr;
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
  public static PreviewQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root carries no layout params until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded to the inflater. Instead, addView is called on parent
    // when it is set, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_preview_qractivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewQrBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // Lookups run in field order. When several children are missing, only the earliest in this
    // sequence is reported.
    missingId: {
      id = R.id.clQRData;
      ConstraintLayout clQRData = ViewBindings.findChildViewById(rootView, id);
      if (clQRData == null) {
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
      // This lookup uses R.id.rlAds even though the result is stored as flAds, so the layout must
      // give the ad container that id.
      View flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }
      // FrameLayoutBinding.bind receives the included view and does the lookups inside it.
      FrameLayoutBinding binding_flAds = FrameLayoutBinding.bind(flAds);

      id = R.id.tbPreviewQr;
      View tbPreviewQr = ViewBindings.findChildViewById(rootView, id);
      if (tbPreviewQr == null) {
        break missingId;
      }
      ToolbarBinding binding_tbPreviewQr = ToolbarBinding.bind(tbPreviewQr);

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

      // The cast assumes the layout's root is a RelativeLayout. It is reached only after all
      // thirteen lookups succeeded.
      return new PreviewQrBinding((RelativeLayout) rootView, clQRData, ivConnect,
          ivCopy, ivQR, ivShare, llWifiPass, llWifiSecurity, llWifiTo, binding_flAds,
          binding_tbPreviewQr, tvWifiPass, tvWifiSSID, tvWifiSecuriy);
    }
    // id still holds the value set just before the failed lookup. If llWifiTo is absent, the
    // message reads "Missing required view with ID: " followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

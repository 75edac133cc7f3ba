/*
 * Wraps the views of the R.layout.activity_scan_qrcode layout in a holder whose root is a
 * ConstraintLayout, not a RelativeLayout. inflate builds the tree and bind collects six required
 * children. These are three image views, a camera PreviewView, a QRScannerView and an included
 * toolbar, which is wrapped in a SettingsToolbarBinding. A missing child makes bind throw with the
 * name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;
import com.privitra.qrforwifi.utils.views.QRScannerView;

public final class ScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final AppCompatImageView ivGallery;

  @NonNull
  public final AppCompatImageView ivScan;

  /**
   * CameraX PreviewView from the layout. This holder only stores it; whatever shows the camera
   * feed in it lives outside this class.
   */
  @NonNull
  public final PreviewView pvScanView;

  @NonNull
  public final QRScannerView qsvQrFind;

  /**
   * Nested binding of the SettingsToolbarBinding type, unlike the other screens here, which wrap
   * their toolbars with ToolbarBinding.
   */
  @NonNull
  public final SettingsToolbarBinding tbScanQR;

  private ScanQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFlash, @NonNull AppCompatImageView ivGallery,
      @NonNull AppCompatImageView ivScan, @NonNull PreviewView pvScanView,
      @NonNull QRScannerView qsvQrFind, @NonNull SettingsToolbarBinding tbScanQR) {
    this.rootView = rootView;
    this.ivFlash = ivFlash;
    this.ivGallery = ivGallery;
    this.ivScan = ivScan;
    this.pvScanView = pvScanView;
    this.qsvQrFind = qsvQrFind;
    this.tbScanQR = tbScanQR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether addView runs afterwards; a true value needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // Lookups run in field order, and the first null breaks to the error path with id still set to
    // that child.
    missingId: {
      id = R.id.ivFlash;
      AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      AppCompatImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivScan;
      AppCompatImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.pvScanView;
      PreviewView pvScanView = ViewBindings.findChildViewById(rootView, id);
      if (pvScanView == null) {
        break missingId;
      }

      id = R.id.qsvQrFind;
      QRScannerView qsvQrFind = ViewBindings.findChildViewById(rootView, id);
      if (qsvQrFind == null) {
        break missingId;
      }

      id = R.id.tbScanQR;
      // The toolbar is an included layout, so it is fetched as a plain View before being wrapped.
      View tbScanQR = ViewBindings.findChildViewById(rootView, id);
      if (tbScanQR == null) {
        break missingId;
      }
      SettingsToolbarBinding binding_tbScanQR = SettingsToolbarBinding.bind(tbScanQR);

      // The cast requires the inflated root to be a ConstraintLayout; this is the type getRoot
      // returns.
      return new ScanQrcodeBinding((ConstraintLayout) rootView, ivFlash, ivGallery, ivScan,
          pvScanView, qsvQrFind, binding_tbScanQR);
    }
    // For example, if pvScanView is missing, id equals R.id.pvScanView here, and the message names
    // it. qsvQrFind and tbScanQR are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

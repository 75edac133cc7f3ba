/*
 * Inflates the activity_main layout, whose root is a DrawerLayout, and gathers its content views,
 * navigation view and two nested bindings for the ad container and the toolbar. bind looks up each
 * id in a fixed order and stops at the first absent view with a NullPointerException naming it.
 * The drawerLayout field needs no lookup because it is the root itself. The toolbar id is taken
 * from the module's R class rather than the app's, so the included toolbar must carry that id.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;
import com.google.android.material.navigation.NavigationView;

public final class MainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final ConstraintLayout clMain;

  /**
   * Same object as rootView; bind casts the root once for each.
   */
  public final DrawerLayout drawerLayout;

  public final AppCompatImageView ivCreateQr;

  public final AppCompatImageView ivScanQR;

  public final RelativeLayout llCreateQr;

  public final ConstraintLayout llHistory;

  public final ConstraintLayout llQrCodes;

  public final LinearLayout llScanQr;

  public final NavigationView nvHome;

  public final AdLayoutBinding rlAds;

  public final ToolbarBinding tbMain;

  public final AppCompatTextView tvAppTitleBottom;

  public final AppCompatTextView tvAppTitleTop;

  private MainBinding(final @NonNull DrawerLayout rootView,
      final @NonNull ConstraintLayout clMain, final @NonNull DrawerLayout drawerLayout,
      final @NonNull AppCompatImageView ivCreateQr, final @NonNull AppCompatImageView ivScanQR,
      final @NonNull RelativeLayout llCreateQr, final @NonNull ConstraintLayout llHistory,
      final @NonNull ConstraintLayout llQrCodes, final @NonNull LinearLayout llScanQr,
      final @NonNull NavigationView nvHome, final @NonNull AdLayoutBinding rlAds,
      final @NonNull ToolbarBinding tbMain, final @NonNull AppCompatTextView tvAppTitleBottom,
      final @NonNull AppCompatTextView tvAppTitleTop) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.drawerLayout = drawerLayout;
    this.ivCreateQr = ivCreateQr;
    this.ivScanQR = ivScanQR;
    this.llCreateQr = llCreateQr;
    this.llHistory = llHistory;
    this.llQrCodes = llQrCodes;
    this.llScanQr = llScanQr;
    this.nvHome = nvHome;
    this.rlAds = rlAds;
    this.tbMain = tbMain;
    this.tvAppTitleBottom = tvAppTitleBottom;
    this.tvAppTitleTop = tvAppTitleTop;
  }

  @Override
  public @NonNull DrawerLayout getRoot() {
    return rootView;
  }

  public static @NonNull MainBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull MainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps the returned view as the DrawerLayout itself, which bind casts;
    // with attachToParent true the parent must be non-null or addView throws.
    final View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull MainBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Trace: if clMain is present but ivCreateQr is null, the break leaves id at R.id.ivCreateQr,
    // so the message names that view and nothing after it is searched.
    missingId: {
      id = R.id.clMain;
      final ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // The root doubles as this field, so no lookup is made; a root that is not a DrawerLayout
      // throws ClassCastException here, after clMain has been found.
      final DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ivCreateQr;
      final AppCompatImageView ivCreateQr = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateQr == null) {
        break missingId;
      }

      id = R.id.ivScanQR;
      final AppCompatImageView ivScanQR = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQR == null) {
        break missingId;
      }

      id = R.id.llCreateQr;
      final RelativeLayout llCreateQr = ViewBindings.findChildViewById(rootView, id);
      if (llCreateQr == null) {
        break missingId;
      }

      id = R.id.llHistory;
      final ConstraintLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.llQrCodes;
      final ConstraintLayout llQrCodes = ViewBindings.findChildViewById(rootView, id);
      if (llQrCodes == null) {
        break missingId;
      }

      id = R.id.llScanQr;
      final LinearLayout llScanQr = ViewBindings.findChildViewById(rootView, id);
      if (llScanQr == null) {
        break missingId;
      }

      id = R.id.nvHome;
      final NavigationView nvHome = ViewBindings.findChildViewById(rootView, id);
      if (nvHome == null) {
        break missingId;
      }

      id = R.id.rlAds;
      final View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Binding the included ad view at once means a non-RelativeLayout root fails here, before
      // the toolbar and title views are checked.
      final AdLayoutBinding binding_rlAds = AdLayoutBinding.bind(rlAds);

      // Unlike the other ids, this one comes from the module's R class, so the layout must use
      // that id on its toolbar include.
      id = com.module.R.id.tbMain;
      final View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // ToolbarBinding.bind does its own eight lookups and throws its own missing-view error for
      // any of them.
      final ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tvAppTitleBottom;
      final AppCompatTextView tvAppTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitleBottom == null) {
        break missingId;
      }

      id = R.id.tvAppTitleTop;
      final AppCompatTextView tvAppTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitleTop == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and drawerLayout refer to one view.
      return new MainBinding((DrawerLayout) rootView, clMain, drawerLayout, ivCreateQr, ivScanQR,
          llCreateQr, llHistory, llQrCodes, llScanQr, nvHome, binding_rlAds, binding_tbMain,
          tvAppTitleBottom, tvAppTitleTop);
    }
    // getResourceName expands whichever id was last assigned into its full package:type/entry
    // name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

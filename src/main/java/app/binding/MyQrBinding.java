/*
 * Inflates the activity_my_qr layout and gathers its root RelativeLayout, a LinearLayout, a
 * ProgressBar, a CustomRecyclerView, a text view and two nested bindings for the ad container and
 * the toolbar. Both inflate overloads end in bind, which checks six ids in a fixed order and
 * returns a binding only when every view exists. Otherwise it throws NullPointerException naming
 * the first absent id. The included views are bound as they are found, so their own checks run in
 * the middle of this sequence.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;
import com.common.module.view.CustomRecyclerView;

public final class MyQrBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout llEmptyState;

  public final ProgressBar pbLoadImage;

  /**
   * Nested binding over the included ad container; its container and root are one view.
   */
  public final AdLayoutBinding rlAds;

  public final CustomRecyclerView rvSaveQR;

  /**
   * Nested binding over the included toolbar; its fields are the toolbar's own children.
   */
  public final ToolbarBinding tbScanHistory;

  public final AppCompatTextView tvCreateQr;

  private MyQrBinding(final @NonNull RelativeLayout rootView,
      final @NonNull LinearLayout llEmptyState, final @NonNull ProgressBar pbLoadImage,
      final @NonNull AdLayoutBinding rlAds, final @NonNull CustomRecyclerView rvSaveQR,
      final @NonNull ToolbarBinding tbScanHistory, final @NonNull AppCompatTextView tvCreateQr) {
    this.rootView = rootView;
    this.llEmptyState = llEmptyState;
    this.pbLoadImage = pbLoadImage;
    this.rlAds = rlAds;
    this.rvSaveQR = rvSaveQR;
    this.tbScanHistory = tbScanHistory;
    this.tvCreateQr = tvCreateQr;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  public static @NonNull MyQrBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull MyQrBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, not the parent; with
    // attachToParent true the parent must be non-null or addView throws.
    final View root = inflater.inflate(R.layout.activity_my_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull MyQrBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Trace: if llEmptyState and pbLoadImage are found but rlAds is null, id is R.id.rlAds at the
    // break and nothing from rvSaveQR onward is searched.
    missingId: {
      id = R.id.llEmptyState;
      final LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.pbLoadImage;
      final ProgressBar pbLoadImage = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadImage == null) {
        break missingId;
      }

      id = R.id.rlAds;
      final View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // An included view that is not a RelativeLayout throws ClassCastException here instead of
      // the missing-view error.
      final AdLayoutBinding binding_rlAds = AdLayoutBinding.bind(rlAds);

      id = R.id.rvSaveQR;
      final CustomRecyclerView rvSaveQR = ViewBindings.findChildViewById(rootView, id);
      if (rvSaveQR == null) {
        break missingId;
      }

      id = R.id.tbScanHistory;
      final View tbScanHistory = ViewBindings.findChildViewById(rootView, id);
      if (tbScanHistory == null) {
        break missingId;
      }
      // A missing child inside the toolbar throws from ToolbarBinding.bind with that child's id,
      // before tvCreateQr is checked.
      final ToolbarBinding binding_tbScanHistory = ToolbarBinding.bind(tbScanHistory);

      id = R.id.tvCreateQr;
      final AppCompatTextView tvCreateQr = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateQr == null) {
        break missingId;
      }

      return new MyQrBinding((RelativeLayout) rootView, llEmptyState, pbLoadImage, binding_rlAds,
          rvSaveQR, binding_tbScanHistory, tvCreateQr);
    }
    // id is the one whose lookup returned null, expanded to its full resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

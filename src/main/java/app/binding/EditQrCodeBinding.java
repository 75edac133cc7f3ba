/*
 * Inflates the activity_edit_qrcode layout and gathers its root RelativeLayout, seven direct views
 * and two nested bindings for the ad container and the toolbar. bind checks ids in a fixed order
 * and hands the included ad and toolbar views to AdLayoutBinding.bind and ToolbarBinding.bind as
 * soon as they are found. A failure inside the toolbar's own lookups therefore surfaces before
 * later views such as tvColor are checked. Any missing view ends in a NullPointerException naming
 * its id.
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

public final class EditQrCodeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView ivQR;

  public final LinearLayout llColorPicker;

  /**
   * Nested binding over the included ad container; its container field is the same RelativeLayout
   * as its root.
   */
  public final AdLayoutBinding rlAds;

  public final RelativeLayout rlQR;

  public final CustomRecyclerView rvSelectColor;

  /**
   * Nested binding over the included toolbar, carrying that toolbar's own child views.
   */
  public final ToolbarBinding tbCreateQr;

  public final AppCompatTextView tvColor;

  public final AppCompatTextView tvColorPalate;

  public final AppCompatTextView tvSaveQR;

  private EditQrCodeBinding(final @NonNull RelativeLayout rootView,
      final @NonNull AppCompatImageView ivQR, final @NonNull LinearLayout llColorPicker,
      final @NonNull AdLayoutBinding rlAds, final @NonNull RelativeLayout rlQR,
      final @NonNull CustomRecyclerView rvSelectColor, final @NonNull ToolbarBinding tbCreateQr,
      final @NonNull AppCompatTextView tvColor, final @NonNull AppCompatTextView tvColorPalate,
      final @NonNull AppCompatTextView tvSaveQR) {
    this.rootView = rootView;
    this.ivQR = ivQR;
    this.llColorPicker = llColorPicker;
    this.rlAds = rlAds;
    this.rlQR = rlQR;
    this.rvSelectColor = rvSelectColor;
    this.tbCreateQr = tbCreateQr;
    this.tvColor = tvColor;
    this.tvColorPalate = tvColorPalate;
    this.tvSaveQR = tvSaveQR;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  public static @NonNull EditQrCodeBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull EditQrCodeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attaching through inflate would return the parent instead of the inflated view and bind
    // would search the wrong root; false plus addView keeps root as the layout's own view.
    final View root = inflater.inflate(R.layout.activity_edit_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull EditQrCodeBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Trace: if ivQR and llColorPicker exist but rlAds does not, the break leaves id at R.id.rlAds
    // and neither nested binding is created.
    missingId: {
      id = R.id.ivQR;
      final AppCompatImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.llColorPicker;
      final LinearLayout llColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (llColorPicker == null) {
        break missingId;
      }

      id = R.id.rlAds;
      final View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Bound at once, so an included view that is not a RelativeLayout throws ClassCastException
      // here rather than the missing-view error.
      final AdLayoutBinding binding_rlAds = AdLayoutBinding.bind(rlAds);

      id = R.id.rlQR;
      final RelativeLayout rlQR = ViewBindings.findChildViewById(rootView, id);
      if (rlQR == null) {
        break missingId;
      }

      id = R.id.rvSelectColor;
      final CustomRecyclerView rvSelectColor = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectColor == null) {
        break missingId;
      }

      id = R.id.tbCreateQr;
      final View tbCreateQr = ViewBindings.findChildViewById(rootView, id);
      if (tbCreateQr == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs its own lookups and throws its own missing-view message, which
      // escapes before tvColor, tvColorPalate and tvSaveQR are checked.
      final ToolbarBinding binding_tbCreateQr = ToolbarBinding.bind(tbCreateQr);

      id = R.id.tvColor;
      final AppCompatTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvColorPalate;
      final AppCompatTextView tvColorPalate = ViewBindings.findChildViewById(rootView, id);
      if (tvColorPalate == null) {
        break missingId;
      }

      id = R.id.tvSaveQR;
      final AppCompatTextView tvSaveQR = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveQR == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast requires the layout's top view
      // to be a RelativeLayout.
      return new EditQrCodeBinding((RelativeLayout) rootView, ivQR, llColorPicker, binding_rlAds,
          rlQR, rvSelectColor, binding_tbCreateQr, tvColor, tvColorPalate, tvSaveQR);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

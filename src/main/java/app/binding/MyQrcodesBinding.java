/*
 * Wraps the views of the R.layout.activity_my_qrcodes layout in one holder with typed fields, so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each required child by id, wraps the two included layouts in
 * their own bindings, and builds the holder. A missing child makes bind throw an exception that
 * names the first absent id. A root that is not a RelativeLayout fails at the cast.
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

public final class MyQrcodesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final ProgressBar pbLoadImage;

  /**
   * Holds a nested binding built over the included view with id rlAds, not the view itself.
   */
  @NonNull
  public final AdLayoutBinding rlAds;

  @NonNull
  public final CustomRecyclerView rvSaveQR;

  /**
   * Also a nested binding, created by ToolbarBinding.bind over the view with id tbSaveQR.
   */
  @NonNull
  public final ToolbarBinding tbSaveQR;

  @NonNull
  public final AppCompatTextView tvCreateQr;

  private MyQrcodesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llEmptyState,
      @NonNull ProgressBar pbLoadImage, @NonNull AdLayoutBinding rlAds,
      @NonNull CustomRecyclerView rvSaveQR, @NonNull ToolbarBinding tbSaveQR,
      @NonNull AppCompatTextView tvCreateQr) {
    this.rootView = rootView;
    this.llEmptyState = llEmptyState;
    this.pbLoadImage = pbLoadImage;
    this.rlAds = rlAds;
    this.rvSaveQR = rvSaveQR;
    this.tbSaveQR = tbSaveQR;
    this.tvCreateQr = tvCreateQr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyQrcodesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container, so whoever
    // adds it to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyQrcodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs detached, and the root is added afterwards. parent is still passed so
    // the inflater can build layout params for the root. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_qrcodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyQrcodesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, skipping
    // the constructor.
    missingId: {
      id = R.id.llEmptyState;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.pbLoadImage;
      ProgressBar pbLoadImage = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadImage == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Included layouts are fetched as a plain View and then handed to their own binding's bind,
      // which does the lookups inside them.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdLayoutBinding binding_rlAds = AdLayoutBinding.bind(rlAds);

      id = R.id.rvSaveQR;
      CustomRecyclerView rvSaveQR = ViewBindings.findChildViewById(rootView, id);
      if (rvSaveQR == null) {
        break missingId;
      }

      id = R.id.tbSaveQR;
      View tbSaveQR = ViewBindings.findChildViewById(rootView, id);
      if (tbSaveQR == null) {
        break missingId;
      }
      ToolbarBinding binding_tbSaveQR = ToolbarBinding.bind(tbSaveQR);

      id = R.id.tvCreateQr;
      AppCompatTextView tvCreateQr = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateQr == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // here, after every child was found.
      return new MyQrcodesBinding((RelativeLayout) rootView, llEmptyState, pbLoadImage,
          binding_rlAds, rvSaveQR, binding_tbSaveQR, tvCreateQr);
    }
    // At this point id still holds the lookup that failed. If pbLoadImage is absent, the message
    // names pbLoadImage, and rlAds, rvSaveQR and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

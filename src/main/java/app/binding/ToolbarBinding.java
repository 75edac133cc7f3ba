/*
 * Binds an included androidx Toolbar and its children: five image views, two LinearLayouts and a
 * title text view, with the toolbar field being the root itself. Screen bindings call bind on the
 * view found under their include id, so every screen that includes this toolbar must contain all
 * eight children. Most ids come from the app's R class, but ivSettings and tvToolbarTitle come
 * from the module's R class.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

public final class ToolbarBinding implements ViewBinding {
  private final Toolbar rootView;

  public final AppCompatImageView icDelete;

  public final AppCompatImageView ivInApp;

  public final AppCompatImageView ivRateHome;

  public final AppCompatImageView ivSelectionView;

  public final AppCompatImageView ivSettings;

  public final LinearLayout llRefresh;

  public final LinearLayout llSelectionView;

  /**
   * Same object as rootView.
   */
  public final Toolbar toolbar;

  public final AppCompatTextView tvToolbarTitle;

  private ToolbarBinding(final @NonNull Toolbar rootView, final @NonNull AppCompatImageView icDelete,
      final @NonNull AppCompatImageView ivInApp, final @NonNull AppCompatImageView ivRateHome,
      final @NonNull AppCompatImageView ivSelectionView,
      final @NonNull AppCompatImageView ivSettings, final @NonNull LinearLayout llRefresh,
      final @NonNull LinearLayout llSelectionView, final @NonNull Toolbar toolbar,
      final @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.icDelete = icDelete;
    this.ivInApp = ivInApp;
    this.ivRateHome = ivRateHome;
    this.ivSelectionView = ivSelectionView;
    this.ivSettings = ivSettings;
    this.llRefresh = llRefresh;
    this.llSelectionView = llSelectionView;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  public @NonNull Toolbar getRoot() {
    return rootView;
  }

  public static @NonNull ToolbarBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Trace: if the first four image views exist but ivSettings is null, id holds the module's
    // R.id.ivSettings at the break and the message names it.
    missingId: {
      id = R.id.icDelete;
      final AppCompatImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.ivInApp;
      final AppCompatImageView ivInApp = ViewBindings.findChildViewById(rootView, id);
      if (ivInApp == null) {
        break missingId;
      }

      id = R.id.ivRateHome;
      final AppCompatImageView ivRateHome = ViewBindings.findChildViewById(rootView, id);
      if (ivRateHome == null) {
        break missingId;
      }

      id = R.id.ivSelectionView;
      final AppCompatImageView ivSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectionView == null) {
        break missingId;
      }

      // Taken from the module's R class, the same id SettingsToolbarBinding looks up, so either
      // binding can target a toolbar that carries it.
      id = com.module.R.id.ivSettings;
      final AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      final LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.llSelectionView;
      final LinearLayout llSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (llSelectionView == null) {
        break missingId;
      }

      // A root that is not a Toolbar throws ClassCastException here, after seven children have
      // been found but before the title lookup.
      final Toolbar toolbar = (Toolbar) rootView;

      // The title id also comes from the module's R class.
      id = com.module.R.id.tvToolbarTitle;
      final AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, icDelete, ivInApp, ivRateHome, ivSelectionView,
          ivSettings, llRefresh, llSelectionView, toolbar, tvToolbarTitle);
    }
    // id is whichever lookup returned null, expanded to its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

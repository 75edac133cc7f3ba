/*
 * Binds an included Toolbar whose only required child is ivSettings, looked up with the module's R
 * class; the toolbar field and the root are the same view. With a single lookup, the error path
 * runs inline instead of through a labeled block.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.R;

public final class SettingsToolbarBinding implements ViewBinding {
  private final Toolbar rootView;

  public final AppCompatImageView ivSettings;

  public final Toolbar toolbar;

  private SettingsToolbarBinding(final @NonNull Toolbar rootView,
      final @NonNull AppCompatImageView ivSettings, final @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull Toolbar getRoot() {
    return rootView;
  }

  public static @NonNull SettingsToolbarBinding bind(@NonNull final View rootView) {
    final int id = R.id.ivSettings;
    final AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
    // A missing ivSettings throws NullPointerException with its full resource name, before the
    // root's type is checked.
    if (ivSettings == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be an androidx Toolbar; any other type throws ClassCastException here.
    final Toolbar toolbar = (Toolbar) rootView;

    return new SettingsToolbarBinding((Toolbar) rootView, ivSettings, toolbar);
  }
}

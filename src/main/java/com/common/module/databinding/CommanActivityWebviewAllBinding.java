/*
 * Inflates comman_activity_webview_all and finds its three views once, so callers use typed fields
 * instead of lookups. Both inflate variants end in bind, which checks each required view and
 * throws with the first missing ID.
 */
package com.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to comman_activity_webview_all: a toolbar (ivSettings is the back button,
 * tvToolbarTitle the title) above the WebView wvAll.
 */
public final class CommanActivityWebviewAllBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout; bind casts to it and throws ClassCastException
   * otherwise.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView ivSettings;

  public final AppCompatTextView tvToolbarTitle;

  public final WebView wvAll;

  private CommanActivityWebviewAllBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatImageView ivSettings, final @NonNull AppCompatTextView tvToolbarTitle,
      final @NonNull WebView wvAll) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.tvToolbarTitle = tvToolbarTitle;
    this.wvAll = wvAll;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull CommanActivityWebviewAllBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static @NonNull CommanActivityWebviewAllBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.comman_activity_webview_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding works the same whether or not the root was attached.
    return bind(root);
  }

  public static @NonNull CommanActivityWebviewAllBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivSettings;
      // findChildViewById searches rootView's descendants by ID; null means the layout lacks that
      // view.
      final AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      final AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.wvAll;
      final WebView wvAll = ViewBindings.findChildViewById(rootView, id);
      if (wvAll == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new CommanActivityWebviewAllBinding((LinearLayout) rootView, ivSettings,
          tvToolbarTitle, wvAll);
    }
    // getResourceName gives the full package:type/entry name of the ID found missing.
    final String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

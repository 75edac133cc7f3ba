/*
 * Binds the activity_exit layout's views to typed fields so callers reach them without repeated
 * lookups. Callers either inflate the layout, optionally attaching it to a parent, or pass an
 * existing root to bind. bind looks up seven required children by ID in a fixed order and throws
 * on the first one that is absent. The root itself must be a RelativeLayout, because bind casts
 * it.
 */
package com.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.module.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExitBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton btnNo;

  public final AppCompatButton btnYes;

  public final FrameLayout flNativeAd;

  public final RelativeLayout rlContent;

  public final RelativeLayout rlExitActivityRoot;

  public final AppCompatTextView tvMessage;

  public final AppCompatTextView tvTitle;

  private ActivityExitBinding(RelativeLayout rootView, AppCompatButton btnNo,
      AppCompatButton btnYes, FrameLayout flNativeAd, RelativeLayout rlContent,
      RelativeLayout rlExitActivityRoot, AppCompatTextView tvMessage,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.flNativeAd = flNativeAd;
    this.rlContent = rlContent;
    this.rlExitActivityRoot = rlExitActivityRoot;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityExitBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the layout is inflated standalone and attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  public static ActivityExitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so the inflated view, not the
    // parent, becomes the binding's root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityExitBinding bind(View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the exception below, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.btnNo;
      AppCompatButton btnNo = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      AppCompatButton btnYes = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.flNativeAd;
      FrameLayout flNativeAd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flNativeAd == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rlExitActivityRoot;
      RelativeLayout rlExitActivityRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlExitActivityRoot == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null views; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityExitBinding((RelativeLayout) rootView, btnNo, btnYes, flNativeAd,
          rlContent, rlExitActivityRoot, tvMessage, tvTitle);
    }
    // Converts the numeric ID to its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

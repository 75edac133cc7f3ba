/*
 * Binds the cac_dialog_buy_adfree layout to typed fields for a CardView root and four required
 * children. It inflates the layout and then calls bind, or calls bind on an existing view. bind
 * fails fast with a named exception if any child ID is missing.
 */
package com.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.module.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CacDialogBuyAdfreeBinding implements ViewBinding {
  private final CardView rootView;

  public final LinearLayout llapp;

  public final AppCompatTextView tvBuy;

  public final AppCompatTextView tvCancel;

  public final AppCompatTextView tvDesc;

  private CacDialogBuyAdfreeBinding(CardView rootView, LinearLayout llapp,
      AppCompatTextView tvBuy, AppCompatTextView tvCancel, AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.llapp = llapp;
    this.tvBuy = tvBuy;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static CacDialogBuyAdfreeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CacDialogBuyAdfreeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching so the CardView stays the root; it is added to parent
    // only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cac_dialog_buy_adfree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CacDialogBuyAdfreeBinding bind(View rootView) {
    int id;
    // Each lookup records its ID before searching, so a break out of this block reports exactly
    // the first missing view.
    missingId: {
      id = R.id.llapp;
      LinearLayout llapp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llapp == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      AppCompatTextView tvBuy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView; any other type throws
      // ClassCastException here.
      return new CacDialogBuyAdfreeBinding((CardView) rootView, llapp, tvBuy, tvCancel, tvDesc);
    }
    // The resource name, rather than the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

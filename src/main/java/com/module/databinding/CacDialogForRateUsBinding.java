/*
 * Binds the cac_dialog_for_rate_us layout's views, with a RelativeLayout root and seven required
 * children, to public final fields. The inflate overloads funnel into bind, which checks each ID
 * in declaration order. Lookup stops at the first null result and throws a NullPointerException
 * naming that resource. A binding object is therefore only ever built when every field is
 * non-null.
 */
package com.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.module.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CacDialogForRateUsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CardView cvRateUs;

  public final RelativeLayout rlRateButtons;

  public final RelativeLayout rlRateUs;

  public final AppCompatTextView tvAppName;

  public final AppCompatTextView tvNo;

  public final AppCompatTextView tvRateNow;

  public final AppCompatTextView tvUpdateDesc;

  private CacDialogForRateUsBinding(RelativeLayout rootView, CardView cvRateUs,
      RelativeLayout rlRateButtons, RelativeLayout rlRateUs, AppCompatTextView tvAppName,
      AppCompatTextView tvNo, AppCompatTextView tvRateNow,
      AppCompatTextView tvUpdateDesc) {
    this.rootView = rootView;
    this.cvRateUs = cvRateUs;
    this.rlRateButtons = rlRateButtons;
    this.rlRateUs = rlRateUs;
    this.tvAppName = tvAppName;
    this.tvNo = tvNo;
    this.tvRateNow = tvRateNow;
    this.tvUpdateDesc = tvUpdateDesc;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CacDialogForRateUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CacDialogForRateUsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached manually afterwards, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.cac_dialog_for_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CacDialogForRateUsBinding bind(View rootView) {
    int id;
    // If any of the seven lookups returns null, control breaks to the code after this block with
    // id set to that view's ID.
    missingId: {
      id = R.id.cvRateUs;
      CardView cvRateUs = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvRateUs == null) {
        break missingId;
      }

      id = R.id.rlRateButtons;
      RelativeLayout rlRateButtons = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRateButtons == null) {
        break missingId;
      }

      id = R.id.rlRateUs;
      RelativeLayout rlRateUs = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRateUs == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvNo;
      AppCompatTextView tvNo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvRateNow;
      AppCompatTextView tvRateNow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRateNow == null) {
        break missingId;
      }

      id = R.id.tvUpdateDesc;
      AppCompatTextView tvUpdateDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      // Only reached after every lookup succeeds; the root must actually be a RelativeLayout or
      // the cast fails.
      return new CacDialogForRateUsBinding((RelativeLayout) rootView, cvRateUs, rlRateButtons,
          rlRateUs, tvAppName, tvNo, tvRateNow, tvUpdateDesc);
    }
    // getResourceName turns the failing ID into a readable name; it would itself throw if the ID
    // were unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds SearchFragment's fields to views found under the given root view, and routes clicks on the
 * close icon and the search row to the fragment's onViewClicked. The constructor does all lookups
 * and listener wiring, and unbind reverses it. Unbind must be called at most once after
 * construction.
 */
package com.welrafen.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrafen.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept so unbind can detach the close icon's click listener; view7f07006c does the same for the
   * search row.
   */
  private View view7f07006d;

  private View view7f07006c;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.ivSerch = Utils.findRequiredViewAsType(source, R.id.iv_serch, "field 'ivSerch'", ImageView.class);
    target.etSerchcontent = Utils.findRequiredViewAsType(source, R.id.et_serchcontent, "field 'etSerchcontent'", EditText.class);
    // The description string names the field and method in the error Butter Knife raises if the id
    // is missing from the layout; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f07006d = view;
    // Both click targets call the same onViewClicked, which gets the clicked view and must tell
    // the two apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_serch, "field 'llSerch' and method 'onViewClicked'");
    target.llSerch = Utils.castView(view, R.id.ll_serch, "field 'llSerch'", RelativeLayout.class);
    view7f07006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSerch = null;
    target.etSerchcontent = null;
    target.ivClose = null;
    target.llSerch = null;
    target.rlSearch = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment held through
    // target.
    view7f07006d.setOnClickListener(null);
    view7f07006d = null;
    view7f07006c.setOnClickListener(null);
    view7f07006c = null;
  }
}

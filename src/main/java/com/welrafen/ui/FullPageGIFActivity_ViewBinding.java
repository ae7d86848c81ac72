/*
 * Binds FullPageGIFActivity's views to its fields and sends clicks on six views to its single
 * onViewClicked handler, then undoes all of it in unbind. The two-argument constructor looks up
 * each required view inside source and casts five LinearLayouts and one ProgressBar into the
 * target's fields. It keeps each clickable view in its own field so that unbind can later detach
 * the listener. unbind may be called only once after construction, and a second call throws.
 */
package com.welrafen.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrafen.R;

public class FullPageGIFActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null also marks the bindings as already released.
     */
    private FullPageGIFActivity target;

    /**
     * Each clickable view is held here only so unbind can remove its click listener; there is one
     * field per clickable view, in the order the views are bound.
     */
    private View view7f0800e9;
    private View view7f0800e8;
    private View view7f0800f3;
    private View view7f0800e7;
    private View view7f0800ef;
    private View view7f0800e6;

    public FullPageGIFActivity_ViewBinding(FullPageGIFActivity target) {
        // The window's decor view becomes the search root, so the activity's content view must
        // already be set or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public FullPageGIFActivity_ViewBinding(final FullPageGIFActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this description, when the view is absent, instead of
        // returning null.
        view = Utils.findRequiredView(source, R.id.ll_messanger, "field 'llMessanger' and method 'onViewClicked'");
        target.llMessanger = Utils.castView(view, R.id.ll_messanger, "field 'llMessanger'", LinearLayout.class);
        view7f0800e9 = view;
        // The debouncing listener ignores clicks that arrive while an earlier one is still being
        // handled, so rapid taps run onViewClicked once; all six listeners pass the clicked view
        // so the handler can branch on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fb, "field 'llFb' and method 'onViewClicked'");
        target.llFb = Utils.castView(view, R.id.ll_fb, "field 'llFb'", LinearLayout.class);
        view7f0800e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_whatsapp, "field 'llWhatsapp' and method 'onViewClicked'");
        target.llWhatsapp = Utils.castView(view, R.id.ll_whatsapp, "field 'llWhatsapp'", LinearLayout.class);
        view7f0800f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onViewClicked'");
        target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        view7f0800e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shareimage, "field 'llShareimage' and method 'onViewClicked'");
        target.llShareimage = Utils.castView(view, R.id.ll_shareimage, "field 'llShareimage'", LinearLayout.class);
        view7f0800ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The progress bar is bound as a field only, with no click listener, so it has no stored
        // view field to clear later.
        target.pbProcessing = Utils.findRequiredViewAsType(source, R.id.pbProcessing, "field 'pbProcessing'", ProgressBar.class);
        // ll_back is wired for clicks but not stored in any target field, so unbind only clears
        // its listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view7f0800e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FullPageGIFActivity target = this.target;
        // A second unbind fails fast here instead of dereferencing the view fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMessanger = null;
        target.llFb = null;
        target.llWhatsapp = null;
        target.llDownload = null;
        target.llShareimage = null;
        target.pbProcessing = null;

        // Removing each listener drops the anonymous class's reference to the activity, so the
        // views no longer keep the activity reachable.
        view7f0800e9.setOnClickListener(null);
        view7f0800e9 = null;
        view7f0800e8.setOnClickListener(null);
        view7f0800e8 = null;
        view7f0800f3.setOnClickListener(null);
        view7f0800f3 = null;
        view7f0800e7.setOnClickListener(null);
        view7f0800e7 = null;
        view7f0800ef.setOnClickListener(null);
        view7f0800ef = null;
        view7f0800e6.setOnClickListener(null);
        view7f0800e6 = null;
    }
}

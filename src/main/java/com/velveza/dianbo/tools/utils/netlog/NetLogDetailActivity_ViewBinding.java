/*
 * Connects NetLogDetailActivity's seven TextView fields and its copy_log click handler to the
 * views under the given source, and undoes both on unbind. The copy_log view is kept in
 * view2131820961 because unbind must remove its listener, which holds the activity as target.
 */
package com.velveza.dianbo.tools.utils.netlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class NetLogDetailActivity_ViewBinding implements Unbinder {
  private NetLogDetailActivity target;

  private View view2131820961;

  @UiThread
  public NetLogDetailActivity_ViewBinding(NetLogDetailActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetLogDetailActivity_ViewBinding(final NetLogDetailActivity target, View source) {
    this.target = target;

    target.mUrlText = Utils.findRequiredViewAsType(source, R.id.url_text, "field 'mUrlText'", TextView.class);
    target.mMethodText = Utils.findRequiredViewAsType(source, R.id.method_text, "field 'mMethodText'", TextView.class);
    target.mRequestHeadersText = Utils.findRequiredViewAsType(source, R.id.request_headers_text, "field 'mRequestHeadersText'", TextView.class);
    target.mResponseCodeText = Utils.findRequiredViewAsType(source, R.id.response_code_text, "field 'mResponseCodeText'", TextView.class);
    target.mResponseHeadersText = Utils.findRequiredViewAsType(source, R.id.response_headers_text, "field 'mResponseHeadersText'", TextView.class);
    target.mResponseBodyText = Utils.findRequiredViewAsType(source, R.id.response_body_text, "field 'mResponseBodyText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    // Any missing id throws, so activity_net_log_detail must contain all eight views.
    view2131820961 = Utils.findRequiredView(source, R.id.copy_log, "method 'onViewClicked'");
    // The debouncing listener ignores a further tap that comes before the first one has been
    // handled, so a quick double tap copies the log once.
    view2131820961.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetLogDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUrlText = null;
    target.mMethodText = null;
    target.mRequestHeadersText = null;
    target.mResponseCodeText = null;
    target.mResponseHeadersText = null;
    target.mResponseBodyText = null;
    target.mDateText = null;

    // Removing the listener drops its reference to the activity before the view field itself is
    // cleared.
    view2131820961.setOnClickListener(null);
    view2131820961 = null;
  }
}

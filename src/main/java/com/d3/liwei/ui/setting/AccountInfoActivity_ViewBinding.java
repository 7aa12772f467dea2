// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.setting;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Attaches AccountInfoActivity's top bar and two text fields to their views, and routes clicks on
 * rl_invite, rl_account and tv_exit to the activity's one onViewClicked; unbind undoes both.
 */
public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is caught.
   */
  private AccountInfoActivity target;

  /**
   * The three views that got listeners are kept so that unbind can remove those listeners.
   */
  private View view7f090374;

  private View view7f090371;

  private View view7f090375;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.tv_liwei = Utils.findRequiredViewAsType(source, R.id.tv_liwei, "field 'tv_liwei'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invite, "method 'onViewClicked'");
    view7f090374 = view;
    // The same onViewClicked serves all three views, so it has to branch on the view passed in;
    // the debouncing listener ignores a repeat click that arrives before it re-enables itself on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account, "method 'onViewClicked'");
    view7f090371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    view7f090375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.tv_liwei = null;
    target.tv_tel = null;

    // Each listener captures the activity, so clearing it lets the view stop holding on to it.
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
    view7f090371.setOnClickListener(null);
    view7f090371 = null;
    view7f090375.setOnClickListener(null);
    view7f090375 = null;
  }
}

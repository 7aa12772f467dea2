// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds thirty-seven fields of OrderDetailActivity to its views, and routes clicks on six of them
 * (iv_back, iv_use_left, iv_use_right, tv_del, tv_pay and tv_refund) to the activity's
 * onViewClicked; unbind nulls every field and removes those six listeners.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, kept until unbind; its being null is what makes a repeated unbind
   * throw.
   */
  private OrderDetailActivity target;

  /**
   * One field per clickable view, held only so unbind can take its listener off.
   */
  private View view7f09039b;

  private View view7f090418;

  private View view7f09041a;

  private View view7f090337;

  private View view7f09042d;

  private View view7f09042b;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Binding against the decor view requires the activity's content view to be set first, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Field-only lookups check the type as they find the view; a missing id or the wrong class
    // throws IllegalStateException naming the quoted field.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    // The back image is both a field and a click target: it is found once, cast with a type check,
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f09039b = view;
    // Every click listener forwards the tapped view to the single onViewClicked, which must branch
    // on it; a quick second tap before the debouncer re-enables is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // mLlCodeCan is typed as a CardView here, so the layout's ll_code_can must be a CardView or a
    // subclass of it.
    target.mLlCodeCan = Utils.findRequiredViewAsType(source, R.id.ll_code_can, "field 'mLlCodeCan'", CardView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    // iv_use_left and iv_use_right are click targets, while tv_use_amount, bound between them, has
    // no listener.
    view = Utils.findRequiredView(source, R.id.iv_use_left, "field 'mIvUseLeft' and method 'onViewClicked'");
    target.mIvUseLeft = Utils.castView(view, R.id.iv_use_left, "field 'mIvUseLeft'", ImageView.class);
    view7f090418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUseAmount = Utils.findRequiredViewAsType(source, R.id.tv_use_amount, "field 'mTvUseAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_use_right, "field 'mIvUseRight' and method 'onViewClicked'");
    target.mIvUseRight = Utils.castView(view, R.id.iv_use_right, "field 'mIvUseRight'", ImageView.class);
    view7f09041a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mDivier, and mIbRight below, are bound as ImageView; an ImageView subclass also passes the
    // check.
    target.mDivier = Utils.findRequiredViewAsType(source, R.id.divier, "field 'mDivier'", ImageView.class);
    target.mIvUseCode = Utils.findRequiredViewAsType(source, R.id.iv_use_code, "field 'mIvUseCode'", ImageView.class);
    target.mLlCanUse = Utils.findRequiredViewAsType(source, R.id.ll_can_use, "field 'mLlCanUse'", RelativeLayout.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mIbRight = Utils.findRequiredViewAsType(source, R.id.ibRight, "field 'mIbRight'", ImageView.class);
    target.mLlOrderAmount = Utils.findRequiredViewAsType(source, R.id.ll_order_amount, "field 'mLlOrderAmount'", LinearLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
    target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
    target.mLlBottomBase = Utils.findRequiredViewAsType(source, R.id.ll_bottom_base, "field 'mLlBottomBase'", LinearLayout.class);
    // tv_del, tv_pay and tv_refund are TextViews that are also click targets, each checked with
    // castView before it is stored.
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'mTvDel' and method 'onViewClicked'");
    target.mTvDel = Utils.castView(view, R.id.tv_del, "field 'mTvDel'", TextView.class);
    view7f090337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvOrderUse is bound without a listener, so no tap on it reaches onViewClicked through this
    // binding.
    target.mTvOrderUse = Utils.findRequiredViewAsType(source, R.id.tv_order_use, "field 'mTvOrderUse'", TextView.class);
    target.mLlBottomPay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_pay, "field 'mLlBottomPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    view7f09042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'mTvRefund' and method 'onViewClicked'");
    target.mTvRefund = Utils.castView(view, R.id.tv_refund, "field 'mTvRefund'", TextView.class);
    view7f09042b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    // The two payment rows, ll_wx and ll_alipay, are bound as fields without listeners.
    target.mLlWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
    target.mLlAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    // view_line uses findRequiredView with no cast, so any View type in the layout is accepted.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails at once and leaves nothing
    // half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the old views; all thirty-seven fields
    // set above are cleared.
    target.ll_root = null;
    target.mIvBack = null;
    target.mTvStatus = null;
    target.mIvStatus = null;
    target.mRlHead = null;
    target.mIvContent = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mLlCodeCan = null;
    target.tv_amount = null;
    target.mIvUseLeft = null;
    target.mTvUseAmount = null;
    target.mIvUseRight = null;
    target.mDivier = null;
    target.mIvUseCode = null;
    target.mLlCanUse = null;
    target.mIv1 = null;
    target.mTvOrderNo = null;
    target.mIbRight = null;
    target.mLlOrderAmount = null;
    target.mTvPrice = null;
    target.mTvOldPrice = null;
    target.mLlPay = null;
    target.mTvPayPrice = null;
    target.tv_pay_amount = null;
    target.mLlBottomBase = null;
    target.mTvDel = null;
    target.mTvOrderUse = null;
    target.mLlBottomPay = null;
    target.mTvPay = null;
    target.mTvRefund = null;
    target.mIv2 = null;
    target.mTvOrderTime = null;
    target.mLlWx = null;
    target.mLlAlipay = null;
    target.view_line = null;

    // Listeners are removed after the fields are cleared; each listener captured the activity, so
    // this ends the views' references to it.
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f090418.setOnClickListener(null);
    view7f090418 = null;
    view7f09041a.setOnClickListener(null);
    view7f09041a = null;
    view7f090337.setOnClickListener(null);
    view7f090337 = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
    view7f09042b.setOnClickListener(null);
    view7f09042b = null;
  }
}

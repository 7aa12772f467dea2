package com.d3.liwei.ui.setting;

import android.text.TextUtils;
import android.widget.TextView;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.bean.EntryBean;
import com.d3.liwei.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动师入驻详情: shows the application passed as the "data" extra (status, event types, topics
 * and the contact mobile).
 */
public class CertDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        EntryBean entryBean = (EntryBean) getIntent().getSerializableExtra("data");
        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_event_type = findViewById(R.id.tv_event_type);
        TextView tv_event_topic = findViewById(R.id.tv_event_topic);
        TextView tv_tel = findViewById(R.id.tv_tel);
        tv_status.setText(statusText(entryBean.getStatus()));
        tv_event_type.setText(join(entryBean.getTypes(), null));
        tv_event_topic.setText(join(entryBean.getCategories(), entryBean.getCulturalOntologies()));
        tv_tel.setText(entryBean.getActorMobile());
    }

    /**
     * 审核状态文字: FIRST_TIME_ENTRY 审核中, FAIL_ENTRY 未通过, a SUCCESS… status 已通过; any other
     * status is shown as the server names it.
     */
    public static String statusText(String status) {
        if ("FIRST_TIME_ENTRY".equals(status)) {
            return "审核中";
        } else if ("FAIL_ENTRY".equals(status)) {
            return "未通过";
        } else if (status != null && status.startsWith("SUCCESS")) {
            return "已通过";
        }
        return status;
    }

    /**
     * Joins one or two lists with commas, the first list first; a null list adds nothing.
     */
    public static String join(List<String> first, List<String> second) {
        List<String> all = new ArrayList<>();
        if (first != null) {
            all.addAll(first);
        }
        if (second != null) {
            all.addAll(second);
        }
        return TextUtils.join(",", all);
    }
}

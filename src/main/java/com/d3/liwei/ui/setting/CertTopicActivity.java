/*
 * Lets the user pick topics from two lists supplied by the server, cultural ontologies in the
 * first grid and specific categories in the second, and returns the picks to the caller. Earlier
 * picks arrive as intent extras. They become each adapter's selected list only when getDetail
 * loads the options, so the pre-selection and the options appear together. The top bar's right
 * action returns both selections with RESULT_OK, or shows a toast when nothing is chosen.
 */
package com.d3.liwei.ui.setting;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventTopicBean;
import com.d3.liwei.ui.setting.adapter.CertEventTopicAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

import java.util.ArrayList;

public class CertTopicActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rv_one)
    RecyclerView mRvOne;
    @BindView(R.id.rv_two)
    RecyclerView mRvTwo;
    private CertEventTopicAdapter mCertEventTopicAdapterOne;
    private CertEventTopicAdapter mCertEventTopicAdapterTwo;
    private ArrayList<String> categories = new ArrayList<>();
    private ArrayList<String> culturalOntologies = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_topic;
    }

    @Override
    protected void initView() {

        StatusBarUtil.setLightMode(this);
        // These lists are kept by reference. Once getDetail assigns them to the adapters, taps
        // edit the same ArrayList objects that came with the intent.
        categories = getIntent().getStringArrayListExtra("categories");
        culturalOntologies = getIntent().getStringArrayListExtra("culturalOntologies");

        mRvOne.setLayoutManager(new GridLayoutManager(this, 3));
        mCertEventTopicAdapterOne = new CertEventTopicAdapter();
        mCertEventTopicAdapterOne.bindToRecyclerView(mRvOne);
        // A tap toggles an item. A chosen item is removed, and a new one is added only while fewer
        // than three are chosen. With three picks, a fourth tap does nothing until one is
        // unselected.
        mCertEventTopicAdapterOne.setOnItemClickListener((adapter, view, position) -> {
            String s = mCertEventTopicAdapterOne.getData().get(position);
            if (mCertEventTopicAdapterOne.selected.contains(s)) {
                mCertEventTopicAdapterOne.selected.remove(s);
                mCertEventTopicAdapterOne.notifyDataSetChanged();
            } else {
                if (mCertEventTopicAdapterOne.selected.size() < 3) {
                    mCertEventTopicAdapterOne.selected.add(s);
                    mCertEventTopicAdapterOne.notifyDataSetChanged();
                }
            }

        });


        mRvTwo.setLayoutManager(new GridLayoutManager(this, 3));
        mCertEventTopicAdapterTwo = new CertEventTopicAdapter();
        mCertEventTopicAdapterTwo.bindToRecyclerView(mRvTwo);
        // The same toggle and three-item cap as the first grid, applied to the categories list.
        mCertEventTopicAdapterTwo.setOnItemClickListener((adapter, view, position) -> {
            String s = mCertEventTopicAdapterTwo.getData().get(position);
            if (mCertEventTopicAdapterTwo.selected.contains(s)) {
                mCertEventTopicAdapterTwo.selected.remove(s);
                mCertEventTopicAdapterTwo.notifyDataSetChanged();
            } else {
                if (mCertEventTopicAdapterTwo.selected.size() < 3) {
                    mCertEventTopicAdapterTwo.selected.add(s);
                    mCertEventTopicAdapterTwo.notifyDataSetChanged();
                }
            }
        });

        mTopBar.setRightClick(view -> {
            // The check sums both grids, so a single pick in either list is enough to return.
            if ((mCertEventTopicAdapterOne.selected.size() + mCertEventTopicAdapterTwo.selected.size()) == 0) {
                show("请至少选择一个");
            } else {
                Intent intent = new Intent();
                // Grid one maps to culturalOntologies and grid two to categories, matching how
                // getDetail fills them.
                intent.putStringArrayListExtra("culturalOntologies", mCertEventTopicAdapterOne.selected);
                intent.putStringArrayListExtra("categories", mCertEventTopicAdapterTwo.selected);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });


        getDetail();
    }

    private void getDetail() {
        OkUtil.get(AppUrl.ENTRY_ENUMS, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    EventTopicBean eventTopicBean = GsonUtil.fromJson(bInfo.data, EventTopicBean.class);
                    // Selections are set before setNewData so that the first render after loading
                    // already marks the earlier picks.
                    mCertEventTopicAdapterOne.selected = culturalOntologies;
                    mCertEventTopicAdapterTwo.selected = categories;
                    mCertEventTopicAdapterOne.setNewData(eventTopicBean.getCulturalOntologies());
                    mCertEventTopicAdapterTwo.setNewData(eventTopicBean.getSpecificCategories());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}

/*
 * Lets the user pick a place from Baidu Maps place suggestions and returns the chosen suggestion.
 * One SuggestionSearch per dialog feeds every reply into the adapter through a listener registered
 * before any request. Requests are made on open and on each text change, always limited to the
 * user's current city. Submit accepts only a selected row whose suggestion has coordinates.
 */
package com.d3.liwei.ui.event.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.ui.event.adapter.EventAddressAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.LUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SoftKeyBoardListener;
import com.d3.liwei.util.ToastUtil;

public class EventSelectPlaceDialog extends Dialog {

    private Context mContext;
    private RecyclerView rv_list;
    private OnClickTypeListener mOnClickTypeListener;
    private ImageView iv_search;
    private LinearLayout ll_search2;
    private EventAddressAdapter mEventAddressAdapter;
    /**
     * Created in onCreate; its result listener replaces the adapter data with every reply, so the
     * list shows the reply that arrived last.
     */
    private SuggestionSearch mSuggestionSearch;

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.mOnClickTypeListener = onClickTypeListener;
    }

    public EventSelectPlaceDialog(Context context) {
        super(context, R.style.customDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_select_address);
        Window dialogWindow = getWindow();
        EditText mEtSearch = findViewById(R.id.et_search);
        rv_list = findViewById(R.id.rv_list);

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        iv_search = findViewById(R.id.iv_search);
        ll_search2 = findViewById(R.id.ll_search2);

        mEventAddressAdapter = new EventAddressAdapter();
        mEventAddressAdapter.bindToRecyclerView(rv_list);

        mSuggestionSearch = SuggestionSearch.newInstance();
        // Each reply is logged as JSON and becomes the new adapter data in full.
        OnGetSuggestionResultListener listener = suggestionResult -> {
            //处理sug检索结果
            LUtil.i( GsonUtil.toString(suggestionResult.getAllSuggestions()));
            mEventAddressAdapter.setNewData( suggestionResult.getAllSuggestions());
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);

        // A pos of -1 means no row is selected, and a selected suggestion without a point (pt)
        // cannot be used; both cases show a toast and leave the dialog open.
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            if(mEventAddressAdapter.pos == -1){
                ToastUtil.toast("请选择地点");
                return;
            }
            if(mEventAddressAdapter.getData().get(mEventAddressAdapter.pos).pt == null){
                ToastUtil.toast("请选择精确地点");
                return;
            }
            if (mOnClickTypeListener != null) {
                mOnClickTypeListener.onClickType(mEventAddressAdapter.getData().get(mEventAddressAdapter.pos));
            }
            dismiss();
        });

        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());

        // The context is cast to BaseActivity, so the dialog must be built from one; the search
        // cursor is shown only while the keyboard is up.
        SoftKeyBoardListener.setListener((BaseActivity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                mEtSearch.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide() {
                mEtSearch.setCursorVisible(false);
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is sent as the keyword, and an empty or blank box falls back to the
                // street of the current location, the same query the dialog opens with; every
                // change fires a request, so typing "park" one letter at a time sends four.
                String search = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(search)) {
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city(ConstantManager.getCity()).keyword(search));
                }else {
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city(ConstantManager.getCity()).keyword(ConstantManager.sCurLocationAddress.street));
                }
            }
        });


        // Same window setup as the other event dialogs: full width, px1100 high, anchored at the
        // bottom.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1100);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        // The first request runs last in onCreate, after the listener is registered, so its reply
        // has somewhere to go.
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .city(ConstantManager.getCity()).keyword(ConstantManager.sCurLocationAddress.street));
    }

    private void getDetail() {
        String url = AppUrl.ENTRY_ENUMS;
        OkUtil.get(url, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Receives the chosen suggestion, which submit has checked to have a point.
     */
    public interface OnClickTypeListener {
        void onClickType(SuggestionResult.SuggestionInfo suggestionInfo);
    }
}

/*
 * Shows a bottom-sheet list of the current user's contacts, lets the user check any number of
 * them, and hands the checked ones to a listener. onCreate wires the list, the side index bar, the
 * search box and the buttons, and only then calls getContacts. The reply from getContacts fills
 * both the adapter and the full list that the search filters. A caller that sets mSelectBeans
 * before the dialog is created gets those contacts pre-checked by id. Search swaps the adapter's
 * data for a filtered list of the same beans, and submit reads the isSelect flags on whatever list
 * the adapter holds at that moment.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ContactsAllBean;
import com.d3.liwei.ui.event.adapter.EventInviteAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SoftKeyBoardListener;
import com.d3.liwei.view.SectionItemDecoration;
import com.d3.liwei.view.SideIndexBar;

import java.util.ArrayList;
import java.util.List;

public class EventInviteDialog extends Dialog {

    private Context mContext;
    private RecyclerView rv_list;
    /**
     * Full contact list from the server; it stays null until getContacts succeeds, and it is what
     * an empty search restores.
     */
    private List<ContactsAllBean.ContactsBean> mContactsAllBeans;
    private SideIndexBar mSideIndexBar;
    private TextView mTvCenter;
    private OnClickTypeListener mOnClickTypeListener;
    private ImageView iv_search;
    private LinearLayout ll_search3;
    private EventInviteAdapter mEventInviteAdapter;
    /**
     * Contacts to show as already checked; it is read only inside the getContacts reply, so
     * setting it before show() is enough.
     */
    public List<ContactsAllBean.ContactsBean> mSelectBeans;

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.mOnClickTypeListener = onClickTypeListener;
    }

    public EventInviteDialog(Context context) {
        super(context, R.style.customDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_invite);
        Window dialogWindow = getWindow();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        EditText mEtSearch = findViewById(R.id.et_search);
        rv_list = findViewById(R.id.rv_list);
        mSideIndexBar = findViewById(R.id.side_bar);
        mTvCenter = findViewById(R.id.tv_center);
        iv_search = findViewById(R.id.iv_search);
        ll_search3 = findViewById(R.id.ll_search3);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setHasFixedSize(true);
        mEventInviteAdapter = new EventInviteAdapter();
        mEventInviteAdapter.isHasCheck = true;
        mEventInviteAdapter.bindToRecyclerView(rv_list);

        mEventInviteAdapter.setLayoutManager(linearLayoutManager);
        mSideIndexBar.setOverlayTextView(mTvCenter);
        // Touching an index on the side bar scrolls the list to that section through the adapter,
        // which was given the layout manager above for this.
        mSideIndexBar.setOnIndexChangedListener((index, position) -> mEventInviteAdapter.scrollToSection(index));

        // The context is cast to BaseActivity, so this dialog can only be built from one; the
        // cursor in the search box shows only while the soft keyboard is up.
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
                // The text is trimmed and compared in lower case, so "  li " matches a contact
                // named "Lily", and a box holding only spaces counts as empty and restores the
                // full list.
                String search = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    mEventInviteAdapter.setNewData(mContactsAllBeans);
                } else if (mContactsAllBeans != null) {
                    // Before the contacts have loaded there is nothing to filter.
                    // The filtered list holds the same bean objects, so a check made while
                    // filtering stays on the bean after the filter is cleared.
                    ArrayList<ContactsAllBean.ContactsBean> contactBeans = new ArrayList<>();
                    for (int i = 0; i < mContactsAllBeans.size(); i++) {
                        if (mContactsAllBeans.get(i).getName().toLowerCase().contains(search.toLowerCase())) {
                            contactBeans.add(mContactsAllBeans.get(i));
                        }
                    }
                    mEventInviteAdapter.setNewData(contactBeans);
                }
            }
        });

        // Submit scans only the adapter's current data, so with a filter active, contacts that are
        // checked but filtered out are not included; the listener, if set, gets a list that may be
        // empty, and then the dialog closes.
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            List<ContactsAllBean.ContactsBean> contactsBeans = new ArrayList<>();
            for (int i = 0; i < mEventInviteAdapter.getData().size(); i++) {
                if (mEventInviteAdapter.getData().get(i).isSelect) {
                    contactsBeans.add(mEventInviteAdapter.getData().get(i));
                }
            }

            if (mOnClickTypeListener != null) {
                mOnClickTypeListener.onClickType(contactsBeans);
            }
            dismiss();
        });

        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());


        // The window is set up after setContentView: full width, a fixed height from the px1100
        // dimension, and anchored to the bottom with the share_dialogstyle animation.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1100);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        // Fetched last so that the adapter and recycler view it fills already exist.
        getContacts();
    }

    private void getContacts() {
        // The contacts URL template carries an {id} placeholder that is replaced with the
        // logged-in user's id.
        String url = AppUrl.USER_CONTACTS.replace("{id}", ConstantManager.getUserId());
        OkUtil.get(url, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Only code 200 fills the list; any other code, and onFail, leave the list empty.
                if (bInfo.code == 200) {
                    ContactsAllBean contactsAllBean = GsonUtil.fromJson(bInfo.data, ContactsAllBean.class);
                    //按分组显示的吸顶分隔条
                    rv_list.addItemDecoration(new SectionItemDecoration(mContext, contactsAllBean.getContacts()));
                    mContactsAllBeans = contactsAllBean.getContacts();
                    // Each loaded contact is compared by id with each preset one, so 300 contacts
                    // and 5 presets make 1500 comparisons; a preset id absent from the reply
                    // matches nothing, and a duplicate just sets the flag again.
                    if (mSelectBeans != null && mSelectBeans.size() > 0) {
                        for (int i = 0; i < mContactsAllBeans.size(); i++) {
                            for (int j = 0; j < mSelectBeans.size(); j++) {
                                if (mContactsAllBeans.get(i).getId().equals(mSelectBeans.get(j).getId())) {
                                    mContactsAllBeans.get(i).isSelect = true;
                                }
                            }
                        }
                    }
                    mEventInviteAdapter.setNewData(mContactsAllBeans);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Receives the checked contacts when submit is pressed; cancel dismisses without calling it.
     */
    public interface OnClickTypeListener {
        void onClickType(List<ContactsAllBean.ContactsBean> contactsBeans);
    }
}

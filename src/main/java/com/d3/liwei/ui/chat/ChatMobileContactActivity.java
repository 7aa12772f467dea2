/*
 * Uploads the phone's contacts and lists the matching users, with a live name filter. initView
 * sets up the adapter, a keyboard listener that swaps the search icon and placeholder, and the
 * filter, then checks READ_CONTACTS. If it is granted, getList runs at once; otherwise the request
 * with code 100 continues in onRequestPermissionsResult. getList reads the contacts on the calling
 * thread, posts them, and stores the server's list in mRelationshipsBeans. That field is the one
 * state the filter shares with getList: null until the response, then the unfiltered base that
 * every search starts from.
 */
package com.d3.liwei.ui.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.FocusFanBean;
import com.d3.liwei.bean.MyContactsBean;
import com.d3.liwei.ui.chat.adapter.ChatMobileContactAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SoftKeyBoardListener;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录: sends the phone's contacts to the server and lists the users found among them, with
 * a name search over the loaded list.
 */
public class ChatMobileContactActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_search2)
    LinearLayout ll_search2;

    /**
     * Created in initView and bound once; each load or search only swaps its data.
     */
    private ChatMobileContactAdapter mChatMobileContactAdapter;
    /**
     * Never filtered in place, so clearing the query can restore the full list.
     */
    private List<FocusFanBean.RelationshipsBean> mRelationshipsBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_mobile_contact;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        mChatMobileContactAdapter = new ChatMobileContactAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the adapter to the list; later setNewData calls replace what it shows.
        mChatMobileContactAdapter.bindToRecyclerView(mRvList);

        // Keyboard up shows the search icon and hides the placeholder. Keyboard down restores the
        // placeholder only when the box is empty, so typed text stays visible.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                mEtSearch.setCursorVisible(true);
                iv_search.setVisibility(View.VISIBLE);
                ll_search2.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide() {
                mEtSearch.setCursorVisible(false);
                if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    iv_search.setVisibility(View.GONE);
                    ll_search2.setVisibility(View.VISIBLE);
                }
            }
        });
        // The cursor stays hidden until the keyboard first appears.
        mEtSearch.setCursorVisible(false);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // the list has not loaded yet
                if (mRelationshipsBeans == null) {
                    return;
                }
                // Each edit filters the full loaded list by name or username, ignoring case.
                String search = mEtSearch.getText().toString().trim().toLowerCase();
                // Whitespace-only input trims to empty and restores the whole list, e.g. "  "
                // shows every match again.
                if (TextUtils.isEmpty(search)) {
                    mChatMobileContactAdapter.setNewData(mRelationshipsBeans);
                } else {
                    // A fresh list per edit: "li" keeps a user named "Li Wei" or one with username
                    // "lw_li", compared in lower case.
                    List<FocusFanBean.RelationshipsBean> beans = new ArrayList<>();
                    for (FocusFanBean.RelationshipsBean bean : mRelationshipsBeans) {
                        // Each side is null-checked, so a user with no name can still match by
                        // username.
                        if ((bean.getName() != null && bean.getName().toLowerCase().contains(search))
                                || (bean.getUsername() != null && bean.getUsername().toLowerCase().contains(search))) {
                            beans.add(bean);
                        }
                    }
                    mChatMobileContactAdapter.setNewData(beans);
                }
            }
        });

        // Request code 100 is the one onRequestPermissionsResult checks before loading.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            getList();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result array counts as a refusal. A refusal shows a hint and leaves the
            // list empty, with no second request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getList();
            } else {
                show("请允许读取通讯录");
            }
        }
    }

    /**
     * 读取手机通讯录: one entry per phone number, digits only, without the 86 country code.
     */
    private List<MyContactsBean> readContacts() {
        List<MyContactsBean> contacts = new ArrayList<>();
        // The projection fixes the column order: index 0 is the display name and index 1 the
        // number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor gives an empty list, so an empty contact array is still sent.
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            String phone = cursor.getString(1);
            // Rows without a number are skipped before any cleanup.
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            // Example: "+86 139 0000 0000" becomes "8613900000000", which is 13 digits starting
            // with 86, so it becomes "13900000000". "010-1234" only becomes "0101234".
            phone = phone.replaceAll("[^0-9]", "");
            if (phone.length() == 13 && phone.startsWith("86")) {
                phone = phone.substring(2);
            }
            // One bean per phone row: a contact with two numbers is sent twice under the same
            // name, and repeated numbers are not merged.
            MyContactsBean bean = new MyContactsBean();
            bean.name = cursor.getString(0);
            bean.phone = phone;
            contacts.add(bean);
        }
        // Closed only after the loop has read every row.
        cursor.close();
        return contacts;
    }

    /**
     * Sends the contacts and shows the users the server matched to them. A non-200 code or a failure
     * leaves the list empty.
     */
    private void getList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        // The whole address book goes in one request body, next to the signed-in user's id.
        jsonObject.add("mobileContacts", GsonUtil.toJson(readContacts()));
        // The loader is hidden in both callbacks, so it never stays up after a reply or a failure.
        showLoad();
        OkUtil.postJson(AppUrl.USER_MOBILE_CONTACTS_LIST.replace("{id}", ConstantManager.getUserId()), jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                if (bInfo.code == 200) {
                    FocusFanBean focusFanBean = GsonUtil.fromJson(bInfo.data, FocusFanBean.class);
                    // Becomes the base for search. Text typed before this point does not filter
                    // the new list until the next edit, because the full list is shown here.
                    mRelationshipsBeans = focusFanBean.getRelationships();
                    mChatMobileContactAdapter.setNewData(mRelationshipsBeans);
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }
}

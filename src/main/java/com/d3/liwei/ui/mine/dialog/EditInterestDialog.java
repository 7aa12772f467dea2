/*
 * Bottom-anchored dialog for picking up to three interests from a four-column grid of chips, plus
 * an input for adding new ones. onCreate builds the views and loads the default list; setData then
 * replaces it, so setData needs the adapter onCreate creates and must run after the dialog is
 * shown. The last chip, "+", shows or hides the input row. Pressing the keyboard's go action
 * inserts the typed text before "+". Submit joins the selected names with commas, passes them to
 * the listener, and closes the dialog.
 */
package com.d3.liwei.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.bean.InterestBean;
import com.d3.liwei.ui.mine.adapter.HobbyAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditInterestDialog extends Dialog{


    private Context mContext;
    /**
     * The listener is optional; when it is null, submit just closes the dialog.
     */
    private EdieInterestListener mEdieInterestListener;

    public void setEdieInterestListener(EdieInterestListener edieInterestListener) {
        mEdieInterestListener = edieInterestListener;
    }

    public EditInterestDialog(Context context) {
        super(context, R.style.customDialog );
        mContext = context;
    }

    private RecyclerView rv_list;
    private HobbyAdapter mHobbyAdapter;

    private RelativeLayout rl_interest;
    private EditText et_interest;
    private TextView tv_interest_amount;
    private View view_interest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_interest);
        rv_list = findViewById(R.id.rv_list);
        et_interest = findViewById(R.id.et_interest);
        rl_interest = findViewById(R.id.rl_interest);
        tv_interest_amount = findViewById(R.id.tv_interest_amount);
        view_interest = findViewById(R.id.view_interest);
        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        rv_list.setLayoutManager(new GridLayoutManager(mContext, 4));
        mHobbyAdapter = new HobbyAdapter();
        mHobbyAdapter.bindToRecyclerView(rv_list);
        mHobbyAdapter.setOnItemClickListener((adapter, view, position)->{
            // The "+" chip's pressed state only shows or hides the input row and never counts
            // toward selectNum.
            if (mHobbyAdapter.getData().get(position).name.equals("+")){
                mHobbyAdapter.getData().get(position).isPress = !mHobbyAdapter.getData().get(position).isPress;
                if (mHobbyAdapter.getData().get(position).isPress){
                    rl_interest.setVisibility(View.VISIBLE);
                    view_interest.setVisibility(View.VISIBLE);
                }else {
                    rl_interest.setVisibility(View.INVISIBLE);
                    view_interest.setVisibility(View.INVISIBLE);
                }
            }else {
                if (mHobbyAdapter.getData().get(position).isPress){
                    mHobbyAdapter.getData().get(position).isPress = false;
                    mHobbyAdapter.selectNum --;
                }else {
                    // At three selections, tapping an unselected chip does nothing until one is
                    // deselected.
                    if (mHobbyAdapter.selectNum < 3){
                        mHobbyAdapter.getData().get(position).isPress = true;
                        mHobbyAdapter.selectNum ++;
                    }
                }
            }
            mHobbyAdapter.notifyDataSetChanged();
        });

        et_interest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                int length = et_interest.getText().toString().length();
                // The counter shows 5 minus the current length, for example 3 after typing two
                // characters.
                tv_interest_amount.setText(""+(5 - length));
            }
        });

        //取消
        btnCancel.setOnClickListener(view -> dismiss());
        //保存
        btnSubmit.setOnClickListener(view -> {
            if (mEdieInterestListener != null){
                String result = "";
                for (int i=0; i<mHobbyAdapter.getData().size(); i++){
                    // The "+" chip is excluded even when pressed, so only real interests are
                    // joined.
                    if (mHobbyAdapter.getData().get(i).isPress && !mHobbyAdapter.getData().get(i).name.equals("+")){
                        result = result + mHobbyAdapter.getData().get(i).name + ",";
                    }
                }
                // This drops the trailing comma, turning "A,B," into "A,B"; with nothing selected
                // the result stays empty and is still passed on.
                if (result.length() > 1){
                    result = result.substring(0, result.length() - 1);
                }
                mEdieInterestListener.editFinish(result);
            }
            dismiss();
        });

        //确定按钮
        et_interest.setOnEditorActionListener((v, actionId, event) -> {
            // Only IME_ACTION_GO adds an interest, but returning true consumes every editor
            // action.
            switch (actionId){
                case EditorInfo.IME_ACTION_GO:
                    String addInterest = et_interest.getText().toString();
                    if (!TextUtils.isEmpty(addInterest)){
                        // Inserting at size minus one keeps "+" as the last chip. Empty text is
                        // ignored, and duplicate names are not checked.
                        mHobbyAdapter.getData().add(mHobbyAdapter.getData().size()-1, new InterestBean(addInterest));
                        mHobbyAdapter.notifyDataSetChanged();
                        et_interest.setText("");
                    }
                    break;

            }
            return true;
        });

        // The window spans the full width at its content height and sits at the bottom.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        getHobbyList();


    }

    /**
     * Defaults come first, then each given name not already among them, in the given order. Every
     * name in datas is marked selected and added to selectNum, which is not reset first. For
     * example, one default name plus a new name "X" gives the eight defaults, then X, then "+",
     * with two chips selected. A null or empty list leaves the grid unchanged.
     */
    public void setData(List<String> datas){
        List<InterestBean> strings = new ArrayList<>();
        List<String> baseString = new ArrayList<>();
        baseString.add("唱歌");
        baseString.add("足球");
        baseString.add("篮球");
        baseString.add("摄影");
        baseString.add("游泳");
        baseString.add("绘画");
        baseString.add("钢琴");
        baseString.add("高尔夫");

        if (datas != null && datas.size()>0){
            for (int i=0; i<datas.size(); i++){
                if (!baseString.contains(datas.get(i))){
                    baseString.add(datas.get(i));
                }
            }
            for (int i=0; i<baseString.size(); i++){
                if (datas.contains(baseString.get(i))){
                    strings.add(new InterestBean(baseString.get(i), true) );
                    mHobbyAdapter.selectNum ++;
                }else {
                    strings.add(new InterestBean(baseString.get(i), false));
                }
            }
            strings.add(new InterestBean("+"));
            mHobbyAdapter.setNewData(strings);
        }
    }


    /**
     * Fills the grid with the eight default interests and the trailing "+" chip, built with the
     * one-argument constructor.
     */
    private void getHobbyList(){
        List<InterestBean> strings = new ArrayList<>();
        strings.add(new InterestBean("唱歌"));
        strings.add(new InterestBean("足球"));
        strings.add(new InterestBean("篮球"));
        strings.add(new InterestBean("摄影"));
        strings.add(new InterestBean("游泳"));
        strings.add(new InterestBean("绘画"));
        strings.add(new InterestBean("钢琴"));
        strings.add(new InterestBean("高尔夫"));
        strings.add(new InterestBean("+"));
        mHobbyAdapter.setNewData(strings);
    }


    /**
     * Receives the comma-joined names of the selected interests when submit is pressed.
     */
    public interface EdieInterestListener{
        void editFinish(String interest);
    }

}

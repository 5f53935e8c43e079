/*
 * Bottom-anchored six-digit payment password dialog. A twelve-key grid fills six cells strictly
 * left to right, and when the sixth cell gets a digit the six texts are joined and handed to the
 * OnPasswordInputFinish listener. pay_pass drives the branches: "0" means no payment password
 * exists, so a finished entry shows a toast and is cleared instead of reported, and the links open
 * setup screens instead of change or reset screens. currentIndex is the cursor shared by the
 * keypad handler, backspace and clearPassWord. Cancel and dismiss events go to the listener, which
 * is called without a null check and so is set through setOnFinishInput before the dialog is
 * shown.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ChangePswActivity;
import com.lc.exstreet.user.activity.ForgetPswActivity;
import com.lc.exstreet.user.activity.ForgetPswPhoneVerActivity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 密码输入弹框提示
 */
public class KeyboardDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private GridView gridView;
    private TextView tvContext;
    /**
     * Concatenation of the six cell texts, rebuilt when the sixth cell is filled; null until the
     * first complete entry.
     */
    private String strPassword;
    private TextView[] tvList;
    /**
     * Key labels under "name" by grid position: positions 0-8 hold "1"-"9", positions 9 and 11
     * hold "", and position 10 holds "0".
     */
    private ArrayList<Map<String, String>> valueList;
    /**
     * Letter captions under "word" for positions 0-7 (ABC to WXYZ); every other position gets an
     * empty map.
     */
    private ArrayList<Map<String, String>> valueList1;
    public OnPasswordInputFinish onPasswordInputFinish;

    /**
     * Ranges from -1 to 5: -1 means no cell is filled, and 5 means all six are.
     */
    private int currentIndex = -1; // 用于记录当前输入密码格位置

    /**
     * Payment password state from the caller; "0" is treated as no password set yet.
     */
    private String pay_pass = "0";

    public String type;

    public KeyboardDialog(Context context, String pay_pass, String type) {
        super(context);
        this.pay_pass = pay_pass;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_keyboard);
        getWindow().setGravity(Gravity.BOTTOM); //调整dialog在屏幕的位置
        //取消
        findViewById(R.id.keyboard_cancel).setOnClickListener(this);
        //修改密码或者设置密码
        tvContext = findViewById(R.id.keyword_changepsw);
        tvContext.setOnClickListener(this);
        // The label is set only here, so calling setPat_passType after creation does not change
        // it.
        tvContext.setText(pay_pass.endsWith("0") ? "设置密码" : "修改密码");
        //忘记密码
        findViewById(R.id.keyword_forgetpsw).setOnClickListener(this);
        valueList = new ArrayList<>();
        valueList1 = new ArrayList<>();
        tvList = new TextView[6];
        tvList[0] = findViewById(R.id.tv_pass1);
        tvList[1] = findViewById(R.id.tv_pass2);
        tvList[2] = findViewById(R.id.tv_pass3);
        tvList[3] = findViewById(R.id.tv_pass4);
        tvList[4] = findViewById(R.id.tv_pass5);
        tvList[5] = findViewById(R.id.tv_pass6);
        gridView = findViewById(R.id.gv_keybord);
        setView();
        // Watching only the last cell works because cells fill in order, so it gets text only when
        // all six are filled; backspace clearing it gives length 0, which is ignored.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword = strPassword + tvList[i].getText().toString().trim();
                    }
                    if (onPasswordInputFinish != null) {
                        // With no password set, the entry is discarded and the cells reset, which
                        // returns currentIndex to -1.
                        if (pay_pass.equals("0")) {
                            UtilToast.show("您还没有设置支付密码,请先设置支付密码");
                            clearPassWord();
                        } else {
                            onPasswordInputFinish.inputFinish(strPassword);
                        }

                    }
                }
            }
        });
        // Registering itself routes back-press cancels and every dismiss, including those from
        // onClick, to the listener.
        setOnDismissListener(this);
        setOnCancelListener(this);
    }

    /**
     * Updates the state that later input and link clicks check.
     */
    public void setPat_passType(String pat_passType) {
        this.pay_pass = pat_passType;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard_cancel:
                onPasswordInputFinish.cancel();
                this.dismiss();
                break;
            case R.id.keyword_changepsw:
                // With no password yet, the same link opens the setup screen with type extra 0.
                if (pay_pass.equals("0")) {
                    getContext().startActivity(new Intent(getContext(), ForgetPswActivity.class).putExtra("type", 0));
                } else {
                    getContext().startActivity(new Intent(getContext(), ChangePswActivity.class));
                }
                this.dismiss();
                break;
            case R.id.keyword_forgetpsw:
                // Reset is offered only when a password exists; otherwise a toast is shown and the
                // dialog still closes.
                if (pay_pass.equals("0")) {
                    UtilToast.show("您还没有设置支付密码,请先设置支付密码");
                } else {
                    getContext().startActivity(new Intent(getContext(), ForgetPswPhoneVerActivity.class));
                }

                this.dismiss();
                break;
        }
        this.dismiss();
    }

    /**
     * 设置键盘
     */
    private void setView() {
        // Builds twelve entries, with i from 1 to 12 mapped to positions 0 to 11; for example, i =
        // 11 becomes position 10 with label "0", giving a bottom row of blank key, 0 and the
        // backspace slot.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            Map<String, String> map1 = new HashMap<>();
            if (i < 10) {
                if (i == 1) {
                    map1.put("word", "ABC");
                } else if (i == 2) {
                    map1.put("word", "DEF");
                } else if (i == 3) {
                    map1.put("word", "GHI");
                } else if (i == 4) {
                    map1.put("word", "JKL");
                } else if (i == 5) {
                    map1.put("word", "MNO");
                } else if (i == 6) {
                    map1.put("word", "PQRS");
                } else if (i == 7) {
                    map1.put("word", "TUV");
                } else if (i == 8) {
                    map1.put("word", "WXYZ");
                }
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 12) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            valueList.add(map);
            valueList1.add(map1);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0-8 and 10 are digits; position 9 is the blank key, and clicks on it
                // are ignored.
                if (position < 11 && position != 9) { //点击0~9按钮
                    // Pre-increment writes the next empty cell; at currentIndex 5 all cells are
                    // full and further digits are dropped.
                    if (currentIndex >= -1 && currentIndex < 5) {
                        tvList[++currentIndex].setText(valueList.get(position).get("name"));
                    }
                } else {
                    if (position == 11) { //点击退格键
                        // Post-decrement clears the last filled cell: after three digits
                        // currentIndex is 2, so tvList[2] is cleared and the cursor becomes 1; at
                        // -1 nothing happens.
                        if (currentIndex - 1 >= -1) {
                            tvList[currentIndex--].setText("");
                        }
                    }
                }
            }
        });
    }

    /**
     * Created with the instance, before onCreate, but it reads valueList only after setView fills
     * the lists and attaches it.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are recycled, so holders are cached in tags and each visual state is set again
            // below.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_gride, null);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
                viewHolder = new ViewHolder();
                viewHolder.btnKey = convertView.findViewById(R.id.btn_keys);
                viewHolder.btnWord = convertView.findViewById(R.id.btn_words);
                viewHolder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                viewHolder.rlIv = (RelativeLayout) convertView.findViewById(R.id.rl_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.btnKey.setText(valueList.get(position).get("name"));
            // Hides rlIv on every cell first, so a recycled view that showed position 11 does not
            // keep it visible.
            if (position >= 0) {
                try {
                    viewHolder.rlIv.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
            // Position 9 is the inert blank key: it is disabled and given its own backgrounds.
            if (position == 9) {
                viewHolder.rlIv.setVisibility(View.GONE);
                viewHolder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
                viewHolder.btnKey.setEnabled(false);
                viewHolder.rlBg.setBackgroundColor(getContext().getResources().getColor(R.color.rl_bg));
            }
            if (position == 10) {
                viewHolder.rlIv.setVisibility(View.GONE);
                viewHolder.btnKey.setGravity(Gravity.CENTER);
            }
            // Only the last key shows the rlIv overlay; clicks on it are handled as backspace.
            if (position == 11) {
                viewHolder.rlIv.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    };

    public final class ViewHolder {
        public TextView btnKey;
        public TextView btnWord;
        public RelativeLayout rlBg;
        public RelativeLayout rlIv;
    }

    /**
     * inputFinish receives the joined six-digit string; cancel and dismiss mirror the dialog's own
     * events.
     */
    public interface OnPasswordInputFinish {
        public void inputFinish(String password);

        public void cancel();

        public void dismiss();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public KeyboardDialog setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
        return this;
    }

    /**
     * Last completed entry; clearPassWord does not reset it.
     */
    public String getStrPassword() {
        return strPassword;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onPasswordInputFinish.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onPasswordInputFinish.dismiss();
    }

    /**
     * 清空密码框的数据
     */
    public void clearPassWord() {
        // Clearing tvList[5] fires the watcher with empty text, which it ignores.
        for (int i = 0; i < tvList.length; i++) {
            tvList[i].setText("");
        }
        currentIndex = -1;
    }
}

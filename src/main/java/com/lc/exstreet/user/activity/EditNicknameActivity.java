/*
 * Lets the user edit a nickname prefilled from the launching intent, checks it locally when the
 * title bar's right button is pressed, and posts it to the server. On success the trimmed text
 * goes back through the callback registered for PersonalInfoActivity, the keyboard is hidden and
 * the screen closes, while each request end shows the server message as a toast.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MemberNicknameUpdatePost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Pattern;

/**
 * 修改昵称
 */
public class EditNicknameActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.edit_nickname_name)
    private EditText name;

    /**
     * One request object is reused for every save, and its nickname field is filled in
     * onRightClick just before execute.
     */
    private MemberNicknameUpdatePost memberNicknameUpdatePost = new MemberNicknameUpdatePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String result) throws Exception {
            ((PersonalInfoActivity.CallBakc) EditNicknameActivity.this.getAppCallBack(PersonalInfoActivity.class)).onNickname(name.getText().toString().trim());
            UtilKeyBoard.closeKeybord(name);
            finish();
        }

        @Override
        public void onEnd(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_edit_nickname);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("修改昵称");
        setRightName("保存");

        name.setText(getIntent().getStringExtra("nickname"));



    }

    @Override
    public void onRightClick(View v) {
        // Checks run in order and stop at the first failure: empty, fewer than four characters,
        // then the pattern, which allows only ASCII letters, digits, hyphen and the common CJK
        // range; for example "ab-1" passes while "ab 1" fails on the space.
        memberNicknameUpdatePost.nickname = name.getText().toString();
        if (memberNicknameUpdatePost.nickname.equals("")) {
            UtilToast.show("请输入昵称");
            return;
        }

        if (memberNicknameUpdatePost.nickname.length() < 4) {
            UtilToast.show("昵称长度有误");
            return;
        }

        if (!Pattern.compile("[A-Za-z0-9\\-\\u4e00-\\u9fa5]+").matcher(memberNicknameUpdatePost.nickname).matches()) {
            UtilToast.show("昵称格式有误");
            return;
        }

        memberNicknameUpdatePost.execute(context);
    }

    /**
     * Empties the input so the user can type a new nickname from scratch.
     */
    @Override
    public void onClick(View v) {
        name.setText("");
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before finishing so it does not stay up over the previous
        // screen; the title-bar back button reaches this same path through onBack.
        UtilKeyBoard.closeKeybord(name);
        finish();
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }
}

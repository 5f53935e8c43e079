/*
 * Collects user feedback from a four-column grid of types loaded from the server, a content box
 * and an optional contact field. Tapping a type stores its value, and the title bar's right button
 * validates the inputs and posts them. The screen closes only when the reply reports code 200. A
 * failed type load shows a network prompt, and a failed post shows the server message.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.FeedbackListAdapter;
import com.lc.exstreet.user.conn.FeedbackCreateAsyPost;
import com.lc.exstreet.user.conn.FeedbackListAsyGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {
    /**
     * Selected feedback type; it stays empty until a grid item is tapped, and submission is
     * refused while it is empty.
     */
    private String type = "";
    private FeedbackListAdapter feedbackListAdapter;
    @BoundView(isClick = true, value = R.id.feedback_contenttype)
    private EditText contenttype;
    @BoundView(isClick = true, value = R.id.feedback_content)
    private EditText content;
    @BoundView(isClick = true, value = R.id.feedback_rec)
    private RecyclerView recyclerView;

    FeedbackListAsyGet feedbackListAsyGet = new FeedbackListAsyGet(new AsyCallBack<FeedbackListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, FeedbackListAsyGet.Info info) throws Exception {
            feedbackListAdapter.setList(info.list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查您的网络连接");
        }


    });

    FeedbackCreateAsyPost feedbackCreateAsyPost = new FeedbackCreateAsyPost(new AsyCallBack<FeedbackCreateAsyPost.Info>() {
        @Override
        public void onSuccess(String s, int i, Object o, FeedbackCreateAsyPost.Info info) throws Exception {
            UtilToast.show(s);
            // The message is shown in every case, but only 200 in the reply body closes the
            // screen, so other codes leave the input in place for another try.
            if (info.code == 200) {
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_feedback);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("意见反馈");
        setRightName("提交");

        feedbackListAdapter = new FeedbackListAdapter(this, new FeedbackListAdapter.FeedbackListItemClick() {
            @Override
            public void onItemClick(String data) {
                type = data;

            }
        });

        // The adapter supplies a grid layout manager with four columns.
        recyclerView.setLayoutManager(feedbackListAdapter.gridLayoutManager(context, 4));
        recyclerView.setAdapter(feedbackListAdapter);

        feedbackListAsyGet.execute(this);


    }

    @Override
    public void onRightClick(View v) {
        // Checks run in order and stop at the first failure.
        if (TextUtils.isEmpty(type)) {
            UtilToast.show("请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            UtilToast.show("请输入反馈内容");
            return;
        }
        // Contact is optional: blank passes, otherwise it must pass the mobile or email check, so
        // "abc" is rejected while an empty field goes through.
        if (!UtilMatches.checkMobile(contenttype.getText().toString().trim()) && !UtilMatches.checkEmail(contenttype.getText().toString().trim()) && !TextUtils.isEmpty(contenttype.getText().toString().trim())) {
            UtilToast.show("手机号或邮箱格式错误");
            return;
        }
        // Every value is a trimmed copy of its input, set on the shared post object just before it
        // runs.
        feedbackCreateAsyPost.type = type;
        feedbackCreateAsyPost.content = content.getText().toString().trim();
        feedbackCreateAsyPost.contact = contenttype.getText().toString().trim();
        feedbackCreateAsyPost.execute(this);
    }

}

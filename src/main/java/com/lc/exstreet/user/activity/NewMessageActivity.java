/*
 * Shows the new-message notification screen: its layout is set asynchronously and its title once
 * the layout is ready.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;

import com.lc.exstreet.user.R;

public class NewMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.new_message_aty);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("新消息通知");
    }
}

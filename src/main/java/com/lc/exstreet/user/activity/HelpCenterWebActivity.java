package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;

import com.lc.exstreet.user.conn.Conn;

/**
 * One help-center (cms) article: the info page of the "id" extra under the "title" extra.
 */
public class HelpCenterWebActivity extends WebActivity {

    public static void StartActivity(Context context, String id, String title) {
        context.startActivity(new Intent(context, HelpCenterWebActivity.class).putExtra("id", id).putExtra("title", title));
    }

    @Override
    public String getUrl() {
        return Conn.INLET_HELPCENTER_WEB + "?id=" + getIntent().getStringExtra("id");
    }
}

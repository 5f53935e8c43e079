/*
 * Shows a fixed screen: onCreate loads the layout through setContentViewAsy and onAsyLayoutInit
 * sets its title, with no requests or state.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;

import com.lc.exstreet.user.R;

public class MakeMoneyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_make_money);
    }

    @Override
    public void onAsyLayoutInit(Bundle mBundle) {
        setTitleName("惠赚钱");
    }

}

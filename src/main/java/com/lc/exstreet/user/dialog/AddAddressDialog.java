package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.content.Intent;

import com.lc.exstreet.user.activity.AddEditAddressActivity;

/**
 * Offered when the user has no address yet: confirming opens the new-address screen.
 */
public class AddAddressDialog extends AffirmDialog {

    public AddAddressDialog(Context context) {
        super(context, "您还没有收货地址，是否去添加？");
        affirmView.setText("去添加");
    }

    @Override
    public void onAffirm() {
        getContext().startActivity(new Intent(getContext(), AddEditAddressActivity.class).putExtra("isAdd", true));
    }
}

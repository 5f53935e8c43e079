/*
 * Confirmation dialog that shows an address string and leaves the confirm and cancel actions to a
 * subclass through onTrue and onCancle. The layout is inflated in onCreate, so the address has to
 * be supplied through the constructor beforehand.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;

public abstract class SureAddrDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Starts as an empty string, so the one-argument constructor shows blank text rather than
     * passing null to setText.
     */
    private String address="";
    private TextView addressTv;

    public SureAddrDialog(Context context, String add) {
        super(context);
        address = add;
    }

    public SureAddrDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sure_addr);
        addressTv = (TextView) findViewById(R.id.address_tv_101);
        addressTv.setText(address);
        findViewById(R.id.exit_true).setOnClickListener(this);
        findViewById(R.id.exit_cancel).setOnClickListener(this);
    }

    protected abstract void onCancle();
    protected abstract void onTrue();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_true:
                onTrue();
                break;
            case R.id.exit_cancel:
                onCancle();
                break;
        }
        // Dismiss runs after whichever callback fired, and also for any other view that routes its
        // clicks here.
        dismiss();
    }


}

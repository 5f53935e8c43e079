/*
 * Shows the order payment-success screen. onAsyLayoutInit reads the consignee, address, payment
 * method, amount and order number from Intent extras into fields. When free_type is "1" it opens a
 * MianDanDialog with the order number. It then wires the two buttons to the order list and the
 * shop search screens and formats the fields into the bound views, hiding the consignee block when
 * no name was passed.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.dialog.MianDanDialog;
import com.zcx.helper.bound.BoundView;

public class PaySuccessAty extends BaseActivity {

    @BoundView(R.id.check_order)
    TextView checkOrder;
    @BoundView(R.id.go_on_order)
    TextView goOnOrder;
    @BoundView(R.id.confirm_order_consignee_name)
    TextView name;
    @BoundView(R.id.confirm_order_consignee_address)
    TextView address;
    @BoundView(R.id.comfirm_order_consignee_content)
    LinearLayout consigneeLl;
    @BoundView(R.id.pay_type)
    TextView payType;
    @BoundView(R.id.price)
    TextView price;

    private String nametext;
    private String phone;
    private String areaInfo;
    private String order_number;
    private String addresstext;
    private String pay_type;
    private String pricetext;
    private String free_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.aty_pay_success);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("支付成功");
        // Any exception in this block is swallowed, so the buttons and texts below are still set
        // up from whatever fields were read before it.
        try {
            nametext = getIntent().getStringExtra("name");
            phone = getIntent().getStringExtra("phone");
            areaInfo = getIntent().getStringExtra("areaInfo");
            addresstext = getIntent().getStringExtra("address");
            pay_type = getIntent().getStringExtra("pay_type");
            pricetext = getIntent().getStringExtra("price");
            order_number=getIntent().getStringExtra("order_number");
         free_type=getIntent().getStringExtra("free_type");
            if ("1".equals(free_type)){
                MianDanDialog mianDanDialog = new MianDanDialog(this, free_type, order_number,   "1");
                mianDanDialog.show();
            }

        } catch (Exception c) {

        }


        checkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list with the "type" extra "1". This screen is not finished, so
                // it stays on the back stack.
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", "1"));
            }
        });
        goOnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FindShopActivity.class));
            }
        });
        // Java concatenation turns a missing extra into the text "null". For example, name null
        // and phone null give "null    null", though the check below then hides this block.
        name.setText(nametext + "    " + phone);
        address.setText(areaInfo+" "+addresstext);
        if ( TextUtils.isEmpty(nametext)){
            consigneeLl.setVisibility(View.GONE);
        }else {
            consigneeLl.setVisibility(View.VISIBLE);
        }
        payType.setText( "支付方式：" + pay_type);
        price.setText("金额：￥" + pricetext);

    }
}

package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lc.exstreet.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the coupons that fit a payment, or "不使用优惠券" (no coupon), which always comes
 * first. The pick goes to onTrue; the cancel button calls onCancle. Either closes the dialog.
 */
public abstract class CouponDialog extends BaseDialog implements View.OnClickListener {

    private static final String NONE = "不使用优惠券";

    private final List<CouponBean> beans = new ArrayList<>();

    private final ArrayAdapter<String> adapter;

    public CouponDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_coupon);
        getWindow().setGravity(Gravity.BOTTOM);
        ListView listView = (ListView) findViewById(R.id.dialog_coupon_list);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                onTrue(beans.get(position));
            }
        });
        findViewById(R.id.dialog_coupon_cancel).setOnClickListener(this);
        setNewData(null);
    }

    /**
     * Shows these coupons after the "no coupon" entry.
     */
    public void setNewData(List<CouponBean> list) {
        beans.clear();
        CouponBean none = new CouponBean();
        none.name = NONE;
        beans.add(none);
        if (list != null) {
            beans.addAll(list);
        }
        adapter.clear();
        for (CouponBean bean : beans) {
            adapter.add(bean == none ? bean.name : bean.name + "  满" + bean.virtual_price + "减" + bean.actual_price);
        }
    }

    protected abstract void onTrue(CouponBean bean);

    protected abstract void onCancle();

    @Override
    public void onClick(View v) {
        dismiss();
        onCancle();
    }

    /**
     * A coupon as the server sends it: usable from virtual_price on, worth actual_price.
     */
    public static class CouponBean {
        public String id;
        public String name;
        public String actual_price;
        public String virtual_price;
    }
}

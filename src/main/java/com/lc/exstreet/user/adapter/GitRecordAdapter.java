/*
 * Binds gift record rows from RecordBean.RecordListBean: time, order number, title, a status label
 * and an icon. The order number line is hidden when shoporder is "-1", and status codes 1 to 3
 * each map to a fixed label.
 */
package com.lc.exstreet.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.bean.RecordBean;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class GitRecordAdapter extends BaseQuickAdapter<RecordBean.RecordListBean, BaseViewHolder> {
    public GitRecordAdapter(List<RecordBean.RecordListBean> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean.RecordListBean item) {
        // Visibility is set on every bind so recycled rows do not keep a stale state.
        if(!item.shoporder.equals("-1")){
            helper.setVisible(R.id.shop_order,true);
        } else {
            helper.getView(R.id.shop_order).setVisibility(View.GONE);
        }
        // A status outside 1 to 3 leaves str empty, so the status view is cleared instead of
        // keeping a recycled row's text.
        String str = "";
        switch (item.status) {
            case 1:
                str = "已付款待发货";
                break;
            case 2:
                str = "已发货";
                break;
            case 3:
                str = "已完成";
                break;

        }
        helper.setText(R.id.create_time, "赠送时间： " + item.createTime)
                .setText(R.id.shop_order, "订单编号： " + item.shoporder)
                .setText(R.id.title, item.title)
                .setText(R.id.status, str);
        // The icon address is a fixed server prefix joined with picurl, so picurl has to be a path
        // relative to that prefix.
        ImageView img = helper.getView(R.id.iv_icon);
        GlideLoader.getInstance().get("http://app-server.example/" + item.picurl, img);

    }
}

/*
 * Lists express carriers by name. A tapped carrier is handed back through a static callback on
 * ExpressListActivity, and that activity is then closed through the application object. The
 * adapter keeps no callback of its own, so ExpressCallBack must be set before a row is tapped.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ExpressListActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class ExpressListAdapter extends AppRecyclerAdapter {

    public ExpressListAdapter(Context context) {
        super(context);
        addItemHolder(ExpressBean.class, ExpressView.class);
    }

    public static class ExpressView extends AppRecyclerAdapter.ViewHolder<ExpressBean> {

        @BoundView(R.id.item_tv_name)
        private TextView name;

        @BoundView(R.id.item_line)
        private TextView line;

        public ExpressView(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
        }

        @Override
        public int resourceId() {
            return R.layout.item_expressview;
        }

        @Override
        public void load(int position, final ExpressBean expressBean) {
            name.setText(expressBean.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When no callback is set, both steps are skipped and the list stays open. The
                    // callback runs before the activity is finished, so the receiver gets the bean
                    // first.
                    if (ExpressListActivity.ExpressCallBack != null) {
                        ExpressListActivity.ExpressCallBack.onAddress(expressBean);
                        BaseApplication.INSTANCE.finishActivity(ExpressListActivity.class);
                    }
                }
            });
        }
    }

    public static class ExpressBean extends AppRecyclerAdapter.Item implements Serializable {
        public String id;
        public String name;
        public String code;
    }

}

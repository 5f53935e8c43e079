/*
 * Bottom-anchored dialog listing the goods in a promotion. The constructor puts the item count of
 * the passed promotion into the title and attaches an adapter to a horizontal RecyclerView. It
 * then requests the list for that promotion's goods_id, and the response callback pushes the
 * returned list into the adapter.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.PromotionAdapter;
import com.lc.exstreet.user.adapter.PromotionDialogAdapter;
import com.lc.exstreet.user.conn.PromotionPopwinListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class PromotionDialog extends BaseDialog {

    @BoundView(R.id.good_attribute_close)
    private View close;
    @BoundView(R.id.promotion_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(R.id.promotion_title)
    private TextView title;

    private PromotionDialogAdapter promotionDialogAdapter;

    /**
     * Created as a field initializer, so it exists before the constructor body runs. Its callback
     * uses promotionDialogAdapter, which the constructor assigns before execute is called.
     */
    private PromotionPopwinListGet promotionPopwinListGet = new PromotionPopwinListGet(new AsyCallBack<PromotionPopwinListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, PromotionPopwinListGet.Info info) throws Exception {
            promotionDialogAdapter.setList(info.list);
        }
    });

    public PromotionDialog(Context context, PromotionAdapter.PromotionItem goodDetailsBean) {
        super(context);
        setContentView(R.layout.dialog_promotion);
        // The count comes from the passed item's own list, not from the fetched one, so it can
        // differ from the number of entries the adapter ends up showing.
        title.setText("活动提及商品(" + goodDetailsBean.list.size() + ")");
        promotionDialogAdapter = new PromotionDialogAdapter(context);
        recyclerView.setAdapter(promotionDialogAdapter);
        recyclerView.setLayoutManager((promotionDialogAdapter.horizontalLayoutManager(context)));
        promotionPopwinListGet.goods_id = goodDetailsBean.goods_id;
        promotionPopwinListGet.execute(getContext());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, after the constructor has already set the content and started the
        // request.
        getWindow().setGravity(Gravity.BOTTOM);
    }

}

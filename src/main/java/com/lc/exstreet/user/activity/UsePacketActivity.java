/*
 * Lists the red packets a user can apply to an order, with pull-to-refresh and paging through
 * XRecyclerView. Callers go through StartActivity, which stores the callback in a static field and
 * passes price, shop id and coupon ids as extras; onAsyLayoutInit copies these onto the request
 * and loads the first page. A response of type 0 replaces the list and switches the empty view;
 * any other type appends. The static callback is cleared when the activity is destroyed, unless it
 * is only being recreated for a configuration change.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.UsePacketAdapter;
import com.lc.exstreet.user.conn.MemberOrderRedPacketListGet;
import com.lc.exstreet.user.recycler.item.CouponItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 使用红包
 */
public class UsePacketActivity extends BaseActivity {

    /**
     * Last response received; onLoadMore reads its paging fields, and it stays null until the
     * first response arrives.
     */
    private MemberOrderRedPacketListGet.Info currentInfo;
    private UsePacketAdapter usePacketAdapter;
    public interface OnUsePacketCallBack{
        void onUsePacket(CouponItem couponItem);
    }
    /**
     * Static holder set by StartActivity and cleared in onDestroy; because it is not tied to an
     * instance, it must be set before the activity starts.
     */
    public static UsePacketActivity.OnUsePacketCallBack OnUsePacketCallBack;
    @BoundView(R.id.user_packet_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.user_packet_empty_view)
    private View emptyView;

    private MemberOrderRedPacketListGet memberOrderRedPacketListGet=new MemberOrderRedPacketListGet(new AsyCallBack<MemberOrderRedPacketListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderRedPacketListGet.Info info) throws Exception {
            currentInfo=info;
            // Load more passes 1 as the third execute argument and so lands in the append branch;
            // the initial load and refresh pass no type and replace the list.
            if (type==0)
            {

                usePacketAdapter.setList(info.list);
                // The empty view is only updated on a replace, so an empty later page never hides
                // rows already shown.
                if (info.list.size()==0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无可用红包");
                }else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }else {
                usePacketAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are stopped whether the request succeeded or failed.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_use_packet);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("使用红包");
        recyclerView.setLoadingMoreEnabled(true);
        usePacketAdapter = new UsePacketAdapter(context);
        recyclerView.setAdapter(usePacketAdapter);
        recyclerView.setLayoutManager(usePacketAdapter.verticalLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberOrderRedPacketListGet.page=1;
                memberOrderRedPacketListGet.execute(context,false);
            }

            @Override
            public void onLoadMore() {
                // Another page exists while total exceeds the rows loaded so far: with total 25
                // and per_page 10, page 2 gives 25 > 20 and requests page 3, while page 3 gives 25
                // > 30, which is false, so the spinners just stop.
                if (currentInfo!=null&&currentInfo.total>currentInfo.current_page*currentInfo.per_page)
                {
                    memberOrderRedPacketListGet.page=currentInfo.current_page+1;
                    memberOrderRedPacketListGet.execute(context,false,1);
                }else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }

        });
        // A missing price becomes 0, and a missing shop or coupon id extra becomes null.
        double price=getIntent().getDoubleExtra("price",0);
        String shop_id=getIntent().getStringExtra("shop_id");
        String coupons_id=getIntent().getStringExtra("coupons_id");
        memberOrderRedPacketListGet.price=price;
        memberOrderRedPacketListGet.ids=coupons_id;
        memberOrderRedPacketListGet.shop_id=shop_id;
        memberOrderRedPacketListGet.execute(context);
    }

    @Override
    protected void onDestroy() {
        // A recreated instance still needs the callback after rotation, so it is dropped only when
        // the activity is really going away.
        if (!isChangingConfigurations()) OnUsePacketCallBack=null;
        super.onDestroy();
    }

    /**
     * Stores the callback before launching, so it is already set when the new instance calls back.
     */
    public static void StartActivity(Context context,double price,String shopId,String couponId,OnUsePacketCallBack onUsePacketCallBack){
        OnUsePacketCallBack=onUsePacketCallBack;
        context.startActivity(new Intent(context,UsePacketActivity.class).putExtra("price",price).putExtra("shop_id",shopId).putExtra("coupons_id",couponId));
    }
}

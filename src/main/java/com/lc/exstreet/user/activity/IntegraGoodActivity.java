/*
 * Shows the details of one exchangeable goods item whose id comes from the "id" intent extra,
 * loaded through IntegralGoodGet. When the response code is 200, the first list element is treated
 * as the IntergalBean, and its number becomes the stock count. A description item pointing at a
 * web page for the same goods id is appended before the mixed list goes to the adapter. Load-more
 * is off, and refresh reloads the same id. The exchange button compares the "myIntegral" extra
 * with the item price and checks the stock before opening CreditsExChangeActivity with the item
 * and the forwarded "AddressBena" extra.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.adapter.IntegralGoodAdapter;
import com.lc.exstreet.user.conn.IntegralGoodGet;
import com.lc.exstreet.user.conn.IntergalGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class IntegraGoodActivity extends BaseActivity  implements View.OnClickListener{

    @BoundView(value = R.id.integral_good_xrecycler)
    private XRecyclerView recyclerView;
    @BoundView(value = R.id.integral_good_duihuan,isClick = true)
    private TextView excharge;
/**
 * Stays null until a successful response, so the exchange click does nothing before then.
 */
public IntergalGet.Info.DateBean.IntergalBean item;
private IntegralGoodAdapter integralGoodAdapter;
/**
 * Stock taken from the item's number; zero or less blocks the exchange.
 */
public  int count=0;

    private IntegralGoodGet intergalGet = new IntegralGoodGet(new AsyCallBack<IntegralGoodGet.Info>() {
        @Override
        public void onSuccess(String t, int type, Object data, IntegralGoodGet.Info info) throws Exception {
           // Any response code other than 200 leaves the list, item and count unchanged.
           if(info.code==200){
               // The cast assumes the first element of the list is an IntergalBean; every later
               // element is shown only by the adapter.
               item=(IntergalGet.Info.DateBean.IntergalBean) info.list.get(0);
            count=((IntergalGet.Info.DateBean.IntergalBean) info.list.get(0)).number;
            // This local variable hides the item field and is the web-description row added after
            // the goods data.
            GoodDetailsAdapter.IntroduceItem item=new GoodDetailsAdapter.IntroduceItem();
               // The description page is addressed by the same good_id that was sent in the
               // request.
               item.url="http://app-server.example/index.php/interfaces/config/goods_view?id="+ intergalGet.good_id;
               Log.e("onSuccess: ",item.url);
               info.list.add(item);
            integralGoodAdapter.setList(info.list);}
        }
        @Override
        public void onEnd(String t, int type) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_integra_good);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("商品详情");
        recyclerView.setAdapter(integralGoodAdapter = new IntegralGoodAdapter(context));
        recyclerView.setLayoutManager(integralGoodAdapter.verticalLayoutManager(context));
        // Only one page is ever shown, so load-more is disabled and onLoadMore just stops the
        // indicators.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The id is read again from the intent on each refresh, so a refresh always
                // reloads the same goods.
                intergalGet.good_id=getIntent().getStringExtra("id");
                intergalGet.execute(context, false);}
            @Override
            public void onLoadMore() {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        intergalGet.good_id=getIntent().getStringExtra("id");
        intergalGet.execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.integral_good_duihuan:
                if (item==null)return;
                // Both values are parsed as doubles, so "150" points against a price of "200"
                // gives 150 < 200, shows a toast and stops.
                if(Double.parseDouble(getIntent().getStringExtra("myIntegral"))<Double.parseDouble(item.price)){
                    UtilToast.show("您的积分不足");
                    return;
                }
                if(count<=0){
                    UtilToast.show("该商品数量不足");
                  return;
                }
                // The address extra this activity received is passed on unchanged under the same
                // "AddressBena" key.
                context.startActivity(new Intent(context, CreditsExChangeActivity.class)
                        .putExtra("IntergalBean",item).putExtra("AddressBena",getIntent().getSerializableExtra("AddressBena")));

                break;
        }
    }
}

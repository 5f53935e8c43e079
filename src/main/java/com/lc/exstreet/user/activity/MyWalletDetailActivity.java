/*
 * Paged list of wallet records filtered by five tabs: all, recharge, deposit, consume and payee.
 * One MyWalletDetailsGet request object is shared. OnClick sets its type filter and resets it to
 * page 1, and onLoadMore advances the page. The callback replaces the adapter's list when its type
 * is 0 and appends otherwise. The field type remembers the selected tab, so pull-to-refresh
 * replays that tab. The field list keeps the latest paging info for deciding whether more pages
 * exist.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyWalletDetailAdapter;
import com.lc.exstreet.user.conn.MyWalletDetailsGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

public class MyWalletDetailActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick=true,value = R.id.mywallet_details_tab_all)
    private ViewGroup all;
    @BoundView(isClick=true,value = R.id.mywallet_details_tab_recharge)
    private ViewGroup recharge;
    @BoundView(isClick=true,value = R.id.mywallet_details_tab_deposit)
    private ViewGroup deposit;
    @BoundView(isClick=true,value = R.id.mywallet_details_tab_consume)
    private ViewGroup consume;
    @BoundView(isClick=true,value = R.id.mywallet_details_tab_payee)
    private ViewGroup payee;
    @BoundView(R.id.mywallet_detail_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.mywallet_details_empty_view)
    private View emptyView;

    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;


    private MyWalletDetailAdapter adapter;
    /**
     * Latest response, whose total, current_page and per_page drive onLoadMore; it is null before
     * the first response, and load-more then only stops the spinners.
     */
    private MyWalletDetailsGet.Info list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_wallet_detail);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("明细");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter=new MyWalletDetailAdapter(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-selects the current tab with false, so the list reloads from page 1 without
                // counting as a user tap.
                switch (type){
                    case 0:
                        OnClick(all,false);
                        break;
                    case 1:
                        OnClick(recharge,false);
                        break;
                    case 2:
                        OnClick(deposit,false);
                        break;
                    case 3:
                        OnClick(consume,false);
                        break;
                    case 4:
                        OnClick(payee,false);
                        break;
                }

            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds the count of rows already covered. For
                // example, with total 25, per_page 10 and current_page 2, 25 > 20, so page "3" is
                // requested; at current_page 3, 25 > 30 fails and the spinners stop.
                if (list!=null&&list.total>list.current_page*list.per_page){
                    // Resends the filter code: tabs 0-3 send their own index, and the payee tab
                    // (4) sends "15", matching OnClick.
                    detailsGet.type =type==4?"15":""+type;
                    detailsGet.page =""+(list.current_page+1);
                    // The extra 1 marks a load-more call; onSuccess appends whenever its type is
                    // not 0.
                    detailsGet.execute(context,false,1);
                }else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
        // Selects the "all" tab through the tap path, which also triggers the first page load.
        onClick(all);
    }
    /**
     * Selected tab index, 0 to 4, which is not always the code sent to the server.
     */
    private int type=0;
    private MyWalletDetailsGet detailsGet=new MyWalletDetailsGet( new AsyCallBack<MyWalletDetailsGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MyWalletDetailsGet.Info info) throws Exception {
            list=info;
            if (type==0) {
                adapter.setList((List) info.list);

                // The empty state is checked only on a replacing load; an empty appended page
                // leaves the current rows shown.
                if (info.list.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无明细");
                }else{
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.addList((List) info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after success or failure, so both the refresh and the load-more indicators
            // always stop.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mywallet_details_tab_all:
                OnClick(all,true);
                break;
            case R.id.mywallet_details_tab_recharge:
                OnClick(recharge,true);
                break;
            case R.id.mywallet_details_tab_deposit:
                OnClick(deposit,true);
                break;
            case R.id.mywallet_details_tab_consume:
                OnClick(consume,true);
                break;
            case R.id.mywallet_details_tab_payee:
                OnClick(payee,true);
                break;
        }
    }

    /**
     * Resets all five tabs to unselected first, so exactly one ends up highlighted. Each tab
     * restarts at page 1 with its filter code, and the payee tab maps index 4 to code "15".
     */
    public void OnClick(View v,boolean isUer){
        setTab(all,false);
        setTab(recharge,false);
        setTab(deposit,false);
        setTab(consume,false);
        setTab(payee,false);
        switch (v.getId()){
            case R.id.mywallet_details_tab_all:
                setTab(all,true);
                detailsGet.page = "1";
                detailsGet.type = "0";
                type=0;
                break;
            case R.id.mywallet_details_tab_recharge:
                setTab(recharge,true);
                detailsGet.page = "1";
                detailsGet.type = "1";
                type=1;
                break;
            case R.id.mywallet_details_tab_deposit:
                setTab(deposit,true);
                detailsGet.page = "1";
                detailsGet.type = "2";
                type=2;
                break;
            case R.id.mywallet_details_tab_consume:
                setTab(consume,true);
                detailsGet.page = "1";
                detailsGet.type = "3";
                type=3;
                break;
            case R.id.mywallet_details_tab_payee:
                setTab(payee,true);
                detailsGet.page = "1";
                detailsGet.type = "15";
                type=4;
                break;
        }
        // Tab taps call execute with the context only; refreshes pass false as a second argument.
        if (isUer){
            detailsGet.execute(context);
        }else {
            detailsGet.execute(context,false);
        }
    }

    /**
     * Expects child 0 to be the label TextView and child 1 the indicator. Selected tabs use e7 for
     * both. Unselected tabs use s72 text and an eight0 indicator. Any exception, such as a
     * different child layout, is swallowed, and the tab keeps its old look.
     */
    private void setTab(ViewGroup viewGroup,boolean isClick){
        try {
            if (isClick){
                ((TextView)viewGroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                viewGroup.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.e7));
            }else{
                ((TextView)viewGroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.s72));
                viewGroup.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.eight0));
            }
        }catch (Exception e){

        }
    }

}

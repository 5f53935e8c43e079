/*
 * Shows gift records from one request into a RecyclerView. If the returned list is empty, the list
 * is hidden and an empty-state text is shown instead. Only page 1 is ever requested; there is no
 * refresh or load-more.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GitRecordAdapter;
import com.lc.exstreet.user.bean.RecordBean;
import com.lc.exstreet.user.conn.RecordPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠品记录
 */
public class GiftsRecordAty extends BaseActivity {
    @BoundView(R.id.rv)
    RecyclerView rv;
    @BoundView(R.id.empty)
    TextView empty;
    /**
     * Only ever 1: it is sent once and never advanced.
     */
    private int pagenum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.record_aty);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("赠品记录");
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty initial list. onSuccess hands it the response list.
        adapter = new GitRecordAdapter(datas);
        rv.setAdapter(adapter);
        recordPost.pagenum = pagenum;
        recordPost.execute();
    }

    private GitRecordAdapter adapter;
    private List<RecordBean.RecordListBean> datas = new ArrayList<>();
    private RecordPost recordPost = new RecordPost(new AsyCallBack<RecordBean>() {
        @Override
        public void onSuccess(String toast, int what, RecordBean recordBean) throws Exception {
            // The field is reassigned to the response list rather than filled, then passed to the
            // adapter.
            datas = recordBean.data;
            adapter.setNewData(datas);
            // The empty state only switches on. Since only one request is made, it never needs to
            // switch back.
            if (datas.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        }
    });
}

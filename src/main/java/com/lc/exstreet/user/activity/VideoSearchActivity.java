/*
 * Shows the list passed in the "list" extra as a three-column grid and returns an id to the caller
 * with result code 1008, then finishes. Tapping an item returns that item's id; the back icon
 * returns "0" with the same code.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.VideoSearchAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class VideoSearchActivity extends BaseActivity {
    @BoundView(R.id.iv_back)
    ImageView iv_back;
    @BoundView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent with dark icons before the layout is set.
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        setContentViewAsy(R.layout.activity_video_search);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // The extra is read as a raw List and handed to the adapter unchanged, so its element type
        // is whatever the caller serialized.
        List listTwo = (List) getIntent().getSerializableExtra("list");
        VideoSearchAdapter adapter = new VideoSearchAdapter(this, listTwo);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Back sends "0" instead of leaving no result, so the caller gets code 1008 either
                // way.
                intent.putExtra("id", "0");
                setResult(1008, intent);
                finish();
            }
        });
        adapter.setClick(new VideoSearchAdapter.click() {
            @Override
            public void click(String id) {
                Intent intent = new Intent();
                intent.putExtra("id", id);
                setResult(1008, intent);
                finish();
            }
        });
    }
}

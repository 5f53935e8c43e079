/*
 * Shows a gift ranking for a live room. Layout init sends a ranking request with the room id from
 * the intent's "id" extra and the stored user id. The response fills up to three top slots, each
 * with an avatar, nickname, price and status label, and passes entries from the fourth onward to a
 * RecyclerView adapter. Tapping a top-slot label whose status is "2" or "3", or an adapter row
 * callback, sends a follow request with type "2". When that succeeds, the ranking request runs
 * again so the labels refresh. The per-slot fields carry status and member id from the ranking
 * callback to onClick, and each request object is a single field reused for every call.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GiftListAdapter;
import com.lc.exstreet.user.conn.BangDanPost;
import com.lc.exstreet.user.conn.NullResult;
import com.lc.exstreet.user.conn.ZhiboFellowPost;
import com.lc.exstreet.user.entity.BandDanDownList;
import com.lc.exstreet.user.entity.BangDanList;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the three top-slot status labels only; the back button and the
 * adapter rows use their own listeners.
 */
public class VideoGiftActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.iv_one)
    RoundedImageView iv_one;
    @BoundView(R.id.iv_two)
    RoundedImageView iv_two;
    @BoundView(R.id.iv_three)
    RoundedImageView iv_three;
    @BoundView(R.id.rv)
    RecyclerView rv;
    @BoundView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Name, price and status labels for each top slot, where one, two and three are ranking
     * positions 0, 1 and 2 of the response list.
     */
    @BoundView(R.id.tv_name_one)
    TextView tv_name_one;
    @BoundView(R.id.tv_name_three)
    TextView tv_name_three;
    @BoundView(R.id.tv_name_two)
    TextView tv_name_two;
    @BoundView(R.id.tv_price_one)
    TextView tv_price_one;
    @BoundView(R.id.tv_price_three)
    TextView tv_price_three;
    @BoundView(R.id.tv_price_two)
    TextView tv_price_two;
    @BoundView(R.id.tv_state_one)
    TextView tv_state_one;
    @BoundView(R.id.tv_state_three)
    TextView tv_state_three;
    @BoundView(R.id.tv_state_two)
    TextView tv_state_two;

    /**
     * Container for each top slot; setting it GONE when the ranking has too few entries also hides
     * that slot's status label, so it cannot be tapped.
     */
    @BoundView(R.id.ll_one)
    LinearLayout ll_one;
    @BoundView(R.id.ll_three)
    LinearLayout ll_three;
    @BoundView(R.id.ll_two)
    LinearLayout ll_two;
    /**
     * Adapter for ranking entries after the first three, created in onAsyLayoutInit.
     */
    private GiftListAdapter adapter;
    /**
     * Rows for the adapter; the same instance is cleared and refilled on each ranking response and
     * then passed to setData.
     */
    List<BandDanDownList> list = new ArrayList<>();

    /**
     * Status of each top slot as a string, built as getStatus()+"" so that status 3 becomes "3";
     * onClick compares against these. stateTwo1 belongs to the third slot.
     */
    private String stateOne;
    private String stateTwo;
    private String stateTwo1;
    /**
     * Member id of each top-slot user, sent as shop_id in the follow request.
     */
    private String idOne;
    private String idTwo;
    private String idThree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         *
         * 初始化沉浸式
         * Init immersion bar
         */
        ImmersionBar with = ImmersionBar.with(this);
        // reset clears any earlier bar settings before the status bar is made transparent with
        // dark icons.
        with.reset().transparentStatusBar().statusBarDarkFont(true)
                .init();
        // The layout is inflated asynchronously, so all view setup happens in onAsyLayoutInit
        // rather than here.
        setContentViewAsy(R.layout.activity_video_gift);
    }
    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts with null data; the ranking callback supplies rows through setData.
        adapter = new GiftListAdapter(this,null);
        LinearLayoutManager  layoutManager = new LinearLayoutManager(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(layoutManager);
        // First ranking load; the ZhiboFellowPost callback repeats these three steps for each
        // refresh.
        bangDanPost.room_id = getIntent().getStringExtra("id");
        bangDanPost.user_id = BaseApplication.BasePreferences.readUid();
        bangDanPost.execute();
        // A row tap sends the same follow request as a top-slot label, using whatever id the
        // adapter passes in, with type "2" and the stored user id as member_id.
        adapter.setClick(new GiftListAdapter.click() {
            @Override
            public void click(String shop_id) {
                zhiboFellowPost.shop_id = shop_id;
                zhiboFellowPost.type = "2";
                zhiboFellowPost.member_id = BaseApplication.BasePreferences.readUid();
                zhiboFellowPost.execute();
            }
        });
        // The three labels are routed to this activity's onClick, which switches on the view id.
        tv_state_one.setOnClickListener(this);
        tv_state_two.setOnClickListener(this);
        tv_state_three.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case sends the follow request only when the slot's status is "2" or "3"; status "1"
        // or any other value does nothing. For example, stateOne "3" sends shop_id idOne with type
        // "2".
        switch (v.getId()){
            case R.id.tv_state_one:
                if (stateOne.equals("2")||stateOne.equals("3")){
                    zhiboFellowPost.shop_id = idOne;
                    zhiboFellowPost.type = "2";
                    zhiboFellowPost.member_id = BaseApplication.BasePreferences.readUid();
                    zhiboFellowPost.execute();
                }
                break;
            case R.id.tv_state_two:
                if (stateTwo.equals("2")||stateTwo.equals("3")){
                    zhiboFellowPost.shop_id = idTwo;
                    zhiboFellowPost.type = "2";
                    zhiboFellowPost.member_id = BaseApplication.BasePreferences.readUid();
                    zhiboFellowPost.execute();
                }
                break;
            case R.id.tv_state_three:
                // The third slot reads stateTwo1 and idThree.
                if (stateTwo1.equals("2")||stateTwo1.equals("3")){
                    zhiboFellowPost.shop_id = idThree;
                    zhiboFellowPost.type = "2";
                    zhiboFellowPost.member_id = BaseApplication.BasePreferences.readUid();
                    zhiboFellowPost.execute();
                }
                break;
        }
    }

    /**
     * Ranking request whose room_id and user_id are reassigned before every execute, both for the
     * first load and for each refresh after a follow.
     */
    private BangDanPost bangDanPost = new BangDanPost(new AsyCallBack<BangDanList>() {
        @Override
        public void onSuccess(String toast, int type, BangDanList downList) throws Exception {
             // Labels are made visible again first, because an earlier response may have set one
             // INVISIBLE for an unknown status.
             tv_state_one.setVisibility(View.VISIBLE);
             tv_state_two.setVisibility(View.VISIBLE);
             tv_state_three.setVisibility(View.VISIBLE);
             list.clear();
             // Branches on entry count. Zero hides all three slots, and one or two fill that many
             // slots. Three or more fill all slots and copy the rest to list. With five entries,
             // slots take indices 0 to 2 and list gets indices 3 and 4.
             if (downList.getData().getList().size()==0){
                 ll_one.setVisibility(View.GONE);
                 ll_two.setVisibility(View.GONE);
                 ll_three.setVisibility(View.GONE);
             }else if (downList.getData().getList().size()==1){
                 ll_one.setVisibility(View.VISIBLE);
                 ll_two.setVisibility(View.GONE);
                 ll_three.setVisibility(View.GONE);
                 // Status and id are stored for onClick before the views are filled.
                 stateOne = downList.getData().getList().get(0).getStatus()+"";
                 idOne = downList.getData().getList().get(0).getMember_id()+"";
                 tv_name_one.setText(downList.getData().getList().get(0).getNickname());
                 tv_price_one.setText(downList.getData().getList().get(0).getT_price());
                 // Status 1, 2 and 3 map to the labels "直播中", "已关注" and "+关注". Any other value
                 // makes the label INVISIBLE, which keeps its space in the layout.
                 if (downList.getData().getList().get(0).getStatus()==1){
                     tv_state_one.setText("直播中");
                 }else if (downList.getData().getList().get(0).getStatus()==2){
                     tv_state_one.setText("已关注");
                 }else  if (downList.getData().getList().get(0).getStatus()==3){
                     tv_state_one.setText("+关注");
                 }else{
                     tv_state_one.setVisibility(View.INVISIBLE);
                 }
                 // Loads the avatar into the slot's RoundedImageView through the shared
                 // GlideLoader instance.
                 GlideLoader.getInstance().get(this,downList.getData().getList().get(0).getAvatar(),iv_one);
             }else if (downList.getData().getList().size()==2){
                 // Two entries: the third container is hidden, so the third slot's fields keep
                 // whatever an earlier response stored.
                 ll_one.setVisibility(View.VISIBLE);
                 ll_two.setVisibility(View.VISIBLE);
                 ll_three.setVisibility(View.GONE);
                 stateOne = downList.getData().getList().get(0).getStatus()+"";
                 stateTwo = downList.getData().getList().get(1).getStatus()+"";
                 idOne = downList.getData().getList().get(0).getMember_id()+"";
                 idTwo = downList.getData().getList().get(1).getMember_id()+"";
                 tv_name_one.setText(downList.getData().getList().get(0).getNickname());
                 tv_price_one.setText(downList.getData().getList().get(0).getT_price());
                 if (downList.getData().getList().get(0).getStatus()==1){
                     tv_state_one.setText("直播中");
                 }else if (downList.getData().getList().get(0).getStatus()==2){
                     tv_state_one.setText("已关注");
                 }else  if (downList.getData().getList().get(0).getStatus()==3){
                     tv_state_one.setText("+关注");
                 }else{
                     tv_state_one.setVisibility(View.INVISIBLE);
                 }
                 GlideLoader.getInstance().get(this,downList.getData().getList().get(0).getAvatar(),iv_one);
                 tv_name_two.setText(downList.getData().getList().get(1).getNickname());
                 tv_price_two.setText(downList.getData().getList().get(1).getT_price());
                 if (downList.getData().getList().get(1).getStatus()==1){
                     tv_state_two.setText("直播中");
                 }else if (downList.getData().getList().get(1).getStatus()==2){
                     tv_state_two.setText("已关注");
                 }else   if (downList.getData().getList().get(1).getStatus()==3){
                     tv_state_two.setText("+关注");
                 }else{
                     tv_state_two.setVisibility(View.INVISIBLE);
                 }
                 GlideLoader.getInstance().get(this,downList.getData().getList().get(1).getAvatar(),iv_two);
             }else {
                 ll_one.setVisibility(View.VISIBLE);
                 ll_two.setVisibility(View.VISIBLE);
                 ll_three.setVisibility(View.VISIBLE);
                 stateOne = downList.getData().getList().get(0).getStatus()+"";
                 stateTwo = downList.getData().getList().get(1).getStatus()+"";
                 stateTwo1 = downList.getData().getList().get(2).getStatus()+"";
                 idOne = downList.getData().getList().get(0).getMember_id()+"";
                 idTwo = downList.getData().getList().get(1).getMember_id()+"";
                 idThree = downList.getData().getList().get(2).getMember_id()+"";
                 tv_name_one.setText(downList.getData().getList().get(0).getNickname());
                 tv_price_one.setText(downList.getData().getList().get(0).getT_price());
                 if (downList.getData().getList().get(0).getStatus()==1){
                     tv_state_one.setText("直播中");
                 }else if (downList.getData().getList().get(0).getStatus()==2){
                     tv_state_one.setText("已关注");
                 }else  if (downList.getData().getList().get(0).getStatus()==3) {
                     tv_state_one.setText("+关注");
                 }else{
                     tv_state_one.setVisibility(View.INVISIBLE);
                 }
                 GlideLoader.getInstance().get(this,downList.getData().getList().get(0).getAvatar(),iv_one);
                 tv_name_two.setText(downList.getData().getList().get(1).getNickname());
                 tv_price_two.setText(downList.getData().getList().get(1).getT_price());
                 if (downList.getData().getList().get(1).getStatus()==1){
                     tv_state_two.setText("直播中");
                 }else if (downList.getData().getList().get(1).getStatus()==2){
                     tv_state_two.setText("已关注");
                 }else   if (downList.getData().getList().get(1).getStatus()==3){
                     tv_state_two.setText("+关注");
                 }else{
                     tv_state_two.setVisibility(View.INVISIBLE);
                 }
                 GlideLoader.getInstance().get(this,downList.getData().getList().get(1).getAvatar(),iv_two);
                 tv_name_three.setText(downList.getData().getList().get(2).getNickname());
                 tv_price_three.setText(downList.getData().getList().get(2).getT_price());
                 if (downList.getData().getList().get(2).getStatus()==1){
                     tv_state_three.setText("直播中");
                 }else if (downList.getData().getList().get(2).getStatus()==2){
                     tv_state_three.setText("已关注");
                 }else  if (downList.getData().getList().get(2).getStatus()==3){
                     tv_state_three.setText("+关注");
                 }else{
                     tv_state_three.setVisibility(View.INVISIBLE);
                 }
                 GlideLoader.getInstance().get(this,downList.getData().getList().get(2).getAvatar(),iv_three);
                 // Only this branch adds rows. For zero to two entries, list stays empty after the
                 // clear at the top, and the adapter gets no rows.
                 list.clear();
                 // Entries from index 3 onward are copied into BandDanDownList rows, with member
                 // id and status turned into strings to match the adapter's setters.
                 if (downList.getData().getList().size()>3){
                     for (int i =3;i<downList.getData().getList().size();i++){
                         BandDanDownList list1 = new BandDanDownList();
                         list1.setImg(downList.getData().getList().get(i).getAvatar());
                         list1.setName(downList.getData().getList().get(i).getNickname());
                         list1.setPrice(downList.getData().getList().get(i).getT_price());
                         list1.setUserId(""+downList.getData().getList().get(i).getMember_id());
                         list1.setStates(""+downList.getData().getList().get(i).getStatus());
                         list.add(list1);
                     }
                 }
             }
            // Runs after every branch, so the adapter always shows the rows from the latest
            // response.
            adapter.setData(list);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failed ranking load shows the message as a toast, and the views keep the values
            // from the last successful response.
            UtilToast.show(toast);
        }
    });

    /**
     * Follow request shared by the top-slot labels and the adapter rows; its fields are
     * overwritten before each execute.
     */
    private ZhiboFellowPost zhiboFellowPost = new ZhiboFellowPost(new AsyCallBack<NullResult>() {
        @Override
        public void onSuccess(String toast, int type, NullResult zhiboFollow) throws Exception {
            // After a successful follow, the ranking is reloaded with the same room and user so
            // the labels and rows show the new status.
            bangDanPost.room_id = getIntent().getStringExtra("id");
            bangDanPost.user_id = BaseApplication.BasePreferences.readUid();
            bangDanPost.execute();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failed follow shows the message as a toast and does not reload the ranking.
            UtilToast.show(toast);
        }
    });
}

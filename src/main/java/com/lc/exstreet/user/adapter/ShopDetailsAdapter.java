/*
 * Builds the shop detail page as one RecyclerView adapter in which the class of each item added
 * decides which holder, layout and binding it gets. The title row toggles the shop's collected
 * state with a create or delete request behind a login check. It uses the adapter's public id as
 * the shop id and afterwards notifies other screens through callbacks registered on the
 * application. The images row shows a picture, an on-demand video or a live stream according to
 * the item's type. It copies the last bound media and stream ids into static fields that other
 * code reads through static getters. The coupon row hands its list to a nested
 * ShopDetailsCouponAdapter.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.activity.VideoDetailActivity;
import com.lc.exstreet.user.activity.VideoPlayActivity;
import com.lc.exstreet.user.conn.MemberCollectCollectCreatePost;
import com.lc.exstreet.user.conn.ShopCollectDelGet;
import com.lc.exstreet.user.fragment.CollectShopFragment;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.recycler.view.GoodView;
import com.lc.exstreet.user.recycler.view.GoodsView;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情
 */
public class ShopDetailsAdapter extends AppRecyclerAdapter<BaseArrayList> {

    /**
     * Shop id read from the adapter by the title holder at tap time for both the collect and
     * uncollect requests, so it has to be set before the user can tap the collect icon.
     */
    public String id;

    public ShopDetailsAdapter(Context context) {
        super(context);

        // Each call pairs an item class with the holder that renders it, so the row type is chosen
        // only by the class of the item placed in the list; GoodsItem and GoodItem reuse holders
        // from the shared recycler package.
        addItemHolder(TitleItem.class, TitleView.class);
        addItemHolder(TabItem.class, TabView.class);
        addItemHolder(CouponItem.class, CouponView.class);
        addItemHolder(ImagesItem.class, ImagesView.class);
        addItemHolder(GoodsItem.class, GoodsView.class);
        addItemHolder(GoodItem.class, GoodView.class);
        addItemHolder(OverflowItem.class, OverflowView.class);
        addItemHolder(LineItem.class, LineView.class);
    }

    /**
     * 店铺信息（控件）
     */
    public static class TitleView extends ViewHolder<TitleItem> {
        @BoundView(R.id.shop_details_banner)
        private ImageView banner;
        @BoundView(R.id.shop_details_logo)
        private ImageView logo;
        @BoundView(R.id.shop_details_title)
        private TextView title;
        @BoundView(R.id.shop_details_description)
        private TextView description;
        /**
         * Shows the collect count followed by the suffix text; the toggle below rewrites it
         * locally after a successful request instead of reloading the page.
         */
        @BoundView(R.id.shop_details_collect_number)
        private TextView number;
        @BoundView(R.id.shop_details_collect_image)
        private ImageView image;

        public TitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_title;
        }

        @Override
        public void load(int position, final TitleItem titleItem) {
            // Banner and logo strings go to the image loader as given, unlike the images row,
            // which prefixes the media host to its left image.
            GlideLoader.getInstance().get(object, titleItem.banner, banner);
            GlideLoader.getInstance().get(object, titleItem.logo, logo);

            // Type "1" shows the title plain, and any other value wraps it in dashes, so "Shop"
            // becomes "- Shop -"; a null type throws here because equals is called on it.
            title.setText(titleItem.type.equals("1") ? titleItem.title : "- " + titleItem.title + " -");
            description.setText(titleItem.description);
            number.setText(titleItem.collect_number + "人收藏");

            // An empty collect_state means not collected and shows the outline icon; any other
            // value, such as the "1" written after a successful collect, shows the filled icon.
            image.setImageResource(titleItem.collect_state.equals("") ? R.mipmap.shop_details_collect_off : R.mipmap.shop_details_collect_on);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("onClick: ",titleItem.collect_state.equals("")+"titleItem.collect_state");
                    // The toggle runs only inside the login callback, and the branch is chosen
                    // from collect_state as it stands when that callback fires, not when the row
                    // was bound.
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            // A non-empty state means the shop is already collected, so this
                            // branch deletes the collection; the else branch creates one.
                            if (!TextUtils.isEmpty(titleItem.collect_state) && !titleItem.collect_state.equals("")) {
                                new ShopCollectDelGet(((ShopDetailsAdapter) adapter).id, new AsyCallBack<ShopCollectDelGet.Info>() {
                                    @Override
                                    public void onSuccess(String s, int i, ShopCollectDelGet.Info info) throws Exception {
                                        // Only code 200 changes the icon, count and state; any
                                        // other code leaves the row as it was and shows the server
                                        // message.
                                        if (info.code == 200) {
                                            image.setImageResource(R.mipmap.shop_details_collect_off);
                                            // The pre-decrement shows the new count, so 12 becomes
                                            // 11; clearing collect_state makes the next tap take
                                            // the create branch.
                                            number.setText(--titleItem.collect_number + "人收藏");
                                            titleItem.collect_state = "";

                                            UtilToast.show("取消收藏");
                                            try {
                                                // Other screens register callbacks on the
                                                // application. If one is missing or the cast fails,
                                                // the exception is swallowed so the local toggle
                                                // still stands, and the profile refresh below still
                                                // runs.
                                                CollectShopFragment.CollectShopCallBack collectShopCallBack = (CollectShopFragment.CollectShopCallBack) BaseApplication.INSTANCE.getAppCallBack(CollectShopFragment.class);

                                                collectShopCallBack.refresh();
                                            } catch (Exception e) {
                                            }
                                            try {
                                                MyFragment.CallBakc callBakc = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);

                                                callBakc.onMyCollectionGoods();
                                            } catch (Exception e) {
                                            }
                                        } else {
                                            UtilToast.show(s);
                                        }
                                    }
                                }).execute(context);
                            } else {
                                try {
                                    // Before the create request, the shop detail activity's
                                    // callback receives the login message; a failure here is
                                    // ignored so the request is still sent.
                                    ShopDetailsActivity.ShopDetailsCallBack callBack = (ShopDetailsActivity.ShopDetailsCallBack) BaseApplication.INSTANCE.getAppCallBack(ShopDetailsActivity.class);

                                    callBack.onRefresh(message);
                                } catch (Exception e) {
                                }
                                // Creates the collection for the adapter's shop id; the response
                                // is handled on the same icon, count and state as the delete
                                // branch.
                                new MemberCollectCollectCreatePost(((ShopDetailsAdapter) adapter).id, "2", new AsyCallBack<MemberCollectCollectCreatePost.Info>() {
                                    @Override
                                    public void onSuccess(String message, int position, MemberCollectCollectCreatePost.Info info) throws Exception {

                                        if (info.code == 200) {
                                            UtilToast.show("收藏成功");
                                            image.setImageResource(R.mipmap.shop_details_collect_on);
                                            // Mirrors the delete branch: the pre-increment turns
                                            // 11 into 12, and setting collect_state to "1" makes
                                            // the next tap delete.
                                            number.setText(++titleItem.collect_number + "人收藏");
                                            titleItem.collect_state = "1";

                                            try {
                                                CollectShopFragment.CollectShopCallBack collectShopCallBack = (CollectShopFragment.CollectShopCallBack) BaseApplication.INSTANCE.getAppCallBack(CollectShopFragment.class);

                                                collectShopCallBack.refresh();
                                            } catch (Exception e) {
                                            }
                                            try {
                                                MyFragment.CallBakc callBakc = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);

                                                callBakc.onMyCollectionGoods();
                                            } catch (Exception e) {
                                            }


                                        } else if(info.code == 402){
                                            UtilToast.show(message);
                                        }else {
                                            UtilToast.show(message);
                                        }
                                    }
                                }).execute(context);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 店铺信息（条目）
     */
    public static class TitleItem extends Item {
        /**
         * Image strings handed unchanged to the image loader.
         */
        public String banner;
        public String logo;

        public String title;
        public String description;
        /**
         * Kept as an int so the title holder can step it up or down in place after a toggle.
         */
        public int collect_number;
        /**
         * Empty means not collected and anything else means collected; the title holder both reads
         * it and rewrites it.
         */
        public String collect_state;
        public String phone;
        public String name;
        /**
         * Title style switch: "1" shows the plain title and other values show it wrapped in
         * dashes.
         */
        public String type;
        public String create_time;
    }

    /**
     * 内容列表（控件）
     */
    public static class TabView extends ViewHolder<TabItem> {

        public TabView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_tab;
        }

        /**
         * Returns false like the coupon row; load binds nothing because the tab layout carries no
         * item data.
         */
        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public void load(int position, TabItem tabItem) {

        }
    }

    /**
     * 内容列表（条目）
     */
    public static class TabItem extends Item {
    }

    /**
     * 优惠券列表（控件）
     */
    public static class CouponView extends ViewHolder<CouponItem> {
        @BoundView(R.id.item_shop_details_coupon_recycler_view)
        RecyclerView recyclerView;

        public CouponView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_coupon;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public void load(int position, CouponItem couponItem) {
            // A new child adapter is built on every bind from the item's list, so claim state
            // lives in the Coupon objects and survives rebinding; the strip is laid out
            // horizontally.
            ShopDetailsCouponAdapter couponAdapter = new ShopDetailsCouponAdapter(context);
            couponAdapter.addList(couponItem.list);
            recyclerView.setLayoutManager(couponAdapter.horizontalLayoutManager(context));
            recyclerView.setAdapter(couponAdapter);
        }
    }

    /**
     * 优惠券列表（条目）
     */
    public static class CouponItem extends Item {
        /**
         * Expected to hold Coupon instances, since the child adapter registers a holder only for
         * that class.
         */
        public List<Item> list = new ArrayList<>();

        public static class Coupon extends Item {
            public String id;
            public String actual_price;
            public String virtual_price;
            public String number;
            /**
             * "2" marks a coupon that can still be claimed, and the coupon adapter sets it to "1"
             * after a successful claim; any value other than "2" is drawn as claimed.
             */
            public String receive_status;
        }
    }

    public static class OverflowView extends ViewHolder<OverflowItem> {
        public OverflowView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_overflow;
        }

        @Override
        public void load(int position, OverflowItem overflowItem) {

        }
    }

    public static class OverflowItem extends AppRecyclerAdapter.Item {

    }

    public static class ImagesView extends ViewHolder<ImagesItem> {

        @BoundView(R.id.shop_details_images_image_1)
        private ImageView image1;

        @BoundView(R.id.shop_details_images_image_2)
        private ImageView image2;

        @BoundView(R.id.shop_details_images_image_3)
        private ImageView image3;
        @BoundView(R.id.video_play_view)
        private VideoView video_play_view;
        /**
         * Static, so it points at the video view of whichever images row bound last; getVideoView
         * exposes it to other code.
         */
        private static VideoView currentVideoView;
        @BoundView(R.id.video_view)
        private TXCloudVideoView videoView;
        @BoundView(R.id.rl_one)
        private RelativeLayout rl_one;
        /**
         * These static fields record the last bound images row's media, so other classes can read
         * it through the static getters below without a holder reference.
         */
        private static String url;
        private static int type1 = 0;
        private static String videoId;
        private static String zhiboId;
        private static String userId;
        private static String liveId;
        private static String roomId;
        /**
         * One live player shared by every holder, created lazily on the first live-stream bind and
         * reused after that.
         */
        private static TXLivePlayer mLivePlayer;

        /**
         * Returns the shared live player, or null until a type 2 row has been bound.
         */
        public static TXLivePlayer getCacheView() {
            if (mLivePlayer == null) {
                return null;
            }
            return mLivePlayer;
        }

        public ImagesView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        public static VideoView getVideoView(){
            return currentVideoView;
        }

        public static String videoUrl() {
            return url;
        }

        public static int videoType() {
            return type1;
        }

        public static String videoId() {
            return videoId;
        }
        public static String zhiboId() {
            return zhiboId;
        }

        public static String userId() {
            return userId;
        }

        public static String liveId() {
            return liveId;
        }
        public static String roomId() {
            return roomId;
        }
        @Override
        public int resourceId() {
            return R.layout.item_shop_details_images;
        }

        @Override
        public void load(int position, final ImagesItem imageItem) {
            // Type, left_id and the video view are recorded on every bind, while url changes only
            // for types 1 and 2 and the live ids only for type 2, so after a picture row those
            // keep their earlier values.
            type1 = imageItem.type;
            videoId = imageItem.left_id;
            currentVideoView = video_play_view;
            // Type picks the left panel: 1 is an on-demand video, 2 is a live stream, and 0 or any
            // other value is a picture; each branch leaves exactly one of the three views visible.
            if (imageItem.type == 0) {
                image1.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                video_play_view.setVisibility(View.GONE);
                // The left image is stored as a path relative to the media host, so the host
                // prefix is added before loading.
                GlideLoader.getInstance().get(object, "http://media.example/" + imageItem.left_img, image1);

            } else if (imageItem.type == 2) {
                url = imageItem.left_img;
                // Concatenating with "" turns a null id into the text "null" instead of throwing,
                // but item itself must be non-null for type 2.
                zhiboId =""+imageItem.item.id;
                userId =""+ imageItem.item.user_id;
                liveId =""+imageItem.item.live_id;
                roomId =""+imageItem.item.room_id;
                image1.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                video_play_view.setVisibility(View.GONE);
                // The single player is created once and then attached to this holder's view, so a
                // later live row takes the player over from an earlier one.
                if (mLivePlayer == null) {
                    mLivePlayer = new TXLivePlayer(context);
                }
                mLivePlayer.setPlayerView(videoView);
                mLivePlayer.setRenderMode(1);
                // For live rows, left_img is used as the stream URL as is, without the media host
                // prefix.
                mLivePlayer.startPlay(imageItem.left_img, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);

            } else if (imageItem.type == 1) {
                // The on-demand path gets the host prefix, and the full URL is kept in the static
                // url read by videoUrl().
                url = "http://media.example/" + imageItem.left_img;
                image1.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                video_play_view.setVisibility(View.VISIBLE);
                //显示控制条
                video_play_view.setMediaController(new MediaController(context));
                //设置视频路径
                video_play_view.setVideoURI(Uri.parse(url));
                //开始播放
                video_play_view.start();
                video_play_view.setMediaController(null);

            } else {
                image1.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                video_play_view.setVisibility(View.GONE);
                GlideLoader.getInstance().get(object, "http://media.example/" + imageItem.left_img, image1);
            }

            // The two right-hand images load their strings as given, with no host prefix.
            GlideLoader.getInstance().get(object, imageItem.right_img_one, image2);
            GlideLoader.getInstance().get(object, imageItem.right_img_two, image3);

            // Tapping the left panel opens the live page for type 2, the video player for type 1,
            // and otherwise the goods detail page for left_id.
            rl_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageItem.type == 2) {
                        // In these extras, id2 carries user_id and userId carries room_id, while
                        // id and live_id carry their own fields.
                        context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("id2", "" + imageItem.item.user_id)
                                .putExtra("id", "" + imageItem.item.id).putExtra("live_id", "" + imageItem.item.live_id).putExtra("img", "").putExtra("type", "2").putExtra("userId", "" + imageItem.item.room_id).putExtra("shopId", "").putExtra("ifCity", "2")
                                .putExtra("keywords", "").putExtra("live_type", "0"));
                    } else if (imageItem.type == 1) {
                        context.startActivity(new Intent(context, VideoPlayActivity.class)
                                .putExtra("id", "" + imageItem.left_id).putExtra("ifCity", "2").putExtra("keywords", "").putExtra("live_type", "0"));
                    } else {
                        // An empty or "0" id makes the tap do nothing, so no detail page opens.
                        if (TextUtils.isEmpty(imageItem.left_id) || imageItem.left_id.equals("0"))
                            return;
                        NormalGoodDetailsActivity.StartActivity(context, "", imageItem.left_id, imageItem.left_img);
                    }
                }
            });
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same empty-or-"0" guard as the left panel, applied to the first right
                    // image.
                    if (TextUtils.isEmpty(imageItem.right_one_id) || imageItem.right_one_id.equals("0"))
                        return;
                    NormalGoodDetailsActivity.StartActivity(context, "", imageItem.right_one_id, imageItem.right_img_one);
                }
            });
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same guard, applied to the second right image.
                    if (TextUtils.isEmpty(imageItem.right_two_id) || imageItem.right_two_id.equals("0"))
                        return;
                    NormalGoodDetailsActivity.StartActivity(context, "", imageItem.right_two_id, imageItem.right_img_two);
                }
            });

        }
    }

    public static class ImagesItem extends Item {
        public String left_img;
        public String left_id;
        public String right_img_one;
        public String right_one_id;
        public String right_img_two;
        public String right_two_id;
        public String right_img_three;
        public String right_three_id;
        public int type;
        /**
         * Live-stream ids, read only when type is 2, both on bind and on tap.
         */
        public ArrItem item;
        public String ewmimg;

    }

    public static class ArrItem{
        public String id;
        public String user_id;
        public String picUrl;
        public String live_id;
        public String room_id;
    }

    /**
     * 分割条（控件）
     */
    public static class LineView extends ViewHolder<LineItem> {
        @BoundView(R.id.shop_details_line_text)
        private TextView text;

        public LineView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_line;
        }

        @Override
        public void load(int position, LineItem lineItem) {
            // Shows the label given when the LineItem was constructed.
            text.setText(lineItem.text);
        }
    }

    /**
     * 间隔条
     */
    public static class LineItem extends Item {
        public String text;

        public LineItem(String text) {
            this.text = text;
        }
    }
}

/*
 * Shows a shop's introduction page built from a ShopDetailsAdapter.TitleItem passed in the intent,
 * and lets the user collect or uncollect the shop, dial its phone and open its licence page.
 * StartActivity puts a callback in a static field and reuses the caller's intent, so the shop_id
 * read later comes from the caller's extras. A collect tap first passes LoginRegisterActivity's
 * login check, then sends a create or delete request. On success it updates the icon, the count
 * and the shared TitleItem, then notifies the stored callback and the CollectShopFragment
 * callback. onDestroy drops the static callback unless the activity is only being recreated.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ShopDetailsAdapter;
import com.lc.exstreet.user.conn.MemberCollectCollectCreatePost;
import com.lc.exstreet.user.conn.ShopCollectDelGet;
import com.lc.exstreet.user.fragment.CollectShopFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import kr.co.namee.permissiongen.PermissionGen;

public class ShopIntroActivity extends BaseActivity implements View.OnClickListener
{
    @BoundView(R.id.shop_intro_banner)
    private ImageView banner;
    @BoundView(R.id.shop_intro_logo)
    private ImageView logo;
    @BoundView(R.id.shop_intro_title)
    private TextView title;
    @BoundView(R.id.shop_intro_description)
    private TextView description;
    @BoundView(R.id.shop_intro_collect_number)
    private TextView number;
    @BoundView(R.id.shop_intro_collect_image)
    private ImageView image;
    @BoundView(R.id.shop_intro_name)
    private TextView name;
    @BoundView(R.id.shop_intro_phone)
    private TextView phone;
    @BoundView(R.id.shop_intro_create_time)
    private TextView createTime;
    /**
     * isClick makes this activity the row's listener, so taps reach onClick below, which opens the
     * licence web page.
     */
    @BoundView(isClick = true, value = R.id.shop_info_ll)
    private ViewGroup infoLl;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_intro);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState)
    {
        setTitleName("店铺简介");
        // The TitleItem extra is required: its fields are read at once, so starting this screen
        // without it fails here.
        ShopDetailsAdapter.TitleItem titleItem = (ShopDetailsAdapter.TitleItem) getIntent().getSerializableExtra("TitleItem");
        // Kept in a field so the phone click listener can read the number after setup.
        phone1=titleItem.phone;
        GlideLoader.getInstance().get(this,titleItem.banner,banner);
        GlideLoader.getInstance().get(this,titleItem.logo,logo);
        // Type "1" shows the title as is; any other type wraps it, so "ABC" becomes "- ABC -".
        title.setText(titleItem.type.equals("1")? titleItem.title :  "- " + titleItem.title + " -");
        description.setText(titleItem.description);
        number.setText(titleItem.collect_number+"人收藏");
        name.setText(titleItem.name);
        phone.setText(titleItem.phone);
        createTime.setText(titleItem.create_time);
        // An empty collect_state means not collected and shows the off icon; any other value, such
        // as the "1" set after collecting, shows the on icon.
        image.setImageResource(titleItem.collect_state.equals("") ? R.mipmap.shop_details_collect_off : R.mipmap.shop_details_collect_on);
        image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The request below runs only after the login check calls back with a token.
                LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack()
                {
                    @Override
                    public void login(String token)
                    {
                        // collect_state is read on each tap, so after a toggle the next tap takes
                        // the other branch.
                        if (titleItem.collect_state.equals(""))
                        {
                            // shop_id comes from the extras that StartActivity copied from the
                            // caller's intent; "2" is passed as the second argument as it stands.
                            new MemberCollectCollectCreatePost(getIntent().getStringExtra("shop_id"),"2", new AsyCallBack<MemberCollectCollectCreatePost.Info>()
                            {
                                @Override
                                public void onSuccess(String toast, int type, MemberCollectCollectCreatePost.Info info) throws Exception
                                {
                                    // Only code 200 counts as success; any other code shows the
                                    // server's toast and leaves the icon and count unchanged.
                                    if (info.code == 200)
                                    {
                                        UtilToast.show("收藏成功");
                                        image.setImageResource(R.mipmap.shop_details_collect_on);
                                        // The count is incremented in the TitleItem itself before
                                        // display, so 5 becomes 6 and shows "6人收藏".
                                        number.setText(++titleItem.collect_number + "人收藏");
                                        titleItem.collect_state = "1";

                                        try
                                        {
                                            // The static callback is null when the screen was not
                                            // opened through StartActivity or has been cleared;
                                            // the exception is ignored so the UI update stands.
                                            OnCollectCallBack.onCollect(titleItem.collect_state);
                                        } catch (Exception e)
                                        {

                                        }
                                        // Asks a registered CollectShopFragment to refresh its
                                        // list; a missing or mismatched callback throws and is
                                        // ignored.
                                        try
                                        {
                                            ((CollectShopFragment.CollectShopCallBack) getAppCallBack(CollectShopFragment.class)).refresh();
                                        } catch (Exception e)
                                        {

                                        }
                                    } else
                                    {
                                        UtilToast.show(toast);
                                    }
                                }
                            }).execute(context);
                        } else
                        {
                            new ShopCollectDelGet(getIntent().getStringExtra("shop_id"), new AsyCallBack<ShopCollectDelGet.Info>()
                            {
                                @Override
                                public void onSuccess(String toast, int type, ShopCollectDelGet.Info info) throws Exception
                                {
                                    if (info.code == 200)
                                    {
                                        image.setImageResource(R.mipmap.shop_details_collect_off);
                                        // Decremented in place, so 6 becomes 5 and shows "5人收藏".
                                        number.setText(--titleItem.collect_number + "人收藏");
                                        // Resetting to empty sends the next tap to the create
                                        // branch.
                                        titleItem.collect_state = "";
                                        try
                                        {
                                            OnCollectCallBack.onCollect(titleItem.collect_state);
                                        } catch (Exception e)
                                        {

                                        }
                                        try
                                        {
                                            ((CollectShopFragment.CollectShopCallBack) getAppCallBack(CollectShopFragment.class)).refresh();
                                        } catch (Exception e)
                                        {

                                        }
                                        UtilToast.show("取消收藏");
                                    } else
                                    {
                                        UtilToast.show(toast);
                                    }
                                }
                            }).execute(context);
                        }
                    }
                });

            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number makes the tap do nothing.
                if (!TextUtils.isEmpty(phone1)){
                    // Request code 89 tags the permission result; the dialer is started straight
                    // after without waiting for that result.
                    PermissionGen.with(ShopIntroActivity.this)
                            .addRequestCode(89)
                            .permissions(Manifest.permission.CALL_PHONE)
                            .request();
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call, and any failure to start it shows the "不支持拨号" toast.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone1));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }catch (Exception e){
                        UtilToast.show("不支持拨号");
                    }
                }
            }
        });
    }

    /**
     * Static so StartActivity can set it before the instance exists; it is shared by every
     * instance of this screen.
     */
    private static OnCollectCallBack OnCollectCallBack;

    @Override
    protected void onDestroy()
    {
        // Kept during a configuration change so the recreated activity can still report collection
        // changes; cleared on a real destroy so the caller's callback is not held.
        if (!isChangingConfigurations()) OnCollectCallBack = null;
        super.onDestroy();
    }

    public static void StartActivity(Activity activity, ShopDetailsAdapter.TitleItem item, OnCollectCallBack callBack)
    {
        OnCollectCallBack = callBack;
        // Reuses the caller's own intent, so all its extras, shop_id included, carry over;
        // setClass only retargets it to this screen.
        activity.startActivity(activity.getIntent().setClass(activity, ShopIntroActivity.class).putExtra("TitleItem", item));
    }

    public interface OnCollectCallBack
    {
        void onCollect(String state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shop_info_ll:
                // Appends shop_id from the intent as a query parameter and passes the page title
                // "证照信息" for the web screen.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("url","http://shop-portal.example/index.php/interfaces/auction/qytext?shop_id=" + getIntent().getStringExtra("shop_id")).putExtra("title","证照信息"));
                break;
        }
    }
    private String phone1;
}

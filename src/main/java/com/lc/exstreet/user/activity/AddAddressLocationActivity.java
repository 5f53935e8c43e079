/*
 * Form for a delivery address that creates a new one, or updates an existing one when launched
 * through StartEditActivity with the isEdit extra. The area arrives through CallBack.onArea, which
 * writes area_id into whichever request matches the mode, and coordinates arrive as EventState
 * events into lan and lon. The save button checks the fields in a fixed order and then fills and
 * runs the create or update request. A successful create notifies other screens' callbacks; a
 * successful update or delete notifies the caller's static OnEditCallBack, which onDestroy clears.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.conn.AreaAreaListGet;
import com.lc.exstreet.user.conn.AreaCityListGet;
import com.lc.exstreet.user.conn.AreaProvinceListGet;
import com.lc.exstreet.user.conn.MemberAddressCreatePost;
import com.lc.exstreet.user.conn.MemberAddressDestroyGet;
import com.lc.exstreet.user.conn.MemberAddressUpdatePost;
import com.lc.exstreet.user.dialog.AffirmDialog;
import com.lc.exstreet.user.entity.EventState;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑或添加收货地址
 */

@SuppressWarnings("ALL")
public class AddAddressLocationActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.add_edit_address_name)
    private EditText name;
    @BoundView(R.id.add_edit_address_phone)
    private EditText phone;
    @BoundView(R.id.add_edit_address_area)
    private TextView area;
    @BoundView(R.id.add_edit_address_address)
    private EditText address;
    @BoundView(R.id.add_edit_address_default)
    private CheckView defaults;


    @BoundView(R.id.add_edit_address_default_layout)
    private CheckView defaultsLayout;

    @BoundView(R.id.add_edit_address_delete)
    private View delete;

    /**
     * Static so the caller's callback survives the startActivity hop and a configuration restart;
     * only StartEditActivity sets it. If it is null, onEdit and onDelete throw and the surrounding
     * empty catch hides it.
     */
    private static OnEditCallBack OnEditCallBack;

    private boolean isEdit;
    /**
     * Set only by onEvent and stay null until an EventState arrives; they are sent only with an
     * update, never with a create.
     */
    private String lan, lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout so location events are not missed; onDestroy must
        // unregister to keep EventBus from holding this activity.
        EventBus.getDefault().register(this);
        setContentViewAsy(R.layout.activity_add_edit_address);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setEditText(name);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Edit mode needs the AreaItem extra; StartEditActivity always supplies it, and without it
        // reading id would throw.
        if (isEdit) {
            // An edit updates the address it was opened for.
            memberAddressUpdatePost.id =
                    ((ManageAddressAdapter.AreaItem) getIntent().getSerializableExtra("ManageAddressAdapter.AreaItem")).id;
        }
        setTitleName("添加新地址");
        setRightName("保存");
        delete.setVisibility(View.GONE);
        // CallBack is registered so that a chosen area can reach this form through onArea.
        setAppCallBack(new CallBack());
    }



    @Override
    public void onRightClick(View v) {
        String sName = name.getText().toString().trim();
        String sPhone = phone.getText().toString().trim();
        String sArea = area.getText().toString().trim();
        String sAddress = address.getText().toString().trim();
        // Checks run in order, and the first failure shows its toast and stops the save. For
        // example, name "Li" with an empty phone shows the phone prompt. Values are trimmed first,
        // so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(sName)) {
            UtilToast.show("请输入收货人姓名");
        } else if (TextUtils.isEmpty(sPhone)) {
            UtilToast.show("请输入联系号码");
            Log.e("-----sss",UtilMatches.checkMobile(sPhone)+"///");
        } else if (!UtilMatches.checkMobile(sPhone)) {
            UtilToast.show("手机号验证失败");
        } else if (TextUtils.isEmpty(sArea)) {
            UtilToast.show("请选择区域");
        } else if (TextUtils.isEmpty(sAddress)) {
            UtilToast.show("请输入详细地址");
        } else {
            // An update also carries the coordinates; status is "1" when the default box is
            // checked and "2" otherwise.
            if (isEdit) {
                memberAddressUpdatePost.name = sName;
                memberAddressUpdatePost.phone = sPhone;
                memberAddressUpdatePost.area_info = sArea;
                memberAddressUpdatePost.address = sAddress;
                memberAddressUpdatePost.lat = lan;
                memberAddressUpdatePost.lng = lon;
                memberAddressUpdatePost.status = defaults.isCheck() ? "1" : "2";
                memberAddressUpdatePost.execute(this);
            } else {
                memberAddressCreatePost.name = sName;
                memberAddressCreatePost.phone = sPhone;
                memberAddressCreatePost.area_info = sArea;
                memberAddressCreatePost.address = sAddress;
                memberAddressCreatePost.status = defaults.isCheck() ? "1" : "2";
                memberAddressCreatePost.execute(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_edit_address_default_layout:
                // The flag only changes the view; it is read when saving.
                defaults.setCheck(!defaults.isCheck());
                break;
            case R.id.add_edit_address_setting:
                startVerifyActivity(ProvinceListActivity.class);
                break;
            case R.id.add_edit_address_delete:
                new AffirmDialog(this, "确认要删除改地址吗?") {
                    @Override
                    public void onAffirm() {
                        memberAddressDestroyGet.execute(context);
                    }
                }.show();
                break;
        }
    }



    public class CallBack implements AppCallBack {
        /**
         * The label joins province, city and district names with spaces, for example "P C D", but
         * only the district's area_id is stored.
         */
        void onArea(AreaProvinceListGet.Info province, AreaCityListGet.Info city, AreaAreaListGet.Info area) {
            AddAddressLocationActivity.this.area.setText(province.area_name + " " + city.area_name + " " + area.area_name);
            if (isEdit) {
                memberAddressUpdatePost.area_id = area.area_id;
            } else {
                memberAddressCreatePost.area_id = area.area_id;
            }
        }
    }

    private MemberAddressCreatePost memberAddressCreatePost = new MemberAddressCreatePost(new AsyCallBack<MemberAddressCreatePost.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberAddressCreatePost.Info info) throws Exception {
            // Each of the three notifications sits in its own try, so a screen that is not open,
            // or whose callback has another type, does not block the others or the finish.
            if (info.code == 200) {
                UtilToast.show("收货地址添加成功");
                try{
                    ((ManageAddressActivity.ManagerCallBack)getAppCallBack(ManageAddressActivity.class)).onRefresh();
                }catch (Exception e){}
                try{
                    ((AddressSelectionActivity.AddressSelectionCallBack)getAppCallBack(AddressSelectionActivity.class)).onAddressChange();
                }catch (Exception e){}
                try{
                    ((NormalGoodDetailsActivity.GoodCollCallBack) BaseApplication.INSTANCE.getAppCallBack(NormalGoodDetailsActivity.class)).onRefresh(BaseApplication.BasePreferences.readUid());
                }catch (Exception e){}
                finish();
            } else {
                UtilToast.show(toast);
            }
        }
    });

    private MemberAddressUpdatePost memberAddressUpdatePost = new MemberAddressUpdatePost(new AsyCallBack<MemberAddressUpdatePost.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberAddressUpdatePost.Info info) throws Exception {
            // Sends the request's own fields back to the caller in the order name, phone, area_id,
            // area_info, address, status, lat, lng, then closes the screen.
            try {
                OnEditCallBack.onEdit(memberAddressUpdatePost.name, memberAddressUpdatePost.phone, memberAddressUpdatePost.area_id, memberAddressUpdatePost.area_info, memberAddressUpdatePost.address, memberAddressUpdatePost.status,memberAddressUpdatePost.lat,memberAddressUpdatePost.lng);
            } catch (Exception e) {
            }
            finish();
        }
    });

    private MemberAddressDestroyGet memberAddressDestroyGet = new MemberAddressDestroyGet(new AsyCallBack<MemberAddressDestroyGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberAddressDestroyGet.Info info) throws Exception {
            // Only code 200 notifies the caller and closes the screen; any other code just shows
            // the server message.
            if (info.code == 200) {
                UtilToast.show("删除成功");
                try {
                    OnEditCallBack.onDelete();
                } catch (Exception e) {
                }
                finish();
            } else {
                UtilToast.show(toast);
            }

        }
    });

    public interface OnEditCallBack {
        void onEdit(String name, String phone, String area_id, String area_name, String address, String status,String lan,String lon);

        void onDelete();
    }

    /**
     * The only way into edit mode: it stores the callback statically before starting the activity,
     * with the item carried as a Serializable extra.
     */
    public static void StartEditActivity(Context context, ManageAddressAdapter.AreaItem item, OnEditCallBack callBack) {
        OnEditCallBack = callBack;
        context.startActivity(new Intent(context, AddAddressLocationActivity.class).putExtra("isEdit", true).putExtra("ManageAddressAdapter.AreaItem", item));
    }

    /**
     * Delivered on the main thread; arg0 goes to lan and arg1 to lon, and a later event overwrites
     * an earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventState eventState) {
            lan=eventState.arg0;
            lon=eventState.arg1;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The callback is kept across a configuration-change recreation, so the new instance can
        // still report back; a real finish drops it, so the static field does not hold the caller.
        if (!isChangingConfigurations()) OnEditCallBack=null;
    }
}

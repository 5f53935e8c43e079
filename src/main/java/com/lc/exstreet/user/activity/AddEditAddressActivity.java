/*
 * Adds or edits one delivery address. In edit mode the form is filled from an intent item. The
 * title bar's save button validates the form and copies it into either the create or the update
 * request, and a successful result closes the screen. The area text and area id come back from the
 * area picker through the inner CallBack. Map coordinates come back as an EventBus event after the
 * location permission flow opens MapActivity. Edit mode should be started through
 * StartEditActivity, which stores the static callback that the update and delete results report
 * to.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.conn.AreaAreaListGet;
import com.lc.exstreet.user.conn.AreaCityListGet;
import com.lc.exstreet.user.conn.AreaProvinceListGet;
import com.lc.exstreet.user.conn.MemberAddressCreatePost;
import com.lc.exstreet.user.conn.MemberAddressDestroyGet;
import com.lc.exstreet.user.conn.MemberAddressUpdatePost;
import com.lc.exstreet.user.dialog.AffirmDialog;
import com.lc.exstreet.user.entity.EventMap;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddEditAddressActivity extends BaseActivity implements View.OnClickListener {

    //添加地址
    private MemberAddressCreatePost memberAddressCreatePost = new MemberAddressCreatePost(new AsyCallBack<MemberAddressCreatePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberAddressCreatePost.Info info) throws Exception {
            if (info.code == 200) {
                UtilToast.show("收货地址添加成功");
                try {
                    ((ManageAddressActivity.ManagerCallBack) getAppCallBack(ManageAddressActivity.class)).onRefresh();
                } catch (Exception e) {
                }
                try {
                    ((AddressSelectionActivity.AddressSelectionCallBack) getAppCallBack(AddressSelectionActivity.class)).onAddressChange();
                } catch (Exception e) {
                }
                finish();
            } else {
                UtilToast.show(toast);
            }
        }
    });

    //编辑收货地址
    private MemberAddressUpdatePost memberAddressUpdatePost = new MemberAddressUpdatePost(new AsyCallBack<MemberAddressUpdatePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberAddressUpdatePost.Info info) throws Exception {
            try {
                OnEditCallBack.onEdit(
                        memberAddressUpdatePost.name,
                        memberAddressUpdatePost.phone,
                        memberAddressUpdatePost.area_id,
                        memberAddressUpdatePost.area_info,
                        memberAddressUpdatePost.address,
                        memberAddressUpdatePost.status,
                        memberAddressUpdatePost.lat,
                        memberAddressUpdatePost.lng
                );
            } catch (Exception e) {
            }
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    //删除地址
    private MemberAddressDestroyGet memberAddressDestroyGet = new MemberAddressDestroyGet(new AsyCallBack<MemberAddressDestroyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberAddressDestroyGet.Info info) throws Exception {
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

    @BoundView(R.id.add_edit_address_address)
    private EditText address;
    @BoundView(R.id.add_edit_address_name)
    private EditText name;
    @BoundView(R.id.add_edit_address_phone)
    private EditText phone;
    @BoundView(R.id.add_edit_address_area)
    private TextView area;
    @BoundView(R.id.add_edit_address_default)
    private CheckView defaults;
    @BoundView(R.id.add_edit_address_default_layout)
    private CheckView defaultsLayout;
    @BoundView(R.id.add_edit_address_delete)
    private View delete;
    /**
     * Read once from the "isEdit" extra. It decides which request receives the form values and the
     * area id.
     */
    private boolean isEdit;
    /**
     * Static so that StartEditActivity can set it before the activity exists; onDestroy clears it.
     */
    private static OnEditCallBack OnEditCallBack;
    /**
     * Latitude and longitude, kept as strings; both must be non-empty to save. Edit mode seeds
     * them from the item, and onEvent replaces them with a map pick.
     */
    private String lan, lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without this registration onEvent would never
        // receive map picks.
        EventBus.getDefault().register(this);
        setContentViewAsy(R.layout.activity_add_edit_address);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setEditText(name);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        setTitleName(isEdit ? "修改地址" : "添加新地址");
        setRightName("保存");
        // INVISIBLE hides the delete button in add mode but keeps its layout space.
        delete.setVisibility(!isEdit ? View.INVISIBLE : View.VISIBLE);

        //编辑地址时填充数据
        if (isEdit) {
            // The item must be present in edit mode; it is read without a null check.
            ManageAddressAdapter.AreaItem item = (ManageAddressAdapter.AreaItem) getIntent().getSerializableExtra("ManageAddressAdapter.AreaItem");
            name.setText(item.name);
            phone.setText(item.phone);
            area.setText(item.area_info);
            address.setText(item.address);
            // Status "1" marks the default address; any other value leaves the box unchecked.
            defaults.setCheck(item.status.equals("1"));
            // The chained assignment gives the update request and the delete request the same
            // address id.
            memberAddressUpdatePost.id =
                    memberAddressDestroyGet.id = item.id;
            // Seeded so that an unchanged area still sends its id; CallBack.onArea overwrites it
            // when a new area is picked.
            memberAddressUpdatePost.area_id = item.area_id;
            lan=item.lat;
            lon=item.lng;
        }

        // Registers the handler that AreaListActivity looks up by this class to deliver the picked
        // area.
        setAppCallBack(new CallBack());
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: name, phone present,
     * mobile format, area, detail address, then map coordinates. In add mode the coordinates come
     * only from onEvent, so a map pick is required before saving.
     */
    @Override
    public void onRightClick(View v) {
        String name = this.name.getText().toString().trim();
        String phone = this.phone.getText().toString().trim();
        String area = this.area.getText().toString().trim();
        String address = this.address.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UtilToast.show("请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            UtilToast.show("请输入联系号码");
            return;
        }
        if (!UtilMatches.checkMobile(phone)) {
            UtilToast.show("手机号验证失败");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            UtilToast.show("请选择区域");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            UtilToast.show("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(lan) || TextUtils.isEmpty(lon)) {
            UtilToast.show("请确认地图位置");
            return;
        }
        // area_id is not copied here; onAsyLayoutInit or CallBack.onArea has already set it on the
        // matching request.
        if (isEdit) {
            memberAddressUpdatePost.name = name;
            memberAddressUpdatePost.phone = phone;
            memberAddressUpdatePost.area_info = area;
            memberAddressUpdatePost.address = address;
            memberAddressUpdatePost.lat = lan;
            memberAddressUpdatePost.lng = lon;
            // The default flag is sent as "1" when checked and "2" otherwise.
            memberAddressUpdatePost.status = defaults.isCheck() ? "1" : "2";
            memberAddressUpdatePost.execute(this);
        } else {
            memberAddressCreatePost.name = name;
            memberAddressCreatePost.phone = phone;
            memberAddressCreatePost.area_info = area;
            memberAddressCreatePost.address = address;
            memberAddressCreatePost.lat = lan;
            memberAddressCreatePost.lng = lon;
            memberAddressCreatePost.status = defaults.isCheck() ? "1" : "2";
            memberAddressCreatePost.execute(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so PermissionGen can call the method annotated with the
        // matching request code, 102.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Runs once location permission is granted. It opens the map picker if a location source is
     * on, and otherwise sends the user to the system location settings.
     */
    @PermissionSuccess(requestCode = 102)
    public void requestPhotoSuccess() {
        if (isLocationEnabled()) {
            startActivity(new Intent(this, MapActivity.class));
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }

    }

    @PermissionFail(requestCode = 102)
    public void requestPhotoFail() {
        UtilToast.show("请您主动打开位置信息");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_edit_address_default_layout:
                // Tapping the row toggles the check view.
                defaults.setCheck(!defaults.isCheck());
                break;
            case R.id.add_edit_address_delete:
                new AffirmDialog(this, "确认要删除该地址吗?") {
                    @Override
                    public void onAffirm() {
                        // Runs only after the user confirms in the dialog.
                        memberAddressDestroyGet.execute(context);
                    }
                }.show();
                break;
            case R.id.add_edit_address_setting:
                // Request code 102 ties this request to requestPhotoSuccess and requestPhotoFail.
                PermissionGen.with(this)
                        .addRequestCode(102)
                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request();
                break;
        }
    }

    /**
     * AreaListActivity looks this up once a province, city and district have been chosen.
     */
    public class CallBack implements AppCallBack {

        void onArea(AreaProvinceListGet.Info provinceInfo, AreaCityListGet.Info cityInfo, AreaAreaListGet.Info areaInfo) {
            // Joins the three names with single spaces, e.g. province A, city B and district C
            // become "A B C". Only the district's id is kept for the request.
            area.setText(provinceInfo.area_name + " " + cityInfo.area_name + " " + areaInfo.area_name);
            if (isEdit) {
                memberAddressUpdatePost.area_id = areaInfo.area_id;
            } else {
                memberAddressCreatePost.area_id = areaInfo.area_id;
            }
        }

    }

    /**
     * Receives the map pick on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMap map) {
        PoiItem item = map.poiItems;
        LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        // The names and snippet are joined here with no separator, unlike the spaced text from
        // onArea. area_id is left unchanged.
        area.setText(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
        // Coordinates become strings by concatenation, e.g. 31.23 becomes "31.23".
        lan=latLng.latitude+"";
        lon=latLng.longitude+"";

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The static callback survives a rotation, so the recreated activity still reports to the
        // caller; it is cleared only on a real exit.
        if (!isChangingConfigurations()) OnEditCallBack = null;
    }

    public interface OnEditCallBack {
        void onEdit(String name, String phone, String area_id, String area_info, String address,String status,String lat,String lng);

        void onDelete();
    }

    /**
     * Stores the callback statically, then starts the activity in edit mode with the item as a
     * serializable extra.
     */
    public static void StartEditActivity(Context context, ManageAddressAdapter.AreaItem areaItem, OnEditCallBack callBack) {
        OnEditCallBack = callBack;
        context.startActivity(new Intent(context, AddEditAddressActivity.class)
                .putExtra("isEdit", true)
                .putExtra("ManageAddressAdapter.AreaItem", areaItem));
    }


    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public boolean isLocationEnabled() {
        // From KitKat on, any LOCATION_MODE other than OFF counts as enabled, and a missing
        // setting counts as disabled. Earlier versions treat a non-empty allowed-providers string
        // as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            String locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}

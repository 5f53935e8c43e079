/*
 * Exercises the delivery address screens against prepared replies. manageAddresses signs in user 1
 * and opens the list holding two addresses, from which the tests set a default, delete, edit or
 * add. fillAndSave walks the province, city and area lists in order, each one opened by the pick
 * made on the one before. Screens the app launches are picked up with started, and the tests check
 * both the text shown and the fields each save sends. The stub.poi property that supplies map
 * places is cleared after each test.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.lc.exstreet.user.activity.AddAddressLocationActivity;
import com.lc.exstreet.user.activity.AddEditAddressActivity;
import com.lc.exstreet.user.activity.AddressSelectionActivity;
import com.lc.exstreet.user.activity.AreaListActivity;
import com.lc.exstreet.user.activity.CityListActivity;
import com.lc.exstreet.user.activity.ManageAddressActivity;
import com.lc.exstreet.user.activity.MapActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.OpenChooseAddress;
import com.lc.exstreet.user.activity.OrderDetailAty;
import com.lc.exstreet.user.activity.ProvinceListActivity;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Delivery addresses: the list with default and delete, adding on the map, editing, choosing for an order, the region picker and the shop place. */
public class OrdersAddressTest extends OrdersTestBase {

    /**
     * The default address (status 1), with no area id and no coordinates.
     */
    private static final String HOME = "{\"id\":\"1\",\"name\":\"张三\",\"phone\":\"139\",\"area_info\":\"北京 朝阳区\",\"address\":\"建国路1号\",\"status\":\"1\"}";
    /**
     * A non-default address that carries an area_id and coordinates, which an edit must send back
     * unchanged.
     */
    private static final String WORK = "{\"id\":\"2\",\"name\":\"李四\",\"phone\":\"13700000000\",\"area_id\":\"110108\",\"area_info\":\"北京 海淀区\",\"address\":\"中关村2号\","
            + "\"status\":\"0\",\"lat\":\"39.98\",\"lng\":\"116.3\"}";

    @After
    public void clearPlaces() {
        System.clearProperty("stub.poi");
    }

    /** The row of the list that shows the text. */
    private static View row(View list, String text) {
        // Looks only at the list's direct children, which are its rows. If none matches, it throws
        // an assertion error naming the text, so the test fails with a clear message.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (texts(((ViewGroup) list).getChildAt(i)).contains(text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The address list with both addresses, started by the intent given or (when null) by the last one the app started. */
    private View manageAddresses(Intent intent) throws Exception {
        // The list needs a user id. With one set, the index request is answered with both
        // addresses.
        BaseApplication.BasePreferences.saveUid("1");
        answer(API + "member_address/index", page(HOME, WORK));
        // A null intent means the app has already started the screen, so it is taken from the
        // started queue; otherwise the screen is built directly from the given intent.
        View manage = window(intent == null ? started(ManageAddressActivity.class) : Robolectric.buildActivity(ManageAddressActivity.class, intent).setup().get());
        // Each row shows the name and phone joined by a space, so the WORK row's text shows that
        // the list has loaded.
        waitFor(() -> texts(manage).contains("李四 13700000000"));
        return manage;
    }

    @Test
    public void setsTheDefaultAndDeletesFromTheList() throws Exception {
        answer(API + "index/index_new", "{\"code\":200}");
        answer(API + "member/my_list", "{\"code\":200,\"data\":{\"nickname\":\"小明\",\"obligation\":\"0\",\"receiving\":\"0\",\"evaluate\":\"0\",\"exchange\":\"0\",\"level\":\"\",\"is_vip\":\"0\"}}");
        answer(API + "member_address/set_default", "{\"code\":200}");
        answer(API + "member_address/destroy", "{\"code\":200}");
        BaseApplication.BasePreferences.saveUid("1");
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The 我的 tab opens only because a uid was saved, and its member reply supplies the
        // nickname the test waits for.
        navigation.findViewById(R.id.navigation_my).performClick();
        waitFor(() -> texts(window(navigation)).contains("小明"));
        click(window(navigation), "收货地址");
        View manage = manageAddresses(null);
        assertTrue(texts(manage).contains("北京 海淀区 中关村2号"));

        // Looking up the row makes sure the default button pressed is the one in WORK's row, so id
        // 2 is sent.
        click(row(manage.findViewById(R.id.manage_address_recycler_view), "李四 13700000000"), "默认地址");
        waitFor(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("member_address/set_default", "id=2"));

        // The first 删除 found is in HOME's row, so the confirmed delete sends id 1.
        click(manage, "删除");
        // The list is answered with WORK alone before the delete is confirmed, so the reload after
        // the delete no longer shows 张三.
        answer(API + "member_address/index", page(WORK));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> !texts(manage).contains("张三 139"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("member_address/destroy", "id=1"));
    }

    @Test
    public void addsAnAddressPlacedOnTheMap() throws Exception {
        answer(API + "member_address/create", "{\"code\":200}");
        click(manageAddresses(new Intent()), "添加地址");
        AddEditAddressActivity add = started(AddEditAddressActivity.class);
        settle();
        type(add, R.id.add_edit_address_name, "王五");
        // A 7-digit phone fails the phone check. The 11-digit phone passes it, and the save then
        // stops at the missing region.
        type(add, R.id.add_edit_address_phone, "1390000");
        type(add, R.id.add_edit_address_address, "3号楼501");
        click(window(add), "保存");
        assertEquals("手机号验证失败", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_edit_address_phone, "13600000000");
        click(window(add), "保存");
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());

        // Location permissions, high-accuracy location mode and a saved city are set before the
        // region button is clicked, so the map screen can open and list places.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(add.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        BaseApplication.BasePreferences.saveLocCity("北京市");
        // One place, given as name, street, latitude, longitude, then province, city and district.
        System.setProperty("stub.poi", "望京SOHO,望京街10号,39.99,116.48,北京市,北京市,朝阳区");
        click(window(add), "选择所在地区");
        MapActivity map = started(MapActivity.class);
        waitFor(() -> texts(window(map)).contains("望京SOHO"));
        click(window(map), "望京SOHO");
        // Picking a place closes the map and fills the form with the province, city, district and
        // street run together.
        assertTrue(map.isFinishing());
        settle();
        assertTrue(texts(window(add)).contains("北京市北京市朝阳区望京街10号"));
        click(window(add), "保存");
        waitFor(add::isFinishing);
        assertEquals("收货地址添加成功", ShadowToast.getTextOfLatestToast());
        // A new address saved without the default switch sends status=2, along with the picked
        // coordinates and the saved user id 1.
        assertTrue(sent("member_address/create", "name=%E7%8E%8B%E4%BA%94", "phone=13600000000", "lat=39.99", "lng=116.48", "status=2", "user_id=1"));
    }

    @Test
    public void editsAnAddress() throws Exception {
        answer(API + "member_address/update", "{\"code\":200}");
        View manage = manageAddresses(new Intent());
        // Edit is pressed in WORK's row, so the form opens with WORK's region.
        click(row(manage.findViewById(R.id.manage_address_recycler_view), "李四 13700000000"), "编辑");
        AddEditAddressActivity edit = started(AddEditAddressActivity.class);
        settle();
        assertTrue(texts(window(edit)).contains("北京 海淀区"));
        type(edit, R.id.add_edit_address_name, "李小四");
        // Pressing the default row once turns WORK's status 0 into 1 in the update.
        edit.findViewById(R.id.add_edit_address_default_layout).performClick();
        click(window(edit), "保存");
        waitFor(edit::isFinishing);
        // The area id and latitude come from WORK unchanged, because only the name and the default
        // flag were edited.
        assertTrue(sent("member_address/update", "id=2", "name=%E6%9D%8E%E5%B0%8F%E5%9B%9B", "area_id=110108", "status=1", "lat=39.98"));
        settle();
        // The list shows the new name once the edit screen has finished.
        assertTrue(texts(manage).contains("李小四 13700000000"));
    }

    @Test
    public void choosesTheAddressOfAnOrderAndOffersToAddOneWhenThereIsNone() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // The confirm reply carries an address with id 0. The screen treats this as no address and
        // offers to add one.
        answer(API + "member_order/order_affirm", "{\"code\":200,\"message\":\"ok\",\"discount\":\"1\",\"address\":{\"id\":0},\"data\":[{\"shop_id\":\"3\","
                + "\"title\":\"鲜果小铺\",\"shop_freight_type\":\"one\",\"shop_freight\":\"0\",\"list\":[{\"id\":\"41\",\"title\":\"有机苹果\",\"price\":29.9,\"number\":1}]}]}");
        answer(API + "member_address/index", page(HOME, WORK));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAty.class).putExtra("cart_id", "11").putExtra("goods_id", "41").putExtra("shop_id", "");
        View confirm = window(Robolectric.buildActivity(OrderDetailAty.class, intent).setup().get());
        waitFor(() -> texts(confirm).contains("去添加收货地址"));
        click(confirm, "去添加收货地址");
        AddressSelectionActivity selection = started(AddressSelectionActivity.class);
        waitFor(() -> texts(window(selection)).contains("李四 13700000000"));
        click(window(selection), "李四 13700000000");
        assertTrue(selection.isFinishing());
        // The chosen address replaces the prompt with its name, phone and full address.
        assertTrue(texts(confirm).containsAll(Arrays.asList("李四 13700000000", "北京 海淀区 中关村2号")));

        // An empty page is answered before the selection screen is reopened, so its list is empty.
        answer(API + "member_address/index", page());
        click(confirm, "李四 13700000000");
        AddressSelectionActivity empty = started(AddressSelectionActivity.class);
        waitFor(() -> texts(window(empty)).contains("暂无收货地址"));
        // An empty list also opens a dialog that offers to add an address, and 去添加 there opens the
        // add form.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("您还没有收货地址，是否去添加？"));
        click(dialog, "去添加");
        started(AddEditAddressActivity.class);
    }

    /** Fills the address form of the screen, picking 北京 北京市 朝阳区 through the region lists, and saves it. */
    private void fillAndSave(AddAddressLocationActivity add) throws Exception {
        // Each region list request is answered with a single entry, so each step has exactly one
        // item to pick.
        BaseApplication.BasePreferences.saveUid("1");
        answer(API + "area/province_list", "{\"code\":200,\"data\":[{\"area_id\":\"11\",\"area_name\":\"北京\"}]}");
        answer(API + "area/city_list", "{\"code\":200,\"data\":[{\"area_id\":\"1101\",\"area_name\":\"北京市\"}]}");
        answer(API + "area/area_list", "{\"code\":200,\"data\":[{\"area_id\":\"110105\",\"area_name\":\"朝阳区\"}]}");
        settle();
        type(add, R.id.add_edit_address_name, "王五");
        type(add, R.id.add_edit_address_phone, "13600000000");
        type(add, R.id.add_edit_address_address, "3号楼501");
        click(window(add), "选择所在地区");
        String[] names = {"北京", "北京市", "朝阳区"};
        Class<?>[] steps = {ProvinceListActivity.class, CityListActivity.class, AreaListActivity.class};
        // Each pick opens the next list, so the province, city and area screens are taken from the
        // started queue in that order.
        for (int i = 0; i < 3; i++) {
            // steps holds Class<?>, so each entry is cast unchecked to an activity class for
            // started.
            View list = window(started((Class<? extends Activity>) steps[i]));
            String name = names[i];
            waitFor(() -> texts(list).contains(name));
            click(list, name);
        }
        // The city list is asked for with the province id, and the area list with the city id.
        assertTrue(sent("area/city_list", "area_id=11") && sent("area/area_list", "area_id=1101"));
        // The three chosen names are joined with spaces for display.
        assertTrue(texts(window(add)).contains("北京 北京市 朝阳区"));
        click(window(add), "保存");
        waitFor(add::isFinishing);
    }

    @Test
    public void addsAnAddressThroughTheRegionPicker() throws Exception {
        answer(API + "member_address/create", "{\"code\":200}");
        fillAndSave(Robolectric.buildActivity(AddAddressLocationActivity.class).setup().get());
        // The saved area_id is the district's id, and area_info is the three names joined by
        // spaces, sent form-encoded with + for each space.
        assertTrue(sent("member_address/create", "area_id=110105", "area_info=%E5%8C%97%E4%BA%AC+%E5%8C%97%E4%BA%AC%E5%B8%82+%E6%9C%9D%E9%98%B3%E5%8C%BA"));
    }

    @Test
    public void anAddressOpenedForEditingIsUpdatedNotAddedAgain() throws Exception {
        answer(API + "member_address/update", "{\"code\":200}");
        // Only the id is set on the item, and that is enough for the form to update address 2
        // instead of adding one.
        ManageAddressAdapter.AreaItem work = new ManageAddressAdapter.AreaItem();
        work.id = "2";
        // A one-element array lets the anonymous callback record what it receives.
        String[] edited = new String[1];
        // Started from a plain activity; the form this call launches is taken from the started
        // queue below.
        AddAddressLocationActivity.StartEditActivity(Robolectric.buildActivity(Activity.class).setup().get(), work, new AddAddressLocationActivity.OnEditCallBack() {
            public void onEdit(String name, String phone, String area_id, String area_name, String address, String status, String lan, String lon) {
                edited[0] = name + " " + area_id;
            }

            public void onDelete() {
            }
        });
        fillAndSave(started(AddAddressLocationActivity.class));
        assertTrue(sent("member_address/update", "id=2", "area_id=110105"));
        // The callback receives the edited name and the new district id.
        assertEquals("王五 110105", edited[0]);
    }

    @Test
    public void picksTheShopPlace() throws Exception {
        BaseApplication.BasePreferences.saveLocCity("北京市");
        // Two places separated by a semicolon, each given as name, street, latitude and longitude.
        System.setProperty("stub.poi", "国贸大厦,建国门外大街1号,39.91,116.46;望京SOHO,望京街10号,39.99,116.48");
        OpenChooseAddress choose = Robolectric.buildActivity(OpenChooseAddress.class).setup().get();
        waitFor(() -> texts(window(choose)).contains("望京SOHO"));
        // A search for 望京 must still leave 望京SOHO available to pick.
        type(choose, R.id.et, "望京");
        click(window(choose), "搜索");
        settle();
        click(window(choose), "望京SOHO");
        assertTrue(choose.isFinishing());
        // The chosen place's street, latitude and longitude are stored in preferences once it is
        // picked.
        assertEquals("望京街10号", BaseApplication.BasePreferences.getchooseName());
        assertEquals("39.99", BaseApplication.BasePreferences.getchooseLat());
        assertEquals("116.48", BaseApplication.BasePreferences.getchooseLng());
    }
}

/*
 * Sets up app-wide statics and stored settings. On start, onCreate puts the application in
 * INSTANCE, then creates the WeChat IWXAPI in mWxApi and registers it, so both exist only after
 * onCreate has run. BasePreferences keeps every value in one private SharedPreferences file named
 * "BasePreferences", which it opens through INSTANCE. Each typed accessor passes its key to a
 * small string or boolean read/save helper. The search history is a Gson JSON array under a single
 * key. Every save goes through apply, so later reads in the same process see the new value at
 * once.
 */
package com.lc.exstreet.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zcx.helper.app.AppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: a static handle for the screens, the WeChat api used for pay and sign-in,
 * and the stored user settings in BasePreferences.
 */
public class BaseApplication extends AppApplication {

    /**
     * The app id that WXEntryActivity sends with the sign-in code.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Assigned in onCreate; every BasePreferences call goes through it, so a call made before the
     * application is created throws a NullPointerException.
     */
    public static BaseApplication INSTANCE;

    /**
     * Shared by the pay and sign-in screens; null until onCreate has run.
     */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        // Runs first so the AppApplication setup is done before the statics are filled.
        super.onCreate();
        INSTANCE = this;
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // Registered with the same id the api was created with, after creation, since registration
        // needs the api object.
        mWxApi.registerApp(WX_APP_ID);
    }

    /**
     * Values kept between runs. Each read returns what the matching save stored; strings read ""
     * until saved, except getToken, which reads null.
     */
    public static class BasePreferences {

        /**
         * These strings are the names stored in the file; renaming one leaves the values saved
         * under the old name unread, and readers fall back to their defaults.
         */
        private static final String UID = "uid";
        private static final String USERNAME = "username";
        private static final String AVATAR = "avatar";
        private static final String PHONE = "phone";
        private static final String NAME = "name";
        private static final String TYPE = "type";
        private static final String AREA_INFO = "area_info";
        /**
         * saveAddress (the located city) and saveaddress (the address of an order paid by
         * WeChat) share this key; getaddress and readCity read it.
         */
        private static final String ADDRESS = "address";
        private static final String ADDRESS1 = "address1";
        private static final String PAY_TYPE = "pay_type";
        private static final String PRICE = "price";
        private static final String LAT = "lat";
        private static final String LNG = "lng";
        private static final String LOC_CITY = "loc_city";
        private static final String LOC_AREA = "loc_area";
        private static final String GOODS_ID = "goods_id";
        private static final String SHOP_ID = "shop_id";
        private static final String TOKEN = "token";
        private static final String MONEY_UNIT = "money_unit";
        private static final String SHOP_STATE = "shop_state";
        private static final String SHOP_HTML = "shop_html";
        private static final String CHOOSE_NAME = "choose_name";
        private static final String CHOOSE_LAT = "choose_lat";
        private static final String CHOOSE_LNG = "choose_lng";
        private static final String ALI_RZ = "ali_rz";
        private static final String ALI_RZ_RESULT = "ali_rz_result";
        private static final String ZW_RZ_RESULT = "zw_rz_result";
        private static final String IS_LOOK = "is_look";
        private static final String IS_LOOK2 = "is_look2";
        private static final String IS_LOOK3 = "is_look3";
        private static final String MESSAGE_WARN = "message_warn";
        private static final String SOUND = "sound";
        private static final String VIBRATE = "vibrate";
        private static final String HISTORY = "history";

        /**
         * Called on every read and save; the platform caches the SharedPreferences object per file
         * name, so repeated calls reuse one instance instead of reloading the file.
         */
        private static SharedPreferences preferences() {
            return INSTANCE.getSharedPreferences("BasePreferences", Context.MODE_PRIVATE);
        }

        private static String read(String key) {
            // A missing key gives "", not null, so callers can compare or test emptiness without a
            // null check.
            return preferences().getString(key, "");
        }

        private static void save(String key, String value) {
            // apply updates the in-memory copy at once and writes to disk in the background; it
            // returns nothing, so a failed disk write is not reported here.
            preferences().edit().putString(key, value).apply();
        }

        private static boolean read(String key, boolean unset) {
            // unset is returned only while the key was never saved: the three IS_LOOK reads pass
            // false and the notification switches pass true.
            return preferences().getBoolean(key, unset);
        }

        private static void save(String key, boolean value) {
            preferences().edit().putBoolean(key, value).apply();
        }

        /**
         * "" while logged out.
         */
        public static String readUid() {
            return read(UID);
        }

        public static void saveUid(String uid) {
            save(UID, uid);
        }

        public static String readUsername() {
            return read(USERNAME);
        }

        public static void saveUsername(String username) {
            save(USERNAME, username);
        }

        public static String readAvatar() {
            return read(AVATAR);
        }

        public static void saveAvatar(String avatar) {
            save(AVATAR, avatar);
        }

        public static String getPhone() {
            return read(PHONE);
        }

        public static void savePhone(String phone) {
            save(PHONE, phone);
        }

        public static String getName() {
            return read(NAME);
        }

        public static void saveName(String name) {
            save(NAME, name);
        }

        public static String readType() {
            return read(TYPE);
        }

        public static void saveType(String type) {
            save(TYPE, type);
        }

        public static String getAreaInfo() {
            return read(AREA_INFO);
        }

        public static void saveAreaInfo(String areaInfo) {
            save(AREA_INFO, areaInfo);
        }

        public static void saveAddress(String city) {
            save(ADDRESS, city);
        }

        public static void saveaddress(String address) {
            save(ADDRESS, address);
        }

        public static String getaddress() {
            return read(ADDRESS);
        }

        public static String readCity() {
            return read(ADDRESS);
        }

        public static String readAddress1() {
            return read(ADDRESS1);
        }

        public static void saveAddress1(String area) {
            save(ADDRESS1, area);
        }

        public static String getpay_type() {
            return read(PAY_TYPE);
        }

        public static void savepay_type(String payType) {
            save(PAY_TYPE, payType);
        }

        public static String getprice() {
            return read(PRICE);
        }

        public static void saveprice(String price) {
            save(PRICE, price);
        }

        /**
         * Coordinates are kept as text and read "" until saved, so a caller must check for ""
         * before parsing a number.
         */
        public static String readLat() {
            return read(LAT);
        }

        public static void saveLat(String lat) {
            save(LAT, lat);
        }

        public static String readLng() {
            return read(LNG);
        }

        public static void saveLng(String lng) {
            save(LNG, lng);
        }

        public static String readLocCity() {
            return read(LOC_CITY);
        }

        public static void saveLocCity(String city) {
            save(LOC_CITY, city);
        }

        public static String readLocArea() {
            return read(LOC_AREA);
        }

        public static void saveLocArea(String area) {
            save(LOC_AREA, area);
        }

        public static String getGoodsId() {
            return read(GOODS_ID);
        }

        public static void saveGoodsId(String id) {
            save(GOODS_ID, id);
        }

        public static String readshopId() {
            return read(SHOP_ID);
        }

        /**
         * null while no token is stored.
         */
        public static String getToken() {
            return preferences().getString(TOKEN, null);
        }

        public static String getMoneyUnit() {
            return read(MONEY_UNIT);
        }

        public static void saveMoneyUnit(String unit) {
            save(MONEY_UNIT, unit);
        }

        public static String getShopState() {
            return read(SHOP_STATE);
        }

        public static void saveShopState(String state) {
            save(SHOP_STATE, state);
        }

        public static void saveShopHtml(String html) {
            save(SHOP_HTML, html);
        }

        public static String getShopHtml() {
            return read(SHOP_HTML);
        }

        public static String getchooseName() {
            return read(CHOOSE_NAME);
        }

        public static void setchooseName(String name) {
            save(CHOOSE_NAME, name);
        }

        public static String getchooseLat() {
            return read(CHOOSE_LAT);
        }

        public static void setchooseLat(String lat) {
            save(CHOOSE_LAT, lat);
        }

        public static String getchooseLng() {
            return read(CHOOSE_LNG);
        }

        public static void setchooseLng(String lng) {
            save(CHOOSE_LNG, lng);
        }

        public static void setAliRZ(String type) {
            save(ALI_RZ, type);
        }

        public static String getAliRZResult() {
            return read(ALI_RZ_RESULT);
        }

        public static void setAliRZReult(String result) {
            save(ALI_RZ_RESULT, result);
        }

        public static String getZWRZResult() {
            return read(ZW_RZ_RESULT);
        }

        public static void setZWRZReult(String result) {
            save(ZW_RZ_RESULT, result);
        }

        public static boolean readIsLook() {
            return read(IS_LOOK, false);
        }

        public static void saveIsLook(boolean look) {
            save(IS_LOOK, look);
        }

        public static boolean readIsLook2() {
            return read(IS_LOOK2, false);
        }

        public static void saveIsLook2(boolean look) {
            save(IS_LOOK2, look);
        }

        public static boolean readIsLook3() {
            return read(IS_LOOK3, false);
        }

        public static void saveIsLook3(boolean look) {
            save(IS_LOOK3, look);
        }

        /**
         * On until turned off.
         */
        public static boolean readMessageWarn() {
            return read(MESSAGE_WARN, true);
        }

        public static void saveMessageWarn(boolean warn) {
            save(MESSAGE_WARN, warn);
        }

        public static boolean readSound() {
            return read(SOUND, true);
        }

        public static void saveSound(boolean sound) {
            save(SOUND, sound);
        }

        public static boolean readVibrate() {
            return read(VIBRATE, true);
        }

        public static void saveVibrate(boolean vibrate) {
            save(VIBRATE, vibrate);
        }

        /**
         * Search words, newest first.
         */
        public static List<String> getHistory() {
            // The "[]" default makes an unset history parse to an empty list; Gson returns null
            // for empty text, which the next line turns into an empty list.
            List<String> list = new Gson().fromJson(preferences().getString(HISTORY, "[]"), new TypeToken<List<String>>() {
            }.getType());
            return list == null ? new ArrayList<String>() : list;
        }

        /**
         * Puts the word first (moving it if already there) and keeps at most max words.
         */
        public static void putHistory(String word, int max) {
            // Works on a fresh copy from getHistory and writes the whole list back at the end.
            List<String> list = getHistory();
            // remove(Object) matches with String.equals, so a repeated word is moved to the front
            // rather than stored twice, and the list never holds duplicates.
            list.remove(word);
            list.add(0, word);
            // Trims from the tail, dropping the oldest words. Example: ["a","b","c"] with
            // putHistory("c", 2) becomes ["c","a","b"] and then ["c","a"]; with max 0 the saved
            // list is empty.
            while (list.size() > max) {
                list.remove(list.size() - 1);
            }
            preferences().edit().putString(HISTORY, new Gson().toJson(list)).apply();
        }

        public static void clearHistory() {
            // Removing the key, rather than saving an empty list, makes getHistory fall back to
            // the "[]" default.
            preferences().edit().remove(HISTORY).apply();
        }
    }
}

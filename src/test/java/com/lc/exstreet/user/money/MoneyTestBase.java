package com.lc.exstreet.user.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.ServerTestBase;
import com.lc.exstreet.user.activity.NavigationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers of the money tests: a logged-in user with a balance, started screens, the pay-password keypad. */
abstract class MoneyTestBase extends ServerTestBase {

    static final String API = "index.php/interfaces/";

    /** User 1 is logged in; the server tells a balance of 88.50 and whether a pay password is set, and takes the password typed. */
    void loggedIn(String payPass) throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        answer(API + "member/payment_code", "{\"code\":200,\"message\":\"\"}");
        answer(API + "member/my_balance", "{\"code\":200,\"data\":{\"balance\":\"88.50\",\"actual_amount\":\"88.50\",\"brokerge\":\"12.00\","
                + "\"dividend_price\":\"3.00\",\"coupon_total\":\"2\",\"red_total\":\"1\",\"integral\":\"150\",\"pay_pass\":\"" + payPass + "\"}}");
    }

    /** The launcher with the "我的" tab shown, once it tells the balance. */
    NavigationActivity myTab() throws Exception {
        answer(API + "member/my_list", "{\"code\":200,\"data\":{\"nickname\":\"小明\",\"balance\":\"88.50\",\"coupon\":\"2\",\"red\":\"1\"}}");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(R.id.navigation_my).performClick();
        waitFor(() -> texts(window(nav)).contains("￥88.50"));
        return nav;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the screen starts another activity. */
    void waitStarted() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Builds the activity that was started last, which must be of this type. */
    static <T extends Activity> T start(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The window of the dialog shown last that still shows, or null. */
    static View dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Taps the digits on the keypad of the dialog that shows (a grid of keys 1-9, then 0 at position 10, or key texts). */
    static void typePin(String digits) {
        GridView keys = find(dialog(), GridView.class);
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            if (keys != null) {
                keys.performItemClick(null, position, position);
            } else {
                click(dialog(), String.valueOf(c));
            }
        }
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Shared base for the app's screens. On creation it sets a VM policy and asks for a translucent
 * status bar; on API 23 and up it also gives the window a white background, a transparent status
 * bar and the light-bar flag. Title helpers fill the shared title-bar views by id and do nothing
 * when a layout lacks them. Click handlers named in layouts either route back presses or wait for
 * subclasses to override them. Subclasses can register an EditText and a PopupWindow through the
 * setters, so that onBackPressed closes that keyboard and dismisses a showing popup before the
 * superclass back handling runs.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.util.UtilKeyBoard;

public class BaseActivity extends AppV4Activity {
    /**
     * Bit that setLightStatusBarIcon sets or clears in the decor view's system UI flags on
     * releases below API 23, used there in place of the light status bar flag.
     */
    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;
    /**
     * Optional field registered by a subclass; when it is non-null, onBackPressed closes its soft
     * keyboard.
     */
    public EditText editText;
    /**
     * Optional popup registered by a subclass; onBackPressed dismisses it only if it is currently
     * showing.
     */
    public PopupWindow popupWindow;


    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //指定给定对象的VM策略。
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        //设置VM使用的策略。
        StrictMode.setVmPolicy(builder.build());
        //在 build() 之后调用，已设置的策略中不包含此检测。
        builder.detectFileUriExposure();
        // Both branches keep system window insets as padding and request a translucent status bar;
        // only API 23 and up can also make the bar transparent and ask for the light-bar icon
        // mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setFitsSystemWindows(true);
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置窗口背景
            getWindow().setBackgroundDrawableResource(R.color.white);
            // 浅色状态栏模式
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().getDecorView().setFitsSystemWindows(true);
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏的字体图标颜色
     */
    public void setLightStatusBarIcon(boolean isLight) {
        Window window = getWindow();
        // Has the window draw the system bar backgrounds itself, which status bar colouring and
        // icon modes depend on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Reads the current flags and changes only one bit, so flags set in onCreate, such as the
        // fullscreen layout flag, survive; e.g. with isLight false on API 23,
        // LAYOUT_FULLSCREEN|LIGHT_STATUS_BAR becomes LAYOUT_FULLSCREEN alone.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLight) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //StatusBar Light Mode.
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            // Below API 23 the custom tint bit is toggled instead, in the same way.
            if (isLight) {
                systemUiVisibility |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                systemUiVisibility &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Each title-bar helper looks up its view by id and swallows any exception, so a layout
     * without that view is a silent no-op.
     */
    public void setTitleName(String text) {
        try {
            ((TextView) findViewById(R.id.title_name)).setText(text);
        } catch (Exception e) {

        }
    }

    /**
     * A null text leaves the view as it was; any non-null text, even an empty one, is set and
     * makes the view visible.
     */
    public void setRightName(String text) {
        try {
            TextView tv = (TextView) findViewById(R.id.title_right_name);
            if (text != null) {
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the given drawable in the right title image and makes it visible; setRight1Image below
     * does the same for the second right image.
     */
    public void setRightImage(int resouceId) {
        try {
            ImageView iv = (ImageView) findViewById(R.id.title_right_image);
            iv.setImageResource(resouceId);
            iv.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    public void setRight1Image(int resouceId) {
        try {
            ImageView iv = (ImageView) findViewById(R.id.title_right_image1);
            iv.setImageResource(resouceId);
            iv.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    public void setKeyword(String text) {
        try {
            ((EditText) findViewById(R.id.title_keyword)).setText(text);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the trimmed search text, or an empty string when the layout has no keyword field.
     */
    public String getKeyword() {
        try {
            return ((EditText) findViewById(R.id.title_keyword)).getText().toString().trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Layout click handler that goes through the overridden onBackPressed, so the same cleanup
     * runs; the right-side handlers below do nothing unless a subclass overrides them.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    public void onRightClick(View view) {

    }

    public void onRightItemClick(View view) {

    }

    public void onRight1ItemClick(View view) {

    }

    public void onRightMoreClick(View view) {

    }

    /**
     * Clears input state before leaving: the keyword field's keyboard is closed and its text
     * cleared, the soft keyboard on this window is hidden, the registered EditText's keyboard is
     * closed and a showing registered popup is dismissed. Only then does the superclass back
     * handling run. Missing views are tolerated, and any exception from the superclass call is
     * swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            UtilKeyBoard.closeKeybord((EditText) findViewById(R.id.title_keyword));
        } catch (Exception e) {

        }
        try {
            ((EditText) findViewById(R.id.title_keyword)).setText("");
        } catch (Exception e) {

        }
        // Hides any soft keyboard attached to this window's token, whichever field has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        if (getEditText() != null) {
            UtilKeyBoard.closeKeybord(getEditText());
        }
        if (getPopupWindow() != null && getPopupWindow().isShowing()) {
            getPopupWindow().dismiss();
        }

        try {
            super.onBackPressed();
        } catch (Exception e) {

        }
    }
}

/*
 * Abstract base for picture screens. It applies the same translucent status bar setup as the main
 * base activity, but with a different window background colour. When Rom.isOppo() or Rom.isMiui()
 * returns true, it also overwrites the system UI flags with the tint bit and then requests light
 * status bar icons. The title helper matches the main base activity, while the back handler simply
 * finishes.
 */
package com.lc.exstreet.user.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.view.Rom;
import com.zcx.helper.activity.AppV4PictureActivity;

public abstract class BasePictureActivity extends AppV4PictureActivity {
    /**
     * Bit that setLightStatusBarIcon toggles below API 23; on the listed ROMs onCreate also writes
     * it directly.
     */
    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setFitsSystemWindows(true);
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置窗口背景
            getWindow().setBackgroundDrawableResource(R.color.e7);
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

        // setSystemUiVisibility replaces all flags with the tint bit alone, dropping the
        // fullscreen and light flags set above. setLightStatusBarIcon(true) then adds the light
        // flag on API 23 and up, leaving tint|LIGHT_STATUS_BAR, or sets the tint bit again on
        // older releases.
        if (Rom.isOppo() || Rom.isMiui()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
            setLightStatusBarIcon(true);
        }
    }

    /**
     * 设置状态栏的字体图标颜色
     */
    public void setLightStatusBarIcon(boolean isLight) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLight) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //StatusBar Light Mode.
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            if (isLight) {
                systemUiVisibility |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                systemUiVisibility &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public void setTitleName(String text) {
        try {
            ((TextView) findViewById(R.id.title_name)).setText(text);
        } catch (Exception e) {

        }
    }

    /**
     * Back from the title bar finishes directly instead of going through onBackPressed.
     */
    public void onBack(View view) {
        finish();
    }
}

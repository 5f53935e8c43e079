/*
 * Shows and toggles three stored notification switches for new-message alerts, sound and
 * vibration, all kept in BaseApplication.BasePreferences. onAsyLayoutInit paints each row's icon
 * from its stored flag, and onClick flips one flag, swaps that row's icon and shows a toast. Each
 * icon is taken as the child at index 2 of its row's ViewGroup, so the layout must keep an
 * ImageView there.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class NewMessageSettingActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Rows are bound with isClick so that their taps reach onClick below, and the switch id tells
   * onClick which row was tapped.
   */
  @BoundView(isClick = true, value = R.id.messagesetting_message)
  private ViewGroup message;
  @BoundView(isClick = true, value = R.id.messagesetting_sound)
  private ViewGroup sound;
  @BoundView(isClick = true, value = R.id.messagesetting_vibrate)
  private ViewGroup vibrate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAsy(R.layout.activity_new_message_setting);
  }

  @Override
  public void onAsyLayoutInit(Bundle savedInstanceState) {
    setTitleName("新消息设置");

    // getChildAt(2) is the third child of the row; if the layout puts another view type there, the
    // cast throws ClassCastException.
    final ImageView messageIm = (ImageView) message.getChildAt(2);
    final ImageView soundIm = (ImageView) sound.getChildAt(2);
    final ImageView vibrateIm = (ImageView) vibrate.getChildAt(2);

    if(BaseApplication.BasePreferences.readMessageWarn()) {
      messageIm.setImageResource(R.mipmap.message_button_on);
    }else{
      messageIm.setImageResource(R.mipmap.message_button_off);
    }

    if(BaseApplication.BasePreferences.readSound()) {
      soundIm.setImageResource(R.mipmap.message_button_on);
    }else{
      soundIm.setImageResource(R.mipmap.message_button_off);
    }

    if(BaseApplication.BasePreferences.readVibrate()) {
      vibrateIm.setImageResource(R.mipmap.message_button_on);
    }else{
      vibrateIm.setImageResource(R.mipmap.message_button_off);
    }

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.messagesetting_message:
        // The icon is chosen from the value before saving: a stored true shows the off icon, and
        // the save below then stores false. The sound and vibrate cases keep the same read, paint,
        // negate order.
        if(BaseApplication.BasePreferences.readMessageWarn()){
          ((ImageView) message.getChildAt(2)).setImageResource(R.mipmap.message_button_off);
          UtilToast.show("您已关闭新消息提醒");
        }else{
          ((ImageView) message.getChildAt(2)).setImageResource(R.mipmap.message_button_on);
          UtilToast.show("您已打开新消息提醒");
        }
        // Reads the flag again and writes its negation, so the saved state ends up opposite to
        // what the branch above tested and matches the icon just set.
        BaseApplication.BasePreferences.saveMessageWarn(!BaseApplication.BasePreferences.readMessageWarn());
        break;
      case R.id.messagesetting_sound:
        if(BaseApplication.BasePreferences.readSound()){
          ((ImageView) sound.getChildAt(2)).setImageResource(R.mipmap.message_button_off);
          UtilToast.show("您已关闭铃声提醒");
        }else{
          ((ImageView) sound.getChildAt(2)).setImageResource(R.mipmap.message_button_on);
          UtilToast.show("您已打开铃声提醒");
        }
        BaseApplication.BasePreferences.saveSound(!BaseApplication.BasePreferences.readSound());
        break;
      case R.id.messagesetting_vibrate:
        if(BaseApplication.BasePreferences.readVibrate()){
          ((ImageView) vibrate.getChildAt(2)).setImageResource(R.mipmap.message_button_off);
          UtilToast.show("您已关闭震动提醒");
        }else{
          ((ImageView) vibrate.getChildAt(2)).setImageResource(R.mipmap.message_button_on);
          UtilToast.show("您已打开震动提醒");
        }
        BaseApplication.BasePreferences.saveVibrate(!BaseApplication.BasePreferences.readVibrate());
        break;

    }
  }
}

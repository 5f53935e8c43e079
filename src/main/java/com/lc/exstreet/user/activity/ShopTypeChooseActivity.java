/*
 * Lets the user pick a shop type: personal, company or the row bound as video, which goes to the
 * same screen as personal with type "2". At layout init it resets three stored preferences and
 * sends PersonaSetPost with the saved user id. The response sets each type's deposit amount and a
 * flag saying whether the balance exceeds it. A tap opens the next screen with the deposit as a
 * string when its flag is 1, or otherwise shows a toast with the amount.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.bean.PersonaSetList;
import com.lc.exstreet.user.conn.PersonaSetPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class ShopTypeChooseActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.shop_type_choose_tv_bottomtext)
    private TextView bottomtext;
    @BoundView(isClick = true,value = R.id.shop_type_choose_rl_grdp)
    private RelativeLayout grdp;
    @BoundView(isClick = true,value = R.id.shop_type_choose_rl_qydp)
    private RelativeLayout qydp;
    @BoundView(isClick = true, value = R.id.shop_type_choose_rl_video)
    private RelativeLayout shop_type_choose_rl_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_type_choose);
    }


    /**
     * Each flag stays 2 until the response shows a larger balance, so any tap before the reply
     * arrives shows the toast with 0.0.
     */
    int ifCanPersonal = 2;
    int ifCanCompany = 2;//默认2  代表保证金不足    1为可以
    int ifCanVideo =2;
    double moneyPersonal = 0.00;
    double moneyCompany = 0.00;
    double moneyVideo = 0.00;

    /**
     * Runs once per execute; it only raises flags to 1 and never resets them to 2.
     */
    public PersonaSetPost personaSetPost = new PersonaSetPost(new AsyCallBack<PersonaSetList>() {
        @Override
        public void onSuccess(String toast, int type, Object o, PersonaSetList refreshListBeans) throws Exception {
            moneyPersonal = refreshListBeans.getData().getPerson_bzj() ;
            moneyCompany = refreshListBeans.getData().getCompany_bzj();
            moneyVideo = refreshListBeans.getData().getZhibo_bzj();

            // The comparison is strict: with balance 100, a deposit of 100 leaves the flag at 2,
            // while 99.5 sets it to 1.
            if (refreshListBeans.getData().getCompany_bzj()< refreshListBeans.getData().getBalance()) {
                ifCanCompany = 1;
            }

            if (refreshListBeans.getData().getPerson_bzj()< refreshListBeans.getData().getBalance()) {
                ifCanPersonal = 1;
            }

            if (refreshListBeans.getData().getZhibo_bzj()< refreshListBeans.getData().getBalance()){
                ifCanVideo = 1;
            }

        }
    });


    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        setTitleName("开店类型选择");

        SpannableString spanableInfo = new SpannableString(bottomtext.getText().toString());
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#4e4e4e"));
        // Colours the first six characters of the layout's text; the text must be at least six
        // characters long or setSpan throws.
        spanableInfo.setSpan(fcs, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomtext.setText(spanableInfo);

        // The same three values are reset in onResume, so choices left from a child screen are
        // cleared whenever this screen shows again.
        BaseApplication.BasePreferences.setchooseName("");
        BaseApplication.BasePreferences.setAliRZReult("2");
        BaseApplication.BasePreferences.setZWRZReult("2");

        // user_id must be set before execute, since the request reads it from this field.
        personaSetPost.user_id = BaseApplication.BasePreferences.readUid();
        personaSetPost.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.BasePreferences.setchooseName("");
        BaseApplication.BasePreferences.setAliRZReult("2");
        BaseApplication.BasePreferences.setZWRZReult("2");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.shop_type_choose_rl_grdp:
                if(ifCanPersonal == 1) {
                    // String concatenation turns the double into text, so 500 is sent as "500.0".
                    startActivity(new Intent(context, PersonChooseActivity.class).putExtra("type","1").putExtra("money",""+(moneyPersonal)));
                }else  {
                    Toast.makeText(context, "保证金余额不足"+moneyPersonal, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shop_type_choose_rl_qydp:
                if(ifCanCompany == 1){
                    startActivity(new Intent(context,CompanyChooseActivity.class).putExtra("money",""+moneyCompany));
                }else  {
                    Toast.makeText(context, "保证金余额不足"+moneyCompany, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shop_type_choose_rl_video:
                if(ifCanVideo == 1) {
                    // Same screen as the personal row but with type "2" and the video deposit.
                    startActivity(new Intent(context, PersonChooseActivity.class).putExtra("type","2").putExtra("money",""+moneyVideo));
                }else{
                    Toast.makeText(context, "保证金余额不足"+moneyVideo, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}

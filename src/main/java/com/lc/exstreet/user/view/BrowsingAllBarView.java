/*
 * Inflates a bar containing a check area and a cancel control, and forwards user actions to one
 * OnBrowsingAllCallBack. Tapping the check area toggles the CheckView. The change listener then
 * reports the new state to the callback and calls onMyCollectionGoods on the callback that
 * BaseApplication holds for MyFragment. Tapping cancel calls onCancel.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.fragment.MyFragment;
import com.zcx.helper.view.AppCheck;

public class BrowsingAllBarView extends LinearLayout implements View.OnClickListener {


    private CheckView check;

    private OnBrowsingAllCallBack onBrowsingAllCallBack;

    public BrowsingAllBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_browsing_all_bar, this);
        findViewById(R.id.browsing_all_bar_check_layout).setOnClickListener(this);
        findViewById(R.id.browsing_all_bar_cancel).setOnClickListener(this);
        check = (CheckView) findViewById(R.id.browsing_all_bar_check);
        check.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View view, boolean check) {
                // Both calls share one try block: if no callback has been set, the exception also
                // skips the MyFragment call, and a failed cast is swallowed the same way.
                try {
                    onBrowsingAllCallBack.onCheckChange(check);
                    MyFragment.CallBakc callBakc = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                    callBakc.onMyCollectionGoods();
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browsing_all_bar_check_layout:
                // Only flips the check; the change listener set in the constructor does the
                // reporting.
                this.check.setCheck(!this.check.isCheck());
                break;
            case R.id.browsing_all_bar_cancel:
                // A cancel tap with no callback set is ignored through the catch.
                try{onBrowsingAllCallBack.onCancel();}catch(Exception e){};
                break;
        }
    }

    /**
     * This uses the library's two-argument setCheck with false, unlike the one-argument toggle in
     * onClick.
     */
    public void setCheck(boolean check) {
        this.check.setCheck(check, false);
    }

    public void setOnBrowsingAllCallBack(OnBrowsingAllCallBack onBrowsingAllCallBack) {
        this.onBrowsingAllCallBack = onBrowsingAllCallBack;
    }

    public static interface OnBrowsingAllCallBack {
        public void onCheckChange(boolean check);
        public void onCancel();
    }

}

/*
 * Update prompt dialog that lists update items in a RecyclerView and offers an update button and
 * an "after" button. The dialog is not cancelable, so only the buttons close it, and each press
 * dismisses it. The update button opens this app's details page in one specific market app if it
 * is installed; otherwise it opens a web page through ACTION_VIEW.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.UpdateAdapter;
import com.lc.exstreet.user.indicator.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class UpDataDialog extends BaseDialog implements View.OnClickListener {

    private TextView updata, after;

    private RecyclerView recyclerView;

    private UpdateAdapter updateAdapter;

    public UpDataDialog(Context context, List<UpdateAdapter.UpdataItem> list) {
        super(context);
        setContentView(R.layout.dialog_updata);
        getWindow().setGravity(Gravity.CENTER);
        // With cancelable set to false, neither the back key nor an outside touch closes the
        // dialog, so a button press is the only way out.
        setCancelable(false);
        recyclerView = (RecyclerView) findViewById(R.id.updata_recy);
        after = (TextView) findViewById(R.id.updata_tv_after);
        updata = (TextView) findViewById(R.id.updata_tv_updata);
        findViewById(R.id.updata_tv_updata).setOnClickListener(this);
        findViewById(R.id.updata_tv_after).setOnClickListener(this);

        updateAdapter = new UpdateAdapter(context);
        recyclerView.setAdapter(updateAdapter);
        recyclerView.setLayoutManager(updateAdapter.verticalLayoutManager(getContext()));
        // The raw List cast bypasses generic type checking so the UpdataItem list can be passed to
        // setList.
        updateAdapter.setList((List) list);
        // A third item reading "-" hides the "after" button and widens the update button to 720dp.
        if (list.size() > 2 && list.get(2).content.equals("-")) {
            after.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) updata.getLayoutParams();
            params.width = UIUtil.dip2px(context, 720);
            updata.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog; only the update button opens the market first.
        if (v.getId() == R.id.updata_tv_updata) {
            openMarketPage();
        }
        dismiss();
    }


    private void openMarketPage() {
        if (isAvilible(getContext(), "com.tencent.android.qqdownloader")) {
            launchAppDetail(getContext(), "com.lc.exstreet.user.project", "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.lc.exstreet.user.project");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }

    }

    public void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            // An empty appPkg returns without doing anything. Any exception, such as no activity
            // resolving the intent, is printed and swallowed, so the user sees no error.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }

            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when ctx is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** * 判断手机是否安装某应用<br>
     * @param appPackageName 包名 * @return true-有安装，false-无安装 */
    public boolean isAvilible(Context context, String appPackageName) {
        // Builds a list of the names of every installed package and checks whether it contains the
        // requested name. A null package list leaves that list empty, so the method returns false.
        PackageManager pm = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        // 用于存储所有已安装程序的包名
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(appPackageName);
    }


}

/*
 * Fills in and submits a refund-or-return application for an order. ChangRefundActivity.type
 * chooses the active tab, and the active tab sets the request type to "1" for the refund tab and
 * "2" otherwise. The order number, tracking number and the maximum refundable price come from the
 * host activity's intent, reached through its registered callback. Up to three evidence photos are
 * picked with MultiImageSelectorActivity and shown by PictureAdapter. Submit checks the cause,
 * amount, explanation and at least one photo, then uploads them. On success it refreshes the
 * refund record list and the host's callback when they can be reached, then closes
 * ChangRefundActivity.
 */
package com.lc.exstreet.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ChangRefundActivity;
import com.lc.exstreet.user.adapter.PictureAdapter;
import com.lc.exstreet.user.conn.MemberOrderOrderRefundPost;
import com.module.selector.MultiImageSelectorActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */
public class ChangRefundApplyFragment extends AppV4Fragment implements View.OnClickListener {

    @BoundView(R.id.chang_refund_apply_return)
    private TextView retrun;

    @BoundView(R.id.chang_refund_apply_refund)
    private TextView refund;

    @BoundView(R.id.chang_refund_apply_cause)
    private EditText cause;

    @BoundView(R.id.chang_refund_apply_amountc)
    private EditText amount;

    @BoundView(R.id.chang_refund_apply_explain)
    private EditText explain;

    @BoundView(R.id.chang_refund_apply_recycler_view)
    private RecyclerView recyclerView;

    /**
     * Its clicks arrive in onClick, which handles only this submit id.
     */
    @BoundView(value = R.id.chang_refund_apply_submit,isClick = true)
    private TextView submint;

    @Override
    protected int layoutId() {
        return R.layout.fragment_chang_refund_apply;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type "0" makes the refund tab active; any other value makes the return tab active.
        if (ChangRefundActivity.type.equals("0"))
            setType(refund, retrun);
        else setType(retrun, refund);

        pictureAdapter = new PictureAdapter(getActivity()) {
            @Override
            public int getItemCount() {
                // Caps the grid at three cells. The ButtonItem is appended after the photos, so
                // three photos push the add button out of view, while two photos plus the button
                // still show three cells.
                return super.getItemCount() > 3 ? 3 : super.getItemCount();
            }

            @Override
            public void onPhone() {
                pictureAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<PhoneItem>() {
                    @Override
                    public void onItemList(List<PhoneItem> list) {
                        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                        // whether show camera
                        intent.putExtra("show_camera", true);
                        // max select image amount
                        intent.putExtra("max_select_count", 3 - list.size());
                        // select mode
                        intent.putExtra("select_count_mode", 1);
                        startActivityForResult(intent, REQUEST_IMAGE);
                    }
                });
            }
        };
        recyclerView.setAdapter(pictureAdapter);
        recyclerView.setLayoutManager(pictureAdapter.gridLayoutManager(getActivity(), 3));

        // If the host callback cannot be reached, the exception is swallowed and price stays 0, so
        // any positive amount is later rejected as too large.
        ChangRefundActivity.ChangRefundCallBack changRefundCallBack = null;
        try {
            changRefundCallBack = (ChangRefundActivity.ChangRefundCallBack) getAppCallBack(ChangRefundActivity.class);
            Intent intent = changRefundCallBack.getIntent();

            price = intent.getFloatExtra("price", 0);
            memberOrderOrderRefundPost.order_number = intent.getStringExtra("shop_order_number");
            memberOrderOrderRefundPost.tracking_number = intent.getStringExtra("express_number");
        } catch (Exception e) {

        }
        // A "." typed into an empty field becomes "0.". Once the text already has two digits after
        // the point, so the part from the point is three characters long as in "12.34", every
        // further insertion is refused, even one before the point.
        amount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    private void setType(TextView t1, TextView t2) {
        setTab(t1, true);
        setTab(t2, false);
        onClick(t1);
        t1.setOnClickListener(this);
        t2.setOnClickListener(null);
        // The request type follows which view was made active: "1" for the refund tab, "2" for the
        // return tab.
        memberOrderOrderRefundPost.type = t1.getId() == R.id.chang_refund_apply_refund ? "1" : "2";
    }

    private PictureAdapter pictureAdapter;
    private static final int REQUEST_IMAGE = 200;
    /**
     * Upper bound for the refund amount, read from the intent's "price" extra. It defaults to 0.
     */
    private float price = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            final List<String> path = data.getStringArrayListExtra("select_result");
            // Keeps PhoneItem entries and supplies a new list: one PhoneItem per returned path,
            // then a single ButtonItem at the end.
            pictureAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                @Override
                public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                    return new Class[]{PictureAdapter.PhoneItem.class};
                }

                @Override
                public List<AppRecyclerAdapter.Item> getNewList() {
                    List<AppRecyclerAdapter.Item> list = new ArrayList<>();
                    for (int i = 0; i < path.size(); i++) {
                        PictureAdapter.PhoneItem item = new PictureAdapter.PhoneItem();
                        item.path = path.get(i);
                        list.add(item);
                    }
                    list.add(new PictureAdapter.ButtonItem());
                    return list;
                }
            });
            // The delete listener is static on PictureAdapter and removes the row at the given
            // index from this fragment's adapter.
            PictureAdapter.setOnItemDeleteListener(new PictureAdapter.onItemDeleteListener() {
                @Override
                public void onItemDelete(int i) {
                    pictureAdapter.getList().remove(i);
                    pictureAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static listener so PictureAdapter no longer points at this fragment's adapter
        // once it is destroyed.
        PictureAdapter.setOnItemDeleteListener(null);
        super.onDestroy();
    }

    private void setTab(TextView textView, boolean on) {
        if (on) {
            textView.setTextColor(getResources().getColor(R.color.e7));
            textView.setBackgroundResource(R.mipmap.chang_refund_on);
        } else {
            textView.setTextColor(getResources().getColor(R.color.s72));
            textView.setBackgroundResource(R.mipmap.chang_refund_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chang_refund_apply_submit:
                // Values are copied into the request before checking. Each empty field shows its
                // own hint as the message.
                memberOrderOrderRefundPost.cause = cause.getText().toString().trim();
                memberOrderOrderRefundPost.amount = amount.getText().toString().trim();
                memberOrderOrderRefundPost.explain = explain.getText().toString().trim();
                if (memberOrderOrderRefundPost.cause.equals("")) {
                    UtilToast.show(cause.getHint().toString());
                    return;
                }
                if (memberOrderOrderRefundPost.amount.equals("")) {
                    UtilToast.show(amount.getHint().toString());
                    return;
                }
                // Rejects a dangling point such as "5." or the "0." the input filter can produce.
                if (memberOrderOrderRefundPost.amount.endsWith(".")) {
                    UtilToast.show("退款金额输入有误");
                    return;
                }
                // Example: with a price of 50, "50" passes but "50.01" is refused.
                if (Float.valueOf(memberOrderOrderRefundPost.amount) > price) {
                    UtilToast.show("退款金额不能大于支付金额");
                    return;
                }
                if (memberOrderOrderRefundPost.explain.equals("")) {
                    UtilToast.show(explain.getHint().toString());
                    return;
                }
                pictureAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<PictureAdapter.PhoneItem>() {
                    @Override
                    public void onItemList(List<PictureAdapter.PhoneItem> list) {
                        if (list.size() < 1) {
                            UtilToast.show("请设置凭证图片");
                        } else {
                            // Cleared first so a repeated submit does not send the earlier photos
                            // twice.
                            memberOrderOrderRefundPost.picArr.clear();
                            for (int i = 0; i < list.size(); i++) {
                                memberOrderOrderRefundPost.picArr.add(new File(list.get(i).path));
                            }
                            memberOrderOrderRefundPost.execute(getActivity());
                        }
                    }
                });
                break;
        }
    }

    private MemberOrderOrderRefundPost memberOrderOrderRefundPost = new MemberOrderOrderRefundPost(new AsyCallBack<MemberOrderOrderRefundPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderRefundPost.Info info) throws Exception {
            // Each notification is wrapped in its own try, so a missing record screen or host
            // callback does not stop the activity from closing.
            if (info.code == 200) {
                try {
                    ChangRefundRecordFragment.ChangRefundRecordCallBack changCartCallBack = (ChangRefundRecordFragment.ChangRefundRecordCallBack) getAppCallBack(ChangRefundRecordFragment.class);
                    changCartCallBack.refresh();
                } catch (Exception e) {
                }
                try {
                    ChangRefundActivity.RefundCallBack.onRefund();
                } catch (Exception e) {
                }
                BaseApplication.INSTANCE.finishActivity(ChangRefundActivity.class);
                UtilToast.show("申请提交成功");
            } else {
                UtilToast.show(toast);
            }
        }
    });
}

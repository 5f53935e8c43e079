/*
 * Lists the user's saved delivery addresses and lets each row be made the default, deleted after a
 * confirmation dialog, or edited in another screen. The adapter owns one request object per server
 * call. Each row's holder writes its id into that shared request and executes it with the row's
 * AreaItem as the pass-through object, which the callback casts back to find the row to change.
 * The set-default and edit paths reset every row to "0" before marking one as "1". The abstract
 * onListChange hook tells the owner which item was updated or deleted.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.AddEditAddressActivity;
import com.lc.exstreet.user.activity.ManageAddressActivity;
import com.lc.exstreet.user.conn.MemberAddressDestroyGet;
import com.lc.exstreet.user.conn.MemberAddressSetDefaultGet;
import com.lc.exstreet.user.dialog.AffirmDialog;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;

/**
 * Abstract: the owner must subclass it to supply onListChange.
 */
public abstract class ManageAddressAdapter extends AppRecyclerAdapter {

    /**
     * Shared by every row: a row sets id before execute and passes its AreaItem, which comes back
     * here as object.
     */
    public MemberAddressDestroyGet memberAddressDestroyGet = new MemberAddressDestroyGet(
            new AsyCallBack<MemberAddressDestroyGet.Info>() {
                @Override
                public void onSuccess(String toast, int type, Object object, MemberAddressDestroyGet.Info info) throws Exception {
                    // Only code 200 counts as success; any other code shows the server's toast
                    // text and leaves the list unchanged.
                    if (info.code == 200) {
                        UtilToast.show("删除成功");

                        // object is the AreaItem given to execute, so this is the row the user
                        // confirmed.
                        AreaItem item = (AreaItem) object;

                        remove(item);
                        // Looks up the callback registered for ManageAddressActivity and asks it
                        // to refresh; if none is found or it throws, the exception is dropped so
                        // onListChange below still runs.
                        try {
                            ManageAddressActivity.ManagerCallBack managerCallBack = BaseApplication.INSTANCE.getAppCallBack(ManageAddressActivity.class);
                            managerCallBack.onRefresh();
                        } catch (Exception e) {
                        }

                        // Reports the deletion with updateItem null and deleteItem set.
                        onListChange(null, item);
                    } else {
                        UtilToast.show(toast);
                    }
                }
            });

    /**
     * Same shared-request pattern as the delete request, here for choosing the default address.
     */
    public MemberAddressSetDefaultGet memberAddressSetDefaultGet = new MemberAddressSetDefaultGet(
            new AsyCallBack<MemberAddressSetDefaultGet.Info>() {
                @Override
                public void onSuccess(String toast, int type, Object object, MemberAddressSetDefaultGet.Info info) throws Exception {
                    if (info.code == 200) {
                        UtilToast.show("设置默认地址成功");

                        // Clears the flag on every row first, so only the chosen row reads "1"
                        // afterwards. For example, rows A("1") and B("0") with B chosen end as A
                        // "0" and B "1".
                        for (int index = 0; index < getList().size(); index++) {
                            ((AreaItem) getList().get(index)).status = "0";
                        }

                        AreaItem item = (AreaItem) object;

                        item.status = "1";

                        // Full redraw, because at least two rows (old and new default) change
                        // their check state.
                        notifyDataSetChanged();

                        // Both arguments are null: the list changed, but no single item is
                        // reported as updated or deleted.
                        onListChange(null, null);

                    } else {
                        UtilToast.show(toast);
                    }
                }
            });

    /**
     * AreaView is the only holder registered, so AreaItem is the only row type this adapter
     * renders.
     */
    public ManageAddressAdapter(Context context) {
        super(context);

        addItemHolder(AreaItem.class, AreaView.class);
    }

    /**
     * Called as (null, null) after set-default, as (null, item) after either kind of delete, and
     * as (item, null) after an edit.
     */
    public abstract void onListChange(AreaItem updateItem, AreaItem deleteItem);

    /**
     * Row holder; keeps a typed reference to the owning adapter so its click handlers can reach
     * the shared requests and the list.
     */
    public static class AreaView extends AppRecyclerAdapter.ViewHolder<AreaItem> {

        @BoundView(R.id.manage_address_name_phone)
        private TextView namePhone;
        @BoundView(R.id.manage_address_address)
        private TextView address;
        @BoundView(R.id.manage_address_default)
        private View defaults;
        @BoundView(R.id.manage_address_delete)
        private View delete;
        @BoundView(R.id.manage_address_edit)
        private View edit;
        @BoundView(R.id.manage_address_check_view)
        private CheckView check;

        public ManageAddressAdapter manageAddressAdapter;

        public AreaView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

            // The cast requires that this holder is created only by a ManageAddressAdapter.
            manageAddressAdapter = (ManageAddressAdapter) adapter;
        }

        /**
         * Fills the row and rebinds all three click handlers on every bind, capturing this
         * position's item so a recycled holder acts on its current row.
         */
        @Override
        public void load(int position, final AreaItem item) {

            namePhone.setText(item.name + " " + item.phone);
            address.setText(item.area_info + " " + item.address);

            // status must not be null; "1" checks the CheckView, and any other value unchecks it.
            check.setCheck(item.status.equals("1"));

            // Tapping the default area sends the request at once, with no confirmation; the
            // callback above updates the flags.
            defaults.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manageAddressAdapter.memberAddressSetDefaultGet.id = item.id;
                    manageAddressAdapter.memberAddressSetDefaultGet.execute(context, item);
                }
            });

            // Delete waits for the dialog's confirm before sending; if it is not confirmed,
            // nothing is sent.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AffirmDialog(context, "确认要删除该地址吗?") {
                        @Override
                        public void onAffirm() {
                            manageAddressAdapter.memberAddressDestroyGet.id = item.id;
                            manageAddressAdapter.memberAddressDestroyGet.execute(context, item);
                        }
                    }.show();
                }
            });

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit screen with this item; the callback writes the edited values
                    // back into the same object instead of reloading the list.
                    AddEditAddressActivity.StartEditActivity(context, item, new AddEditAddressActivity.OnEditCallBack() {
                        @Override
                        public void onEdit(String name, String phone, String area_id, String area_info, String address, String status, String lat, String lng) {
                            item.name = name;
                            item.phone = phone;
                            item.area_id = area_id;
                            item.area_info = area_info;
                            item.address = address;
                            // Other rows are cleared only when the edit sets status "1"; an edit
                            // to "0" leaves any other default in place.
                            if ("1".equals(status)) {
                                for (int index = 0; index < manageAddressAdapter.getList().size(); index++) {
                                    ((AreaItem) manageAddressAdapter.getList().get(index)).status = "0";
                                }
                            }
                            item.status = status;
                            item.lat = lat;
                            item.lng = lng;

                            // The owner is told before the redraw. An edit that makes this row the
                            // default resets the other rows first.
                            manageAddressAdapter.onListChange(item, null);
                            manageAddressAdapter.notifyDataSetChanged();
                        }

                        // A delete from the edit screen removes the row locally without sending
                        // the delete request here, then reports the item as deleted.
                        @Override
                        public void onDelete() {
                            manageAddressAdapter.remove(item);

                            manageAddressAdapter.onListChange(null, item);
                            manageAddressAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_manage_address;
        }
    }

    /**
     * status holds "1" for the default address, and the code here writes only "0" or "1" into it;
     * the item is handed whole to the edit screen.
     */
    public static class AreaItem extends Item implements Serializable {

        public String id;
        public String name;
        public String phone;
        public String area_id;
        public String area_info;
        public String address;
        public String status;
        public String template_id;
        public String lat;
        public String lng;


    }
}

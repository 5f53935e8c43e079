/*
 * Reviews an order's goods one at a time. The adapter lists the passed order's goods, and picking
 * one calls showForm, which resets the grade to 5, clears the text and leaves only the add-picture
 * button. That button opens MultiImageSelectorActivity for the free slots, and the selected paths
 * come back as picture items followed by a new button. Submit copies the form, the good and the
 * order's shop data into the shared evaluatePost. On success the good is marked status "1", the
 * form hides and MyOrderActivity's callback is notified.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GoodsEvaluateAdapter;
import com.lc.exstreet.user.adapter.MyOrderAdapter;
import com.lc.exstreet.user.adapter.PictureAdapter;
import com.lc.exstreet.user.conn.ShopGoodsEvaluateGoodsEvaluatePost;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.view.EvaluateStartView;
import com.module.selector.MultiImageSelectorActivity;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价 of an order (the "ShopItem" extra): its goods are listed, and the one picked is reviewed with
 * a star grade, a text and up to three pictures. The screen closes once every good is reviewed.
 */
public class GoodsEvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that matches the picture selector's result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 200;

    @BoundView(R.id.goods_evaluate_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(R.id.goods_evaluate_form)
    private View form;
    @BoundView(R.id.goods_evaluate_form_title)
    private TextView formTitle;
    @BoundView(R.id.goods_evaluate_start)
    private EvaluateStartView start;
    @BoundView(R.id.goods_evaluate_content)
    private EditText content;
    @BoundView(R.id.goods_evaluate_pictures)
    private RecyclerView pictures;
    @BoundView(isClick = true, value = R.id.goods_evaluate_submit)
    private View submit;

    private MyOrderAdapter.OrderShopItem shopItem;
    private GoodsEvaluateAdapter adapter;
    private PictureAdapter pictureAdapter;
    /**
     * The good under review, null while the form is hidden.
     */
    private OrderGoodItem currentGood;
    /**
     * 1 to 5 stars.
     */
    private int grade = 5;

    /**
     * One post is reused for every good, so each submit overwrites all of its fields.
     */
    private ShopGoodsEvaluateGoodsEvaluatePost evaluatePost = new ShopGoodsEvaluateGoodsEvaluatePost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(toast);
            // Status "1" marked locally is what the loop below counts as reviewed.
            currentGood.status = "1";
            // Hiding the form clears currentGood, so a second tap on submit before another pick
            // does nothing.
            showForm(null);
            // The to-review tab of the order list no longer holds this good.
            try {
                ((MyOrderActivity.CallBakc) getAppCallBack(MyOrderActivity.class)).onDateChange();
            } catch (Exception e) {
            }
            // For example, with three goods and this being the second reviewed, one is still not
            // "1" and the method returns. The third review passes the loop and closes the screen.
            for (AppCarAdapter.GoodItem good : shopItem.goods) {
                if (!"1".equals(((OrderGoodItem) good).status)) {
                    return;
                }
            }
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_goods_evaluate);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("商品评价");
        shopItem = (MyOrderAdapter.OrderShopItem) getIntent().getSerializableExtra("ShopItem");
        recyclerView.setAdapter(adapter = new GoodsEvaluateAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        // The list is new but holds the same item objects as shopItem.goods, so a status set on
        // currentGood is seen by the check in the success callback.
        adapter.setList(new ArrayList<AppRecyclerAdapter.Item>(shopItem.goods));
        adapter.setOnEvaluateListerner(new GoodsEvaluateAdapter.OnEvaluateListerner() {
            @Override
            public void onEvaluate(OrderGoodItem orderGoodItem) {
                showForm(orderGoodItem);
            }
        });
        // Tapping a star sets the grade up to it.
        for (int i = 0; i < start.getChildCount(); i++) {
            // A final copy of the index for the listener.
            final int index = i;
            start.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping the third star (index 2) gives grade 3 and selects up
                    // to that star.
                    grade = index + 1;
                    start.setSelect(index);
                }
            });
        }
        pictures.setAdapter(pictureAdapter = new PictureAdapter(this) {
            @Override
            public int getItemCount() {
                // At most three cells are drawn. Three pictures plus the button make four items,
                // so the button drops out of view once three pictures are chosen.
                return super.getItemCount() > 3 ? 3 : super.getItemCount();
            }

            @Override
            public void onPhone() {
                pictureAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<PhoneItem>() {
                    @Override
                    public void onItemList(List<PhoneItem> list) {
                        startActivityForResult(new Intent(context, MultiImageSelectorActivity.class)
                                .putExtra("show_camera", true)
                                .putExtra("max_select_count", 3 - list.size())
                                .putExtra("select_count_mode", 1), REQUEST_IMAGE);
                    }
                });
            }
        });
        pictures.setLayoutManager(pictureAdapter.gridLayoutManager(this, 3));
        // The delete listener is static, so it is set here and cleared again in onDestroy.
        PictureAdapter.setOnItemDeleteListener(new PictureAdapter.onItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // The position indexes the adapter's own list, and the grid is redrawn after
                // removal.
                pictureAdapter.getList().remove(position);
                pictureAdapter.notifyDataSetChanged();
            }
        });
        showForm(null);
    }

    /**
     * Opens an empty form for the good, or hides the form when null; the list is redrawn either way.
     */
    private void showForm(OrderGoodItem good) {
        currentGood = good;
        form.setVisibility(good == null ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        // A null good only hides the form, leaving the last text and pictures as they were.
        if (good == null) {
            return;
        }
        formTitle.setText(good.title);
        grade = 5;
        start.setSelect(grade - 1);
        content.setText("");
        pictureAdapter.clear();
        // A fresh form holds just the add button, so the picture list starts empty.
        pictureAdapter.addItem(new PictureAdapter.ButtonItem());
    }

    @Override
    protected void onDestroy() {
        // The static listener is cleared so it no longer refers to this finished screen.
        PictureAdapter.setOnItemDeleteListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector returns its chosen file paths under "select_result".
            final List<String> path = data.getStringArrayListExtra("select_result");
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
                    // The add button is placed after the pictures so it stays the last cell.
                    list.add(new PictureAdapter.ButtonItem());
                    return list;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Submit does nothing while no good is picked.
        if (currentGood == null) {
            return;
        }
        evaluatePost.content = content.getText().toString().trim();
        // Text is required, while pictures are optional.
        if (evaluatePost.content.equals("")) {
            UtilToast.show("请输入评价内容");
            return;
        }
        // The grade is sent as text, from 1 to 5.
        evaluatePost.grade = grade + "";
        evaluatePost.title = currentGood.title;
        evaluatePost.goods_id = currentGood.goods_id;
        evaluatePost.attr = currentGood.attr;
        evaluatePost.thumb_img = currentGood.thumb_img;
        evaluatePost.order_number = shopItem.shop_order_number;
        evaluatePost.shop_id = shopItem.shop_id;
        // Pictures from the previous good's submit are cleared first, since the post is shared.
        evaluatePost.picArr.clear();
        pictureAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<PictureAdapter.PhoneItem>() {
            @Override
            public void onItemList(List<PictureAdapter.PhoneItem> list) {
                for (int i = 0; i < list.size(); i++) {
                    // Each picture's path becomes a File for upload.
                    evaluatePost.picArr.add(new File(list.get(i).path));
                }
            }
        });
        evaluatePost.execute(this);
    }
}

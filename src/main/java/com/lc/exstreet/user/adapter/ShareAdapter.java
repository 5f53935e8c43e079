/*
 * Builds its own list of share targets from ShareItem.GetList in the constructor, with isAllShare
 * choosing the set, so callers supply no data. Each row shows the item's image resource and its
 * name.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.ShareItem;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

public class ShareAdapter extends AppHolderAdapter<ShareItem, ShareAdapter.Hodler> {
  public ShareAdapter(Context context, boolean isAllShare) {
    super(context);
    setList(ShareItem.GetList(isAllShare));
  }

  public static class Hodler extends ViewHolder<ShareItem> {

    @BoundView(R.id.share_image)
    private ImageView image;
    @BoundView(R.id.share_name)
    private TextView name;

    protected Hodler(AppHolderAdapter adapter) {
      super(adapter);
    }

    @Override
    protected void load(Context context, int position, View view, ShareItem shareItem) {
      // imageId is used as a drawable resource id, so it must name an image resource of this app.
      image.setImageResource(shareItem.imageId);
      name.setText(shareItem.name);
    }

    @Override
    protected int resourceId() {
      return R.layout.item_share;
    }
  }
}

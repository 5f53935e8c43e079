/*
 * A plain RecyclerView adapter that inflates one flash-sale card per entry of the list it is
 * given. Binding scales the card's views with the screen helper, loads the thumbnail from the
 * server host plus thumbImg, and fills in original price, member price and title. A tap opens the
 * good's detail screen, with its id passed as text. The list is held by reference, so changes the
 * caller makes to it show up once the adapter is notified.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.conn.IndexIndexGet;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class RushAdapter1 extends RecyclerView.Adapter<RushAdapter1.ViewHolder>{
    /**
     * The caller's list, not a copy; getItemCount and binding read it directly.
     */
    private List<IndexIndexGet.Goods> mGoods;
    private Context mContext;
    private String source;

    public RushAdapter1(List<IndexIndexGet.Goods> goods, Context context,String source) {
        mGoods = goods;
        this.mContext = context;
        this.source = source;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, as RecyclerView requires. The holder
        // then looks up its child views once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_miaosha,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IndexIndexGet.Goods goods = mGoods.get(position);
        // Applies the screen-scaling helper to the whole card on every bind, including rebinds of
        // reused cards.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) holder.itemView);
        GlideLoader.getInstance().get(mContext, "http://app.example/" + goods.thumbImg, holder.image);
        holder.price.setText("原价: ¥" + goods.price);
        holder.s_price.setText("¥" + goods.memberPrice);
        holder.tvContent.setText("" + goods.title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id is turned into text by string concatenation. The raw thumbImg path is passed,
                // without the host prefix used for loading above.
                NormalGoodDetailsActivity.StartActivity(mContext,"",goods.id + "" ,goods.thumbImg);

            }
        });


    }

    @Override
    public int getItemCount() {
        return mGoods.size();
    }

    /**
     * Caches the card's four views, found by id, so that binding does not search the layout each
     * time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;

        private TextView price;

        private TextView s_price;

        private TextView tvContent;
        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            price = (TextView) itemView.findViewById(R.id.rush_price);
            s_price = (TextView) itemView.findViewById(R.id.rush_price_gray);
            image = (ImageView) itemView.findViewById(R.id.rush_image);
        }
    }
}

/*
 * Holds the image, content text and two price texts of one row, looked up once from the rush ids
 * when the holder is built, so binding code can reuse them.
 */
package com.lc.exstreet.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;

class ViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView tvContent, price, s_price;

    public ViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.rush_image);
        price = itemView.findViewById(R.id.rush_price);
        s_price = itemView.findViewById(R.id.rush_price_gray);
        tvContent = itemView.findViewById(R.id.tvContent);
    }
}

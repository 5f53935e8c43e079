/*
 * Binds each LocationBean to an item_address row showing its title and info. A tapped row passes
 * its longitude, latitude and info text to the listener given through setClick.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.LocationBean;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * @ClassName: AddressAdapter
 */
public class AddressAdapter extends BaseRecyclerAdapter<LocationBean> {
    click click;

    public void setClick(AddressAdapter.click click) {
        this.click = click;
    }
    /**
     * The receiver gets lng first, then lat, then the row's info string passed as sname; any
     * implementation must read them in that order.
     */
    public interface click {
        public void click(String lon,String lat,String sname);
    }
    public AddressAdapter(Context mContext, List<LocationBean> dataList) {
        super(mContext, dataList, R.layout.item_address);
    }

    @Override
    public void convert(BaseViewHolder holder, final LocationBean item) {

        holder.setText(R.id.tv_title,item.title);

        holder.setText(R.id.tv_info,item.info);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.click(item.lng,item.lat,item.info);
            }
        });
    }


}

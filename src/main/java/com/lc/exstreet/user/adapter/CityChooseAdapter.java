/*
 * Feeds a city picker with three row kinds: a header row with a current-city label and six
 * hot-city labels, letter section headers, and plain city rows. The constructor binds each item
 * class to the holder that draws it. Tapping a header label or a city row passes the chosen name
 * to the static CityChooseActivity2.AddressCallBack and then closes CityChooseActivity2 through
 * BaseApplication.INSTANCE. If that callback is null, the tap does nothing and the picker stays
 * open.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.CityChooseActivity2;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class CityChooseAdapter extends AppRecyclerAdapter {

    public CityChooseAdapter(Context context) {
        super(context);
        // Rows are added elsewhere as instances of these three item classes, and each class
        // renders through the holder paired with it here.
        addItemHolder(CurrentCityItem.class,CurrentCityView.class);
        addItemHolder(LetterItem.class,LetterView.class);
        addItemHolder(CityItem.class,CityView.class);
    }

    /**
     * Carries no data: the header's labels are not filled from the item, because load leaves them
     * as they are.
     */
    public static class CurrentCityItem extends Item {

    }

    /**
     * 当前城市 控制器
     */
    public static class CurrentCityView extends ViewHolder<CurrentCityItem> implements View.OnClickListener{

        /**
         * isClick marks each label as clickable, and onClick tells them apart by view id.
         */
        @BoundView(value = R.id.item_citychoose_currentcity, isClick = true)
        private TextView recent;
        @BoundView(value = R.id.item_current_hotcity_1, isClick = true)
        private TextView hot1;
        @BoundView(value = R.id.item_current_hotcity_2, isClick = true)
        private TextView hot2;
        @BoundView(value = R.id.item_current_hotcity_3, isClick = true)
        private TextView hot3;
        @BoundView(value = R.id.item_current_hotcity_4, isClick = true)
        private TextView hot4;
        @BoundView(value = R.id.item_current_hotcity_5, isClick = true)
        private TextView hot5;
        @BoundView(value = R.id.item_current_hotcity_6, isClick = true)
        private TextView hot6;

        public CurrentCityView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }
        @Override
        public void onClick(View v) {
            // Maps the clicked id back to its label, so chooseCity reads whatever that label shows
            // at the moment of the tap. Ids not listed here are ignored.
            switch (v.getId()){
                case R.id.item_citychoose_currentcity:
                    chooseCity(recent);
                    break;
                case R.id.item_current_hotcity_1:
                    chooseCity(hot1);
                    break;
                case R.id.item_current_hotcity_2:
                    chooseCity(hot2);
                    break;
                case R.id.item_current_hotcity_3:
                    chooseCity(hot3);
                    break;
                case R.id.item_current_hotcity_4:
                    chooseCity(hot4);
                    break;
                case R.id.item_current_hotcity_5:
                    chooseCity(hot5);
                    break;
                case R.id.item_current_hotcity_6:
                    chooseCity(hot6);
                    break;
            }
        }

        /**
         * Sends the label's trimmed text, so "  Wuhan " arrives as "Wuhan". The callback runs
         * before the picker is finished, so the receiver gets the city while the picker is still
         * open.
         */
        private void chooseCity(TextView with) {
            if ( CityChooseActivity2.AddressCallBack!=null ){
                CityChooseActivity2.AddressCallBack.onBank(with.getText().toString().trim());
                BaseApplication.INSTANCE.finishActivity(CityChooseActivity2.class);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_currnet_city;
        }

        /**
         * Intentionally empty, since the header takes nothing from CurrentCityItem.
         */
        @Override
        public void load(int i, CurrentCityItem currentCityItem) {
        }

    }

    public static class LetterItem extends Item {
        public LetterItem(String name) {
            this.name = name;
        }
        public String name;
    }

    public static class LetterView extends ViewHolder<LetterItem>  {

        @BoundView(value = R.id.item_tv_letter,isClick = true)
        private RelativeLayout letter;

        public LetterView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_city_letter;
        }

        /**
         * The letter text lives in the first child of the bound RelativeLayout, so the layout must
         * keep a TextView at index 0 or the cast fails.
         */
        @Override
        public void load(int i, LetterItem letterItem) {
            ((TextView)letter.getChildAt(0)).setText(letterItem.name);
        }
    }

    public static class CityItem extends Item {
        public String name;
        public CityItem(String name) {
            this.name = name;
        }
    }

    public static class CityView extends ViewHolder<CityItem> {

        @BoundView(value = R.id.item_tv_city,isClick = true)
        private RelativeLayout letter;

        public CityView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_city_city;
        }

        /**
         * The listener is set again on each bind and captures this item, so a recycled row always
         * reports the city it currently shows.
         */
        @Override
        public void load(int i, final CityItem letterItem) {
            ((TextView)letter.getChildAt(0)).setText(letterItem.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as chooseCity: with no callback registered, the tap neither
                    // reports a city nor closes the picker.
                    if ( CityChooseActivity2.AddressCallBack!=null ){
                        CityChooseActivity2.AddressCallBack.onBank(letterItem.name);
                        BaseApplication.INSTANCE.finishActivity(CityChooseActivity2.class);
                    }
                }
            });
        }
    }


}

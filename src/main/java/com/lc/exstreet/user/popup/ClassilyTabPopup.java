/*
 * Shows a grid of category items in a popup and reports the tapped one through the callback passed
 * to the constructor. The constructor sets up popup behaviour, attaches the adapter to the grid
 * and installs a click handler. That handler clears the selection flag on the adapter's items,
 * marks the tapped item, calls the callback and then dismisses the popup. load fills the grid and
 * may be called any time after construction.
 */
package com.lc.exstreet.user.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ClassilyTabPopupAdapter;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptGrid;

import java.util.List;

public class ClassilyTabPopup extends BasePopup {
    @BoundView(R.id.classily_tab_grid)
    private AppAdaptGrid adaptGrid;
    private ClassilyTabPopupAdapter adapter;

    public interface OnItemClickCallBack {
        void onItemClick(ClassilyItem model);
    }

    public ClassilyTabPopup(Context context, final OnItemClickCallBack onItemClickCallBack) {
        super(context, R.layout.popup_classily_tab);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // Android versions.
        setBackgroundDrawable(new BitmapDrawable());

        adapter = new ClassilyTabPopupAdapter(context);
        adaptGrid.setAdapter(adapter);
        adaptGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Clearing every flag first means at most one item stays selected; if the lookup
                // or cast fails for one index, that index is skipped and the loop goes on.
                for (int i = 0; i < adapter.getCount(); i++) {
                    try {
                        ClassilyItem item = (ClassilyItem) adapter.getItem(i);
                        item.isSelect = false;
                    } catch (Exception e) {

                    }
                }

                // If this lookup, the cast or the callback throws, the error is swallowed and the
                // popup still dismisses below.
                try {
                    final ClassilyItem item = (ClassilyItem) adapter.getItem(position);
                    item.isSelect = true;
                    onItemClickCallBack.onItemClick(item);
                } catch (Exception e) {

                }

                dismiss();
            }
        });
    }

    /**
     * Replaces the grid contents; each item's isSelect flag is shown as passed in.
     */
    public void load(List<ClassilyItem> list) {
        adapter.setList(list);
    }
}

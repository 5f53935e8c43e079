/*
 * Transparent sort picker anchored to the top-left of the window. It reports the tapped option's
 * text through onSort, with tag 0 or 1, and then closes. Subclasses must supply onSort and also
 * onDismiss, because the class registers itself as its own dismiss listener without implementing
 * it.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lc.exstreet.user.R;

/**
 * 首页，排序的弹出框
 */

public abstract class SearchSortDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public SearchSortDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_sort);
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        // Clicks on the decor view match no case in onClick and fall through to dismiss, so
        // tapping the background closes the dialog.
        window.getDecorView().setOnClickListener(this);

        findViewById(R.id.search_sort_baby).setOnClickListener(this);
        findViewById(R.id.search_sort_shop).setOnClickListener(this);

        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_sort_baby:
                onSort(((TextView) v).getText().toString(), 0);
                break;
            case R.id.search_sort_shop:
                onSort(((TextView) v).getText().toString(), 1);
                break;
        }
        dismiss();
    }

    protected abstract void onSort(String text, int tag);
}

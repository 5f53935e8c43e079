/*
 * Abstract confirm dialog that loads the given URL into a WebView. It forwards its cancel and
 * confirm buttons to the subclass hooks onCancel and onSure. Neither button dismisses the dialog
 * by itself, so closing is left to those hooks.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.exstreet.user.R;

public abstract class RuleDialog extends BaseDialog implements View.OnClickListener {
    WebView web;
    TextView titleTv;


    public RuleDialog(Context context,String url) {
        super(context);
        setContentView(R.layout.dialog_rule);

        web = (WebView) findViewById(R.id.web);
        titleTv = (TextView) findViewById(R.id.title_tv);
        web.loadUrl(url);

        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                onCancel();
                break;
            case R.id.sure_tv:
                onSure();
                break;
        }
    }

    public abstract void onCancel();

    public abstract void onSure();

    /**
     * Overloads Dialog.setTitle(CharSequence): a String argument resolves here and sets the
     * layout's title TextView rather than the window title.
     */
    public void setTitle(String title){
        titleTv.setText(title);
    }

}

package com.lc.exstreet.user.activity;

/**
 * A rules page whose title and address the subclass gives instead of the intent.
 */
public abstract class RegulationsActivity extends WebActivity {

    @Override
    public abstract String getTitleName();

    @Override
    public abstract String getUrl();
}

// Stand-in for the maker's com.zcx.helper library (not served): hands out the one screen-scale helper.
package com.zcx.helper.scale;

public class ScaleScreenHelperFactory {

    private static final d INSTANCE = new d();

    private ScaleScreenHelperFactory() {
    }

    public static d getInstance() {
        return INSTANCE;
    }
}

// Stand-in for the maker's com.zcx.helper library (not served): hands out the one screen-scale helper.
package com.zcx.helper.scale;

public class ScaleScreenHelperFactory {

    private static d instance;

    private ScaleScreenHelperFactory() {
    }

    public static synchronized d getInstance() {
        if (instance == null) {
            instance = new d(1f);
        }
        return instance;
    }
}

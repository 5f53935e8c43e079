// Stand-in for the maker's com.zcx.helper library (not served): an item of a RadioLineView, which marks the chosen one.
package com.zcx.helper.view.line;

public class LineEntity {
    /**
     * True for the one item chosen in its RadioLineView.
     */
    public boolean isSelect;
}

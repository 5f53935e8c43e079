// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), not served: handed the caller's own picker header, inflated from its layout, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

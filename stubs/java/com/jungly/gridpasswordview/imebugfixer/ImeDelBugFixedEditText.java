// Stand-in for GridPasswordView (package com.jungly.gridpasswordview), not served: the EditText inside GridPasswordView.
package com.jungly.gridpasswordview.imebugfixer;

import android.content.Context;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText {

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }
}

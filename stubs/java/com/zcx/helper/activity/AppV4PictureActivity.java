// Stand-in for the maker's com.zcx.helper library (not served): base of the picture screens; nothing in the project picks pictures through it, so it adds nothing to AppV4Activity.
package com.zcx.helper.activity;

public abstract class AppV4PictureActivity extends AppV4Activity {
}

/*
 * Empty item type so that message rows can sit in an AppRecyclerAdapter item list.
 */
package com.lc.exstreet.user.entity;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class MessageBean extends AppRecyclerAdapter.Item {
}

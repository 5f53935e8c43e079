package com.lc.exstreet.user.fragment;

/**
 * The goods-detail page of GoodsInfoFragment: the same web page, under the "str" argument, as
 * NewGoodsInfoWebFragment shows for GoodsDetailFragment.
 */
public class GoodsInfoWebFragment extends NewGoodsInfoWebFragment {
}

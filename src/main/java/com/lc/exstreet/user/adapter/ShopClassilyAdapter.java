/*
 * Renders a shop category tree as a flat list of four row kinds: first-level titles, second-level
 * titles, rows of up to two child categories, and empty dividers. Each tap calls the abstract
 * startAcitivty with a category id and title, so the concrete subclass decides what opening a
 * category does. Title rows pass an empty title; child rows pass the child's own title.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ShopClassilyAdapter extends AppRecyclerAdapter {

  public ShopClassilyAdapter(Context context) {
    super(context);

    addItemHolder(TitleOneItem.class, TitleOneView.class);
    addItemHolder(TitleTwoItem.class, TitleTwoView.class);
    addItemHolder(ChildsItem.class, ChildsView.class);
    addItemHolder(DivisionItem.class, DivisionView.class);
  }

  /**
   * Holders call this through a cast of their adapter, so every holder must be created by a
   * subclass of ShopClassilyAdapter.
   */
  public abstract void startAcitivty(String id, String title);

  public static class DivisionItem extends Item {
  }

  public static class DivisionView extends ViewHolder<DivisionItem> {

    public DivisionView(AppRecyclerAdapter adapter, Context context, View itemView) {
      super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
      return R.layout.item_shop_classily_division;
    }

    @Override
    public void load(int position, DivisionItem o) {

    }
  }

  public static class ChildsItem extends Item {
    /**
     * A new item starts with an empty, non-null list; the holder reads only the first two entries,
     * so any further children are not shown.
     */
    public List<Child> list = new ArrayList<>();

    public static class Child implements Serializable {
      public String id;
      public String parenTid;
      public String title;
      /**
       * Links a child back to its second-level parent item.
       */
      public TitleTwoItem titleTwoItem;
    }
  }

  public static class ChildsView extends ViewHolder<ChildsItem> {

    @BoundView(R.id.shop_classily_childs_title_1)
    private TextView title1;
    @BoundView(R.id.shop_classily_childs_title_2)
    private TextView title2;

    public ChildsView(AppRecyclerAdapter adapter, Context context, View itemView) {
      super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
      return R.layout.item_shop_classily_childs;
    }

    @Override
    public void load(int position, ChildsItem childsItem) {
      // A missing child makes get throw, and the catch hides that slot with INVISIBLE so it keeps
      // its width. One child shows title1 and hides title2; an empty list hides both.
      try {
        ChildsItem.Child child = childsItem.list.get(0);
        title1.setText(child.title);
        title1.setVisibility(View.VISIBLE);
        title1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((ShopClassilyAdapter) adapter).startAcitivty(child.id, child.title);
          }
        });
      } catch (Exception ex) {
        title1.setVisibility(View.INVISIBLE);
      }

      try {
        ChildsItem.Child child = childsItem.list.get(1);
        title2.setText(child.title);
        title2.setVisibility(View.VISIBLE);
        title2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((ShopClassilyAdapter) adapter).startAcitivty(child.id, child.title);
          }
        });
      } catch (Exception ex) {
        title2.setVisibility(View.INVISIBLE);
      }
    }
  }

  public static class TitleTwoItem extends Item implements Serializable {
    public String id;
    public String parenTid;
    public String title;
  }

  public static class TitleTwoView extends ViewHolder<TitleTwoItem> {

    /**
     * The same id as in TitleOneView is fine because each holder inflates its own layout.
     */
    @BoundView(R.id.shop_classily_title_one)
    private TextView title;
    @BoundView(R.id.shop_classily_title_all)
    private View all;

    public TitleTwoView(AppRecyclerAdapter adapter, Context context, View itemView) {
      super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
      return R.layout.item_shop_classily_title_two;
    }

    @Override
    public void load(int position, TitleTwoItem titleTwoItem) {
      title.setText(titleTwoItem.title);
      // Only the view bound to shop_classily_title_all reacts to taps, not the whole row.
      all.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((ShopClassilyAdapter) adapter).startAcitivty(titleTwoItem.id, "");
        }
      });
    }
  }

  public static class TitleOneItem extends Item implements Serializable {
    public String id;
    public String parenTid;
    public String title;
  }

  public static class TitleOneView extends ViewHolder<TitleOneItem> {

    @BoundView(R.id.shop_classily_title_one)
    private TextView title;

    public TitleOneView(AppRecyclerAdapter adapter, Context context, View itemView) {
      super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
      return R.layout.item_shop_classily_title_one;
    }

    @Override
    public void load(int position, TitleOneItem titleOneItem) {
      title.setText(titleOneItem.title);
      // Unlike TitleTwoView, the whole row takes the tap here.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((ShopClassilyAdapter) adapter).startAcitivty(titleOneItem.id, "");
        }
      });
    }
  }
}

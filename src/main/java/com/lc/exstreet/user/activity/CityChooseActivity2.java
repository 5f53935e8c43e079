/*
 * Shows a city picker that loads city names from a bundled XML asset into allCity_lists. From that
 * list it builds a grouped list: a current-city item, then one header per letter A to Z, each
 * followed by its cities. A side letter bar scrolls the grouped list to a header, and the search
 * box swaps that list for a second one filled by a keyword match. The grouped list must be built
 * after initProvinceDatas runs. moveToPosition and its scroll listener share the move flag to
 * finish scrolls that need a second step. StartActivity keeps a caller callback in a static field,
 * and that field is cleared when the screen is finally destroyed.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.CityChooseAdapter;
import com.lc.exstreet.user.entity.City;
import com.lc.exstreet.user.utils.QuickIndexBar;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilAsyHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 选择城市
 */
public class CityChooseActivity2 extends BaseActivity {
    /**
     * Despite its name, this list shows search results through adapter2, while recyclerView shows
     * the full grouped list through adapter.
     */
    @BoundView(R.id.MyLetterListView01)
    private RecyclerView letterListView;
    @BoundView(R.id.lay)
    private TextView overlay;
    @BoundView(R.id.quickIndexBar)//索引条
    private QuickIndexBar quickIndexBar;
    @BoundView(R.id.tv_noresult)//无结果
    private RelativeLayout noresulte;
    @BoundView(value = R.id.choose_rec)//显示全部列表
    private RecyclerView recyclerView;
    @BoundView(R.id.citysearch_ed_search)//搜索
    private EditText sh;
    @BoundView(R.id.city_rl)
    private LinearLayout cityrl;

    /**
     * Backs recyclerView with the grouped list. adapter2 backs letterListView with the search
     * results in listsearch.
     */
    private CityChooseAdapter adapter;
    private CityChooseAdapter adapter2;
    @BoundView(R.id.brand_tv_letter)
    private TextView mBrandTvLetter;//中央显示字母

    /**
     * Used only to schedule hiding of the letter bubble in showLetter.
     */
    private Handler handler = new Handler();
    /**
     * 儲存所有城市資料
     */
    private ArrayList<City> allCity_lists = new ArrayList<City>();// 所有城市列表
    /**
     * Layout manager of recyclerView. moveToPosition reads the first and last visible positions
     * from it.
     */
    private LinearLayoutManager mllm;
    /**
     * Set true only when the target is below the visible range. The next onScrolled call reads it
     * and resets it.
     */
    private boolean move;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //V layout
        setContentViewAsy(R.layout.activity_city_2);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择城市");
        // The loading indicator stays up until doComplete dismisses it after the grouped list is
        // handed to the adapter.
        Http.getInstance().show(context);
        // Runs before the grouping below, so allCity_lists is already filled when addLetterGroup reads
        // it.
        initProvinceDatas();
        letterListView.setAdapter(adapter2 = new CityChooseAdapter(context));
        recyclerView.setAdapter(adapter = new CityChooseAdapter(context));
        mllm = (LinearLayoutManager) adapter.verticalLayoutManager(context);
        recyclerView.setLayoutManager(mllm);
        letterListView.setLayoutManager((LinearLayoutManager) adapter2.verticalLayoutManager(context));
        // Index 0 is the current-city item. After it, each letter header is followed by its
        // cities, in the order of the addLetterGroup calls. The index bar scrolls to positions in this
        // list.
        final List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        list.add(new CityChooseAdapter.CurrentCityItem());
        // doHandler fills the list, and doComplete passes it to adapter, dismisses the loading
        // indicator and reveals cityrl. Any exception in doComplete is swallowed, so the indicator
        // may stay up.
        new UtilAsyHandler() {
            @Override
            protected Object doHandler() {
                // Each letter always gets a header, even with no cities, so all 26 headers exist
                // for the letter bar to find.
                addLetterGroup(list, "A");
                addLetterGroup(list, "B");
                addLetterGroup(list, "C");
                addLetterGroup(list, "D");
                addLetterGroup(list, "E");
                addLetterGroup(list, "F");
                addLetterGroup(list, "G");
                addLetterGroup(list, "H");
                addLetterGroup(list, "I");
                addLetterGroup(list, "J");
                addLetterGroup(list, "K");
                addLetterGroup(list, "L");
                addLetterGroup(list, "M");
                addLetterGroup(list, "N");
                addLetterGroup(list, "O");
                addLetterGroup(list, "P");
                addLetterGroup(list, "Q");
                addLetterGroup(list, "R");
                addLetterGroup(list, "S");
                addLetterGroup(list, "T");
                addLetterGroup(list, "U");
                addLetterGroup(list, "V");
                addLetterGroup(list, "W");
                addLetterGroup(list, "X");
                addLetterGroup(list, "Y");
                addLetterGroup(list, "Z");

                return null;
            }

            @Override
            protected void doComplete(Object result) {
                try {
                    adapter.setList(list);
                    Http.getInstance().dismiss();
                    cityrl.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        };


        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {

            @Override
            public void onLetterChange(String letter) {
                //盘点有没当前选择的字母头 有 就移动到相应的position
                //判断 点击的是不是#

                if (letter.equals("#")) {
                    // "#" goes to position 0, where the current-city item sits.
                    recyclerView.scrollToPosition(0);
                    showLetter(letter);
                } else if (letter.equals("z") || letter.equals("Z")) {
                    // For Z, the last position is the end of the Z group, because Z is the final
                    // group added.
                    recyclerView.scrollToPosition(list.size() - 1);
                    showLetter(letter);
                } else {
                    // Casting fails for the current-city and city items, and the catch skips them.
                    // For letter "C", the A and B headers each call showLetter("C"), then the C
                    // header calls moveToPosition and returns. If no header matches, only the
                    // bubble appears.
                    for (int i = 0; i < list.size(); i++) {
                        // 非字母头的项转换失败时跳过
                        try {
                            String letter2 = ((CityChooseAdapter.LetterItem) list.get(i)).name;
                            if (!TextUtils.isEmpty(letter2)) {
                                if (((CityChooseAdapter.LetterItem) list.get(i)).name.equalsIgnoreCase(letter)) {
                                    moveToPosition(i);
                                    return;
                                } else {
                                    showLetter(letter);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        sh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A query of only whitespace counts as empty and restores the full list and the
                // letter bar.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    quickIndexBar.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    letterListView.setVisibility(View.GONE);
                    noresulte.setVisibility(View.GONE);
                } else {
                    // Clearing first keeps results from earlier keystrokes from piling up, because
                    // the search appends to listsearch.
                    listsearch.clear();
                    letterListView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    quickIndexBar.setVisibility(View.GONE);
                    getResultCityList(s.toString());
                    // The view states are set again here by result count: the result list when any
                    // match was found, otherwise the no-result view.
                    if (listsearch.size() > 0) {
                            noresulte.setVisibility(View.GONE);
                            letterListView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            quickIndexBar.setVisibility(View.GONE);
                        adapter2.setList(listsearch);

                    } else {
                        noresulte.setVisibility(View.VISIBLE);
                        quickIndexBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        letterListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Removing pending callbacks first keeps the bubble visible for quick taps. If B is tapped and
     * then C within 500 ms, the hide for B is dropped and the bubble shows C until 500 ms after
     * the C tap.
     */
    private void showLetter(String letter) {
        //显示对话框
        handler.removeCallbacksAndMessages(null);//将之前的runable remove掉
        mBrandTvLetter.setVisibility(View.VISIBLE);
        mBrandTvLetter.setText(letter);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBrandTvLetter.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Appends a header for str, then a CityItem for each city whose name equals str, ignoring
     * case. If a city has a null name, the loop stops at the exception and the header stays.
     */
    private void addLetterGroup(List<AppRecyclerAdapter.Item> list, String str) {
        list.add(new CityChooseAdapter.LetterItem(str));
        try {
            for (int i = 0; i < allCity_lists.size(); i++) {
                if (allCity_lists.get(i).name.equalsIgnoreCase(str)) {
                    list.add(new CityChooseAdapter.CityItem(allCity_lists.get(i).name));
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Parses province_data.xml from assets with SAX and appends every parsed City to
     * allCity_lists. Any Throwable is only printed, so on a read or parse error the list stays
     * empty and the grouped list holds only headers.
     */
    protected void initProvinceDatas() {
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<City> list = handler.getDataList();
            allCity_lists.addAll(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * xml解析类
     */
    public class XmlParserHandler extends DefaultHandler {

        /**
         * Collects cities in document order, and getDataList returns this same list after parsing.
         */
        private List<City> provinceList = new ArrayList<City>();

        public XmlParserHandler() {
        }

        public List<City> getDataList() {
            return provinceList;
        }

        @Override
        public void startDocument() throws SAXException {
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
        }

        /**
         * 当前解析的城市
         */
        City cityModel = new City();

        /**
         * Each city element starts a fresh City named from its first attribute. Other elements and
         * text content are ignored.
         */
        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {

            if (qName.equals("city")) {
                cityModel = new City();
                cityModel.setName(attributes.getValue(0));
            }

        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if (qName.equals("city")) {
                // Adding at the end tag keeps one entry per city element, in the order of its
                // closing tags.
                provinceList.add(cityModel);
            }
        }

    }

    /**
     * Scrolls so the item at position lands at the top. If visible positions are 3 to 10, a target
     * of 2 uses scrollToPosition, which brings it to the top. A target of 7 is on screen, so
     * scrolling by its child's top moves it up. A target of 15 is first scrolled into view and
     * then finished by the listener.
     */
    private void moveToPosition(int position) {
        final int mIndex = position;
        //先从RecyclerView的LayoutManager中获取整个布局的停留位置（也就是第一个item和最后个item）
        int firstItem = mllm.findFirstVisibleItemPosition();
        int lastItem = mllm.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的“前面”时
            recyclerView.scrollToPosition(mIndex);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            // The child index is position minus firstItem, because getChildAt counts only the
            // laid-out children starting at the first visible item.
            recyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的“后面”时
            recyclerView.scrollToPosition(mIndex);
            //这里这个变量是用在RecyclerView滚动监听里面的，如何监听？往下看
            move = true;
        }

        // Each call replaces the previous listener with one that holds this call's mIndex.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //监听RecyclerView的实时滑动，位置的获取
                if (move == true) {
                    move = false;
                    //先获取mIndex在rv当中的位置
                    int n = mIndex - mllm.findFirstVisibleItemPosition();
                    // Once scrollToPosition brings the target into view, the second scroll lifts
                    // it to the top. The bounds check skips this if the target is still not among
                    // the laid-out children.
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerView.getChildAt(n).getTop();
                        //最后的移动
                        recyclerView.scrollBy(0, top);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reused on every keystroke. The text watcher clears it before each search, and adapter2 is
     * given this list.
     */
    final List<AppRecyclerAdapter.Item> listsearch = new ArrayList<>();


    /**
     * Appends to listsearch a CityItem for each city whose name contains the keyword. Both
     * branches of the second test add in the same way. When the keyword is one letter, an exact
     * name match is added by the first test as well.
     */
    private void getResultCityList(String keyword) {
        for (int i = 0; i < allCity_lists.size(); i++) {
            Pattern.compile("[0-9]*").matcher(keyword).matches();
            if (Pattern.compile("[a-zA-Z]").matcher(keyword).matches()){
                if (allCity_lists.get(i).name.equalsIgnoreCase("" + keyword)) {
                    listsearch.add(new CityChooseAdapter.CityItem(allCity_lists.get(i).name));
                }
            }
            if (Pattern.compile("[\u4e00-\u9fa5]").matcher(keyword).matches()) {

                if (allCity_lists.get(i).name.contains(keyword)) {
                    listsearch.add(new CityChooseAdapter.CityItem(allCity_lists.get(i).name));
                }
                } else {
                if (allCity_lists.get(i).name.contains(keyword)) {
                    listsearch.add(new CityChooseAdapter.CityItem(allCity_lists.get(i).name));
                    }
                }
           }

    }


    /**
     * Lets a caller receive a single string back from this screen.
     */
    public interface BankCallBack {
        void onBank(String bank);
    }

    /**
     * Static, so the callback set in StartActivity outlives the caller's reference until onDestroy
     * clears it.
     */
    public static BankCallBack AddressCallBack;//回調賦值

    /**
     * Stores the callback before starting the screen, so it is in place when this activity's code
     * runs.
     */
    public static void StartActivity(Context context, BankCallBack AddressCallBack) {
        CityChooseActivity2.AddressCallBack = AddressCallBack;
        Intent intent = new Intent(context, CityChooseActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is kept across a configuration change such as rotation, because the
        // recreated activity still needs it. It is cleared only on a final destroy.
        if (AddressCallBack != null && !isChangingConfigurations()) {
            AddressCallBack = null;
        }
    }
}

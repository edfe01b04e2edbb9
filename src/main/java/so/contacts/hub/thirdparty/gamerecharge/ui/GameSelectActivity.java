/*
 * Lets the user pick a game product from the list passed in as goods_list and returns the pick's
 * position in that list as the activity result. A sorted copy is grouped into sections under the
 * first letter of each namefpy, with # for everything else. When hot products exist, a block of
 * them sits above the sections as two list headers. The index bar jumps to rows stored in
 * sectionIndexes. Typing in the search box rebuilds the sections from matching products and hides
 * the headers and index bar; clearing it restores the full grouping.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp.Goods;
import so.contacts.hub.util.ScreenUtil;
import so.contacts.hub.widget.IndexBarContacts;
import so.contacts.hub.widget.MyGridView;
import so.contacts.hub.widget.PinnedHeaderListView.PinnedHeaderListView;

public class GameSelectActivity extends BaseRemindActivity implements TextWatcher,
                                                                      OnClickListener,
                                                                      OnItemClickListener,
                                                                      OnEditorActionListener {
	
	public static final String TAG = GameSelectActivity.class.getSimpleName();
		
	PinnedHeaderListView listView;
														  
	private IndexBarContacts indexBar;
	
	SectionedGoodsAdapter adapter;
	
	/**
	 * Insertion order is kept: buildSections hands the keys to the index bar in this order, with
	 * the hot title first at row 0 when present.
	 */
	LinkedHashMap<String, Integer> sectionIndexes = new LinkedHashMap<String, Integer>();//标题和list中id的对应
	
	/**
	 * Result indexes are positions in this list; sorting works on the allGoods copy, so this list
	 * keeps its order.
	 */
	private List<Goods> goodsList;//已传进来的游戏列表
	
	private List<Goods> allGoods = new ArrayList<Goods>();//用于排序和搜索的游戏列表
	
	private EditText searchEdit;
	
	/**
	 * Each inner list starts with a placeholder Goods named after its letter, followed by that
	 * letter's products.
	 */
	ArrayList<ArrayList<Goods>> sections = new ArrayList<ArrayList<Goods>>();//记录显示列表中列表索引对应的游戏

	/**
	 * This is the number of list header rows, 0 or 2; list positions are shifted by it before they
	 * reach the adapter.
	 */
	private int headerCount;
	
	/**
	 * Holds the hot title, its line and its grid, which are hidden while search results show.
	 */
	private ArrayList<View> headerViews = new ArrayList<View>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_select_view);
		
		initViews();
		
		Serializable goodsSerial = getIntent().getSerializableExtra("goods_list");

		// Without the extra, the list stays empty and no headers are built.
		if (goodsSerial != null) {
			goodsList = (List<Goods>)goodsSerial;
			
			allGoods.addAll(goodsList);
			populateList();
		}
	}
	
	/**
	 * Looks the product up by id because taps come from the sorted copy or the hot grid, not from
	 * goodsList itself; returns -1 if no id matches.
	 */
	private int indexOfGoods(List<Goods> goodsList, Goods selected) {
		int count = goodsList.size();
		for (int i = 0; i < count; i++) {
			if (goodsList.get(i).getId() == selected.getId()) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Trims the name, then returns its first character upper-cased if it is an ASCII letter, so
	 * abc gives A; null, blank or any other first character gives #.
	 */
	private String getIndexLetter(String name) {
		String ret = "#";
        if (name == null) {
            return ret;
        } else {
            name = name.trim();
            if(name.length() == 0) {
                return ret;
            }
        }
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        char ch = name.substring(0,1).charAt(0);
        boolean isLetter = pattern.matcher(ch + "").matches();
        if(isLetter){
            ret = (ch + "").toUpperCase(Locale.US);
        }
        return ret;
    }
	
	/**
	 * Scans the incoming list, not the sorted copy, so hot products keep their incoming order.
	 */
	private List<Goods> getHotGoods(List<Goods> gameList) {
	    ArrayList<Goods> home_recommend_toptens = new ArrayList<Goods>();
	    for (Goods home_recommend_topten : gameList) {
	    	if (home_recommend_topten.ishotOfBoolean()) {
	    		home_recommend_toptens.add(home_recommend_topten);
	    	}
	    }
	    
	    return home_recommend_toptens;
	}
	
	private void initViews() {
		((TextView)findViewById(R.id.title)).setText(R.string.goods_select);
		
		listView = (PinnedHeaderListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		indexBar = (IndexBarContacts) findViewById(R.id.index_bar);
		// These defaults show only until buildSections sets the letters actually present.
		indexBar.setIndexes(ScreenUtil.DEFAULT_INDEXES, null);
		adapter = new SectionedGoodsAdapter(this, this);
		indexBar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		indexBar.setOnIndexChangeListener(new IndexChangeListener(this));
		
		searchEdit = (EditText) findViewById(R.id.select_edittext);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		findViewById(R.id.delete_search).setOnClickListener(this);
		
		listView.setEdittext(searchEdit);
	}
	
	final void finishWithGoods(Goods goods) {
		// A product with an empty namefpy does not finish the activity, so a tap on it does
		// nothing.
		if (TextUtils.isEmpty(goods.getNamefpy())) {
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("goods_select_index", indexOfGoods(goodsList, goods));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@SuppressWarnings("unchecked")
	private void populateList() {
		// 按名字排下序
		Comparator byNameCompare = new GoodsNameComparator(this);
		// Only the copy is sorted; goodsList keeps its order for indexOfGoods.
		Collections.sort(allGoods, byNameCompare);
		
		List<Goods> hotGoodsList = getHotGoods(goodsList);

		if (!hotGoodsList.isEmpty()) {
			Goods hotGoodsName = new Goods();
			hotGoodsName.setName(getString(R.string.goods_recommend));

			// The hot block's title row is the first header, so its index entry points at row 0.
			sectionIndexes.put(hotGoodsName.getName(), 0);
			View recommendView = View.inflate(GameSelectActivity.this, R.layout.goods_recommend_list_item, null);
	        
			String name = hotGoodsName.getName();
			
	        TextView nameText = (TextView) recommendView.findViewById(R.id.header_title);
	        nameText.setText(name);
	        headerViews.add(nameText);//记录下字母区所有header,方便搜索时隐藏
	        
	        View line = recommendView.findViewById(R.id.bottom_line);
	        headerViews.add(line);
	        
			listView.addHeaderView(recommendView);
			
			
			headerCount ++;
			
			LinearLayout recommendLayout = new LinearLayout(GameSelectActivity.this);
			recommendLayout.setBackgroundColor(getResources().getColor(R.color.titlebar_color));
			
			MyGridView gridView = new MyGridView(GameSelectActivity.this);
			gridView.setBackgroundColor(getResources().getColor(R.color.titlebar_color));
			gridView.setSelector(new ColorDrawable());
			gridView.setNumColumns(1);
			
			recommendLayout.addView(gridView);
			
			headerViews.add(gridView);
			
			gridView.setAdapter(new GoodsListAdapter(GameSelectActivity.this, hotGoodsList));
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					finishWithGoods((Goods)arg0.getAdapter().getItem(position));
				}
			});
			// The grid is a second header row, so headerCount ends at 2 when hot products exist.
			listView.addHeaderView(recommendLayout);
			headerCount ++;
		}

		// Headers are added before setAdapter, which older ListView versions require.
		listView.setAdapter(adapter);

		buildSections(allGoods);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Each letter's header row is the number of products placed so far, plus headerCount, plus the
	 * number of earlier letter rows. With headerCount 2 and products A1, A2 and B1, letter A lands
	 * at row 2 and B at 2 + 2 + 1 = 5.
	 */
	private void buildSections(List<Goods> sortedList) {
		ArrayList<Goods> section = new ArrayList<Goods>();
		String indexString;
		for (int i = 0; i < sortedList.size(); i++) {
			indexString = getIndexLetter(sortedList.get(i).getNamefpy());
			if (!sectionIndexes.containsKey(indexString)) {
				section = new ArrayList<Goods>();
				Goods temp = new Goods();
				temp.setName(indexString);
				section.add(temp);
				sectionIndexes.put(indexString, i + headerCount + sections.size());//放进索引map
            
				if(section != null){
					sections.add(section);
				}
			}
			
			section.add(sortedList.get(i));
		}
		
		String[] indexs = new String[sectionIndexes.size()];
		
		int index = 0;
		for (String key : sectionIndexes.keySet() ) {
			indexs[index] = key;
			index++;
		}
		
		indexBar.setIndexes(indexs, null);
	}

	/**
	 * Runs on every edit of the search box and rebuilds the sections from allGoods; when allGoods
	 * is empty, the list is left as it is.
	 */
	public void afterTextChanged(Editable arg0) {
		if (allGoods == null || allGoods.isEmpty()) {
			return;
		}

		final String searchName = arg0.toString();
		
		if (!TextUtils.isEmpty(searchName)) {
			findViewById(R.id.delete_search).setVisibility(View.VISIBLE);
		
			// Spaces are removed, and each character must appear in order with anything in
			// between. Letters match either case and other characters are quoted, so ab works like
			// .*[aA].*[bB].* and matches xaybz.
			String s = searchName.toLowerCase().replace(" ", "");
            char[] chars = s.toCharArray();
            StringBuilder sb = new StringBuilder();
            sb.append(".*");
            for (char c: chars) {
                if (!Pattern.matches("[a-zA-Z]", String.valueOf(c))) {
                    sb.append(Pattern.quote(String.valueOf(c))).append(".*");
                    continue;
                }
                sb.append("[").append(Pattern.quote(c+String.valueOf(c).toUpperCase())).append("]").append(".*");
            }
            String regex = sb.toString();
            
            Pattern p = Pattern.compile(regex);
            
            //显示搜索结果时要隐藏索引条和各个字母
            for (View header : headerViews) {
            	header.setVisibility(View.GONE);
            }
			
            indexBar.setVisibility(View.GONE);
            
			LinkedHashMap<String, Integer> searchIndexes = new LinkedHashMap<String, Integer>();
			// Only sections is rebuilt; sectionIndexes keeps its full-list rows while the index
			// bar is hidden.
			sections.clear();
	        ArrayList<Goods> section2 = new ArrayList<Goods>();
			String indexString;
			int count = 0;
			
			for (Goods searchedByName : allGoods) {
				String nameFpy = searchedByName.getNamefpy();
				
				// Products with an empty namefpy never appear in results. matches needs the whole
				// string to fit, hence the leading and trailing .* in the pattern.
				if (!TextUtils.isEmpty(nameFpy)) {
					Matcher m = p.matcher(nameFpy);
					if (m.matches()) {
						indexString = getIndexLetter(searchedByName.getNamefpy());
						if (!searchIndexes.containsKey(indexString)) {
							section2 = new ArrayList<Goods>();
							Goods goodsName= new Goods();
							goodsName.setName(indexString);
							section2.add(goodsName);

							searchIndexes.put(indexString, count + sections.size() + headerCount);//放进索引map
							count++;
							if(section2 != null){
								sections.add(section2);
							}
						}
						
						section2.add(searchedByName);
					}
				}
			}
			
			adapter.notifyDataSetChanged();
		} else {
			// An empty box rebuilds the full grouping from allGoods and shows the headers and the
			// index bar again.
			findViewById(R.id.delete_search).setVisibility(View.INVISIBLE);
            
			sections.clear();
			LinkedHashMap<String, Integer> allIndexes = new LinkedHashMap<String, Integer>();
			ArrayList<Goods> section = new ArrayList<Goods>();
			String indexString;
			int index = 0;
			
			for (Goods nonSearched : allGoods) {
				indexString = getIndexLetter(nonSearched.getNamefpy());
				
				if (!allIndexes.containsKey(indexString)) {
					section = new ArrayList<Goods>();
					Goods goodsName= new Goods();
					goodsName.setName(indexString);
					section.add(goodsName);
					allIndexes.put(indexString, index + sections.size() + headerCount);//放进索引map
					index++;
	            
					if(section != null){
						sections.add(section);
					}
				}
				
				section.add(nonSearched);
			}
			
			//重新将header显示出来
			for (View header : headerViews) {
            	header.setVisibility(View.VISIBLE);
            }
			
			adapter.notifyDataSetChanged();
            indexBar.setVisibility(View.VISIBLE);
		}
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
	        int arg3) {

	}

	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_search:
			// Clearing the text fires afterTextChanged, which restores the full list.
			searchEdit.setText("");
			break;
			
		case R.id.title_arrow:
			finish();
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		sectionIndexes.clear();
		allGoods.clear();
		// goodsList is null when no goods_list extra came in, hence the check.
		if (goodsList != null) {
			goodsList.clear();
		}
		sections.clear();
		headerViews.clear();
		
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		// Search, Go, Next and IME_NULL, which is sent for the enter key, only hide the keyboard
		// and are consumed; filtering already happens on each text change.
		if (arg1 == EditorInfo.IME_ACTION_SEARCH || arg1 == EditorInfo.IME_NULL || arg1 == EditorInfo.IME_ACTION_GO
                || arg1 == EditorInfo.IME_ACTION_NEXT) {
            InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		// Header rows are skipped here; the hot grid has its own item listener.
		if (position < headerCount) {
			return ;
		}
		
		// Positions are shifted past the headers before going to the adapter. 1 is added to the
		// in-section index because each section's first element is its letter placeholder.
		final int sectionPosition = adapter.getSectionForPosition(position - headerCount);
		ArrayList<Goods> list = sections.get(sectionPosition);
		
		
		final int arraryPosition = adapter.getPositionInSectionForPosition(position - headerCount);
		finishWithGoods(list.get(arraryPosition + 1));
	}
	
}

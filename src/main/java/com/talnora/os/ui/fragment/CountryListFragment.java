/*
 * Lists the countries parsed from the all_country_list string array, with a letter bar for jumping
 * between sections. The chosen code is sent back to the target fragment through onActivityResult
 * with request code 100 and result code 101. initDatas builds the country list and alphaIndexer, a
 * map from each first letter to the index of its first entry. initViews hands that same list to
 * the adapter. Touching a letter scrolls the list and shows an overlay, which a delayed
 * OverlayRunnable hides again.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.adapter.CountryListAdapter;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.ui.view.CountryListView;
import com.talnora.os.ui.view.LetterListView;
import com.talnora.os.utils.EfunHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CountryListFragment extends BaseFragment {
	
	private CountryListView countryListView;
	private List<CountryBean> countryBeanList;
	private HashMap<String , Integer> alphaIndexer;
	private String[] sections;
	private Handler handler;
	private OverlayRunnable overlayRunnable;

	@Override
	protected View getContentView() {
		// The caller must pass an arguments bundle that contains "sign". Its value goes straight
		// to CountryListView.
		int sign = getArguments().getInt("sign");
		return new CountryListView(mContext, sign);
	}

	@Override
	protected void initViews() {
		countryListView = (CountryListView) mView;
		countryListView.getLv().setAdapter(new CountryListAdapter(mContext, countryBeanList));
		
		EfunHelper.hideSoftKeyboard(mContext, countryListView.getWindowToken());
	}

	@Override
	protected void initDatas() {
		int id = EfunResourceUtil.findArrayIdByName(mContext, "all_country_list");
		String[] countryNames = mContext.getResources().getStringArray(id);
		if(countryNames!=null && countryNames.length > 0){
			countryBeanList = new ArrayList<CountryBean>();
			for(String item : countryNames){
				// Each entry must have the form name=code. Entries that do not split into exactly
				// two parts are skipped. For example, "Aland=+35" becomes the name "Aland" and the
				// code "+35".
				String [] values = item.split("=");
				if(values != null && values.length == 2){
					CountryBean countryBean = new CountryBean();
					countryBean.setCountryName(values[0]);
					countryBean.setCode(values[1]);
					countryBeanList.add(countryBean);
				}
			}
		}
			
		alphaIndexer = new HashMap<String, Integer>();
		String currentStr;
		String previewStr;
		// Each name is compared only with the one before it, so the array must be grouped by first
		// letter. A letter that reappears later overwrites its earlier index. Example: Albania,
		// Algeria, Belgium give {A:0, B:2}.
		for (int i = 0; i < countryBeanList.size(); i++) {
			// 当前名称首字母；上一个名称首字母，如果不存在为“ ”
			currentStr = countryBeanList.get(i).getCountryName().trim().substring(0, 1);

			// trim removes leading characters up to the space character, so a trimmed first letter
			// never equals " ". The first entry therefore always starts a section.
			previewStr = (i - 1) >= 0 ? countryBeanList.get(i - 1).getCountryName().trim().substring(0,1) : " ";
				
			if (!previewStr.equals(currentStr)) {
				String name = countryBeanList.get(i).getCountryName().trim().substring(0, 1);
				alphaIndexer.put(name, i);		
			}
		}	
		
		handler = new Handler();
		overlayRunnable = new OverlayRunnable();
	}

	@Override
	protected void initListeners() {
		countryListView.getBackBtn().setOnClickListener(this);
		
		countryListView.getLv().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// List positions are one ahead of countryBeanList indexes, which matches
				// setSelection(position+1) below. Position 0 yields "0". Otherwise the first
				// character of the trimmed code is dropped, so "+35" becomes "35".
				String code = position >=1 ? countryBeanList.get(position-1).getCode().trim().substring(1) : "0";
				intent.putExtra("data", code);
				// The result goes straight to getTargetFragment(). The fragment that opens this
				// one must set itself as the target and handle codes 100 and 101.
				getTargetFragment().onActivityResult(100, 101,intent);
				finishFragment();
			}
		});
		
		countryListView.getLetterListView().setOnTouchingLetterChangedListener(
				new LetterListView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(final String s) {
						// Letters that have no entries are ignored. setSelection adds one for the
						// same offset used by item clicks.
						if (alphaIndexer.get(s) != null) {
			            int position = alphaIndexer.get(s);
			               countryListView.getLv().setSelection(position+1);
			               countryListView.getLetterOverlay().setText(s);
			               countryListView.getLetterOverlay().setVisibility(View.VISIBLE);
			               // Removing the pending runnable before posting again keeps the overlay
			               // visible until 700 ms after the last letter change.
			               handler.removeCallbacks(overlayRunnable);
			               handler.postDelayed(overlayRunnable, 700);
			           }
			}});
		
		// Views in the view's code map return their mapped code exactly as stored. Unlike list
		// rows, there is no position offset and no first character is stripped.
		final Map<View, String> viewCodeMap = countryListView.getViewCodeMap();
		Set<View> keys = viewCodeMap.keySet();
		for(View view:keys){
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("data", viewCodeMap.get(v));
					getTargetFragment().onActivityResult(100, 101, intent);
					finishFragment();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if(v == countryListView.getBackBtn()){
			finishFragment();
		}
	}
	
	/**
	 * Posted through handler with a delay; it hides the letter overlay.
	 */
	private class OverlayRunnable implements Runnable{

	    @Override
	    public void run() {
	           countryListView.getLetterOverlay().setVisibility(View.GONE);
	    }
	 
	}

}

/*
 * Builds a full-screen country picker as a vertical layout. A title bar with a back button sits on
 * top, and below it is a list whose ListView carries a header of hot countries read from a
 * language-specific string array, with a LetterListView laid over its right edge. A TextView
 * letter overlay is added straight to the WindowManager during construction. An attach listener
 * keeps that overlay in step with the view, removing it on detach and re-adding it on reattach,
 * with overlayAdded guarding both. Getters expose the back button, list, letter bar, overlay and a
 * map from each header row to its dialing code.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryListView extends LinearLayout{

	
	private LetterListView letterListView;		//自定义字母列表
	private ListView lv;
	private TextView overlay;
	
	private ImageView backBtn;
	
	protected EfunUIHelper efunUIHelper;
	
	protected int mScreenWidth;
	protected int mScreenHeight;

	private String language;			//系统语言
	
	/**
	 * Static, so all instances share it and each new view overwrites it with the helper's current
	 * text size; most sizes and margins below are multiples of it.
	 */
	public static float mTextSize;	//文字大小
	
	protected boolean isPortrait;	//手机方向
	
	/**
	 * 1 in portrait and 0 in landscape; used as the first index into Constants.ViewSize arrays,
	 * with index + 2 giving the matching ratio.
	 */
	private int index;						//尺寸坐标索引
	
	private int letterWidth;			//字母导航区域宽度
	
	/**
	 * Filled only by getHeaderView, keyed by each hot-country row view.
	 */
	private Map<View,String> viewCodeMap;		//记录item和国家代码
	
	/**
	 * Passed on to LetterListView and, when 7, selects a different overlay text colour.
	 */
	private int sign;
	
	/**
	 * Prevents adding the overlay to the window twice or removing it when it is not there;
	 * initOverlay sets it true.
	 */
	private boolean overlayAdded;	//字母提示浮层是否已添加到窗口
	
    public CountryListView(Context context,int sign) {
		super(context);
		this.sign = sign;
    	// initData must run first: initView reads screen size, orientation, language and text size
    	// from the fields it sets.
    	initData(context);
    	initView(context);
		
		addOnAttachStateChangeListener(new OnAttachStateChangeListener(){
			@Override
			public void onViewAttachedToWindow(View v) {
				// The first attach follows initOverlay, which has already added the overlay, so
				// this branch only runs on a reattach after a detach.
				if (!overlayAdded) {
					WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
					// The overlay still holds the WindowManager params it was first added with, so
					// it comes back with the same size and flags.
					windowManager.addView(overlay, overlay.getLayoutParams());
					overlayAdded = true;
				}
			}
			@Override
			public void onViewDetachedFromWindow(View v) {
				//移除添加到窗口上的字母提示浮层
				WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE); 
                if (overlayAdded) {
                	windowManager.removeView(overlay);
                	overlayAdded = false;
                }
			}
		});

    }
    
    private void initView(Context context){
    	setOrientation(LinearLayout.VERTICAL);
    	// Truncated width times the factor at index, then times the ratio at index + 2; e.g. if
    	// the width were 1080, the factor 0.1 and the ratio 0.5, this gives 108 and then 54
    	// pixels.
    	int titleHeight = (int)((int)(mScreenWidth* Constants.ViewSize.BUTTON_BACK[index])* Constants.ViewSize.BUTTON_BACK[index + 2]);
    	//标题栏
    	{
    		RelativeLayout rlTitle = new RelativeLayout(context);
    		rlTitle.setBackgroundColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_text_country_index")));
    		addView(rlTitle,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    		
    		//标题栏返回按钮
    		{
    			backBtn = new ImageView(context);
    			backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_back_btn"));
    			RelativeLayout.LayoutParams ref = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, titleHeight);
    			ref.setMargins((int)mTextSize, (int)(mTextSize*0.3), (int)(mTextSize*0.3), (int)(mTextSize*0.3));
    			rlTitle.addView(backBtn,ref);
    		}
    		
    		//标题栏内容
    		{
    			TextView tvTitle = new TextView(context);
    			tvTitle.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_text_country_title")));
    			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    			//设置加粗
    			tvTitle.getPaint().setFakeBoldText(true); 
    			tvTitle.setText(EfunHelper.getString(context, "title_country_list"));
    			RelativeLayout.LayoutParams ref = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    			ref.addRule(RelativeLayout.CENTER_IN_PARENT);
    			rlTitle.addView(tvTitle,ref);
    		}
    	}
    	
    	//中间内容
    	{
    		RelativeLayout rl = new RelativeLayout(context);
    		addView(rl,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    		
    		letterListView = new LetterListView(context,sign);
    		
    		// letterWidth must be set before getHeaderView runs below, because each row's code is
    		// pushed left by it; e.g. a 1080-pixel side gives 1080 * 0.062 = 66.96, truncated to
    		// 66.
    		if(isPortrait){
    			letterWidth = (int)(EfunUIHelper.getInstance(context).getPxWidth() * 0.062);
    		}else{
    			letterWidth = (int)(EfunUIHelper.getInstance(context).getPxHeight() * 0.062);
    		}
    		
    		//列表
    		{
    			lv = new ListView(context);
    			// As a header, the hot-country block scrolls with the list and takes list position
    			// 0, ahead of any adapter rows.
    			lv.addHeaderView(getHeaderView(context));
    			lv.setVerticalScrollBarEnabled(false); //消除滚动条
    			lv.setDivider(null);
    			lv.setBackgroundColor(Color.WHITE);
    			RelativeLayout.LayoutParams ref = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    			rl.addView(lv,ref);
    		}
    		
    		//右侧字母指示列表
    		{
    			// Added to the same RelativeLayout after the list, so it is drawn over the list's
    			// right edge; the margins are two text sizes in portrait and one in landscape.
    			RelativeLayout.LayoutParams ref = new RelativeLayout.LayoutParams(letterWidth, LayoutParams.MATCH_PARENT);
    			if(isPortrait){
    				ref.topMargin = (int)(2*mTextSize);
            		ref.bottomMargin = (int)(2*mTextSize);
        		}else{
        			ref.topMargin = (int)(mTextSize);
            		ref.bottomMargin = (int)(mTextSize);
        		}
        		ref.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        		rl.addView(letterListView,ref);
    		}
    		
    	}
    	
    	// Runs last, once the text size and sign it reads are set.
    	initOverlay(context);
    }
    
    //获取ListView Header视图
    private View getHeaderView(Context context){
    	List<CountryBean> countryBeans = new ArrayList<CountryBean>();
    	viewCodeMap = new HashMap<View,String>();
    	// The array is looked up by name as the lower-cased SDK language followed by _hot_country,
    	// so each language needs its own array.
    	String[] countryList = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, language + "_hot_country"));
    	if(countryList != null && countryList.length > 0){
    		for(int index = 0;index < countryList.length;index++){
    			// Entries have the form name=code and are skipped unless the split gives exactly
    			// two parts; e.g. "Name=+12" gives name "Name" and code "+12", while "Name=" or
    			// "a=b=c" are dropped.
    			String[] countryName_Code = countryList[index].split("=");
    			if(countryName_Code != null && countryName_Code.length == 2){
    				CountryBean mCountryBean = new CountryBean();
    				mCountryBean.setCountryName(countryName_Code[0]);
    				mCountryBean.setCode(countryName_Code[1]);
    				countryBeans.add(mCountryBean);
    			}
    		}
    	}
    	
    	LinearLayout llContainer = new LinearLayout(context);
    	llContainer.setOrientation(LinearLayout.VERTICAL);
    	
    	//热门国家
    	{
    		TextView tvHotCountry = new TextView(context);
    		tvHotCountry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    		tvHotCountry.setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hot_tag_bg_color")));
    		tvHotCountry.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hot_tag_color")));
    		
    		tvHotCountry.setPadding((int)mTextSize,(int)(mTextSize*0.5),(int)(mTextSize*0.5),(int)(mTextSize*0.5));
    		
    		tvHotCountry.setText(EfunHelper.getString(context, "hot_country"));
    		
    		LayoutParams ref = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
    		llContainer.addView(tvHotCountry, ref);
    	}
    	
    	//国家列表
    	{
    		for(int index = 0;index < countryBeans.size();index++){
    			RelativeLayout rlItem = new RelativeLayout(context);
    			rlItem.setBackgroundColor(Color.WHITE);
				// Each row is three text sizes tall.
				int countryHeight = (int)(mTextSize *3);
        		RelativeLayout.LayoutParams ref = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, countryHeight);
        		llContainer.addView(rlItem, ref);
        		
        		//国家名称
        		{
        			TextView tvCountryName = new TextView(context);
        			tvCountryName.setTextColor(Color.BLACK);
        			tvCountryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        			tvCountryName.setText(countryBeans.get(index).getCountryName());
        			
        			RelativeLayout.LayoutParams refTmp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        			refTmp.addRule(RelativeLayout.CENTER_VERTICAL);
        			refTmp.leftMargin = (int)mTextSize;
            		rlItem.addView(tvCountryName, refTmp);
        		}
        		
        		//国家代码
        		{
        			TextView tvCountryCode= new TextView(context);
        			tvCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        			tvCountryCode.setTextColor(Color.BLACK);
        			tvCountryCode.setText(countryBeans.get(index).getCode());
        			
        			RelativeLayout.LayoutParams refTmp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        			refTmp.addRule(RelativeLayout.CENTER_VERTICAL);
        			refTmp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        			// Adding letterWidth keeps the code clear of the letter bar that covers the
        			// list's right side.
        			refTmp.rightMargin = (int)(mTextSize*0.5) + letterWidth; 
            		rlItem.addView(tvCountryCode, refTmp);
        		}
        		
        		//横线
        		if(index != countryBeans.size() - 1){
        			View viewLine = new View(context);
            		// A twentieth of the text size; below 20 pixels this truncates to 0.
            		int divideHeight = (int)(mTextSize*0.05);
        			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, divideHeight);    	
            		viewLine.setBackgroundColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_country_divide_color")));
            		lp.leftMargin=(int)mTextSize;
            		lp.rightMargin=(int)mTextSize;
            		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            		rlItem.addView(viewLine, lp);
        		}
        		// Trim runs before the cut, so " +12" is also stored as "12"; callers turn a row
        		// view back into its code through getViewCodeMap.
        		viewCodeMap.put(rlItem, countryBeans.get(index).getCode().trim().substring(1));//去掉开头的+字符
    		}
    	}
    	
    	return llContainer;
    }
    
   
    //初始化字母提示浮层并添加到窗口
    private void initOverlay(Context mContext) {
    	overlay = new TextView(mContext);
    	overlay.setGravity(Gravity.CENTER_HORIZONTAL |
				Gravity.CENTER_VERTICAL);
		// Text is twice the list text size, inside a square four text sizes on each side.
		overlay.setTextSize(TypedValue.COMPLEX_UNIT_PX,(mTextSize * 2));
    	// Starts invisible; nothing in this class shows it.
    	overlay.setVisibility(View.INVISIBLE);
    	overlay.setBackgroundColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_overlay_color")));
    	if (sign == 7) {
    		overlay.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_help_center")));
		}else {
			overlay.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_phone_login")));
		}
		
    	// Not focusable and not touchable, so the floating overlay takes no key input or touches;
    	// TRANSLUCENT lets its background colour blend.
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
    			(int)(mTextSize * 4), (int)(mTextSize * 4),
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
    	WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Added while the view is still being constructed, before it is attached; the attach
		// listener relies on overlayAdded being true from here.
		windowManager.addView(overlay, lp);
		overlayAdded = true;

	}
	
    private void initData(Context context){
    	efunUIHelper = EfunUIHelper.getInstance(context);
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		isPortrait = efunUIHelper.isPortrait();
    	language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
    	// The text size comes from the same helper singleton as the screen metrics.
    	mTextSize = EfunUIHelper.getInstance(context).getTextSize();
    	
    	index =isPortrait? 1:0;
    }
    
   
    
  //获取标题栏返回按钮
    public ImageView getBackBtn(){
    	return backBtn;
    }
    
  //获取ListView
    public ListView getLv(){
    	return lv;
    }
	
	//获取自定义Letter类
    public LetterListView getLetterListView(){
    	return letterListView;
    }
    
  //获取字母提示浮层
    public TextView getLetterOverlay(){
    	return overlay;
    }
    
    //获取View、Code对应关系
    public Map<View,String> getViewCodeMap(){
    	return viewCodeMap;
    }
}

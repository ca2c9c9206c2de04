/*
 * Abstract billing screen. onCreate sets a full-screen window, lets the subclass describe its
 * products, runs the manifest checks, picks payment addresses, builds the order and starts the
 * store service. A purchase starts from a product index, through ClickListener or
 * startPayment(int), which sets the product ID from pIds and calls paymentStart.
 */
package com.talnora.tstore.pay;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.tstore.guide.bean.OrderBean;

public abstract class BaseBillingFragment extends BaseOnePayment {
	// 地址参数
	private String address1,address2;
	/**
	 * Product IDs indexed by the values given to ClickListener and startPayment(int).
	 */
	protected String[] pIds=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before the subclass hooks run, since window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setProductMessage();

		// 检查manifest文件配置
		checkProductAndManifest();
		try{
			UrlBean bean = EfunDynamicUrl.getUrlBean(this);	//读取支付域名变更
			// Dynamic addresses are used only when both preferred and spare are non-empty.
			// Otherwise, or if reading throws, the finally block falls back to string resources.
			if(bean != null && bean.getEfunPayPreferredUrl() != null&& !bean.getEfunPayPreferredUrl().equals("") 
					&& bean.getEfunPaySpareUrl() != null&& !bean.getEfunPaySpareUrl().equals("")){
				address1 = bean.getEfunPayPreferredUrl();
				address2 = bean.getEfunPaySpareUrl();
				Log.i("efun", "................\nts创建订单 动态域名加载成功");
			}
		}catch (Exception e) {
			Log.i("efun", "................\nts创建订单 读取动态域名出错");
		}finally {
			// Only address1 is tested because each branch assigns both together.
			if(address1 == null){
				address1 = this.getResources().getString(EfunResourceUtil.findStringIdByName(this, "efunPayPreferredUrl"));
				address2 = this.getResources().getString(EfunResourceUtil.findStringIdByName(this, "efunPaySpareUrl"));
				Log.i("efun", "................\nts创建订单 加载xml中的域名");
			}
		}
		
		// The order, bundle values and store service are set up in this order once the addresses
		// are known.
		initOrderBean(address1, address2);
		setBundleValue();
		initOneStoreService(getOnestoreKey());
	}

	protected void setOrderMessage(OrderBean bean, int index){
		// pIds must be filled and index within its range, or this throws.
		bean.setProductId(pIds[index]);
	}
	public class ClickListener implements View.OnClickListener {
		private int index;

		public ClickListener(int index){
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Without a network it only shows a toast and leaves the screen open.
			// startPayment(int) instead reports failure and closes.
			if (!EfunLocalUtil.isNetworkAvaiable(BaseBillingFragment.this)) {
				Toast.makeText(BaseBillingFragment.this,
						EfunResourceUtil.findStringIdByName(BaseBillingFragment.this, "efun_network_error_message"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			setOrderMessage(bean, index);
			paymentStart();
		}
	}


	protected void startPayment(int id){
		if(!EfunLocalUtil.isNetworkAvaiable(this)){
			Toast.makeText(this, EfunResourceUtil.findStringIdByName(this,"efun_network_error_message"), Toast.LENGTH_SHORT).show();
			finishPaymentCallback(false, null);
			finish();
			return ;
		}
		setOrderMessage(bean, id);
		paymentStart();
	}
	
	protected void startPayment(String productId){
		// Only records the product ID; it makes no network check and does not call paymentStart.
		bean.setProductId(productId);
	}

	/**
	 * 设置商品信息
	 */
	protected abstract void setProductMessage();

	protected abstract void setBundleValue();


	protected abstract boolean isDeveloper();

}

/*
 * A FrameLayout whose view id is set at construction and returned by getLayoutId.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 *构建不同子类布局的类
 */
public class ChildContent extends FrameLayout{
	
	public ChildContent(Context context,int id) {
		super(context);
		this.setId(id);
	}
	//得到布局的id
	public int getLayoutId() {
		return this.getId();
	}
}

/*
 * Base for the SDK's screen fragments. onAttach keeps the host context. onCreateView reads the app
 * platform, version name, package name and lowercased SDK language, then asks the subclass for its
 * root view. onActivityCreated then runs initDatas, initViews and initListeners in that order, so
 * a subclass can cast mView inside initViews. The navigation helpers go through the host
 * activity's support fragment manager or through PageContainer, and each does nothing when the
 * fragment has no activity. toast turns a short key into a language-prefixed string resource.
 */
package com.talnora.os.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.PageContainer;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and returned by getContext; null until the fragment is attached.
     */
    public Context mContext;
    protected String language;
    /**
     * 子View
     */
    protected View mView;
    /**
     * 所有fragment共用一个dialog
     */
    public static ProgressDialog dialog;
    protected String appPlatform;
    protected String version;
    protected String packageName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These fields are filled before getContentView is called, so subclasses can read
        // appPlatform, version, packageName and language from getContentView onward.
        appPlatform = EfunResConfiguration.getAppPlatform(getActivity());
        version = EfunLocalUtil.getVersionName(getActivity());
        packageName = getActivity().getPackageName();
        // Lowercased once here; toast prefixes every resource key with this value.
        language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        // mView is what each subclass's initViews casts back to its concrete view type.
        mView = getContentView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化数据
        initDatas();
        //初始化UI
        initViews();
        //设置监听事件
        initListeners();
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
    @Override
    public Context getContext(){
        return mContext;
    }
    public void toast(String resName) {
        // No toast is shown before onCreateView has read the language, or once the host activity
        // is gone or finishing.
        if (!TextUtils.isEmpty(language) && getActivity() != null &&
                !getActivity().isFinishing())
        {
            // Example: language "en" with resName "toast_empty_account" gives the resource name
            // "en_toast_empty_account".
            String resValue = language + "_" + resName;
            int resId = EfunResourceUtil.findStringIdByName(mContext, resValue);
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 获取要显示的View
     * @return
     */
    protected abstract View getContentView();

    /**
     * 初始化Data
     */
    protected abstract void initDatas();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化事件
     */
    protected abstract void initListeners();

    /**
     * 关闭Fragment
     */
    public void finishFragment() {
        if (getActivity() != null) {
            // Pops only the top back-stack entry; nothing happens on an empty stack.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void backToFragment(String tag) {
        if (getActivity() != null) {
            // Flag 0 pops every entry above the one recorded under tag and leaves that entry on
            // top; if no entry has that name, nothing is popped.
            getActivity().getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    /**
     * 判断FragmentManager是否存在次Fragment
     */
    public boolean hasFragment(String tag) {
        if (getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager()
                    .findFragmentByTag(tag);
            if (fragment != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * 跳转到其他的Fragment
     * @param fg
     * @param tag
     */
    public void startFragment(Fragment fg, String tag) {
        // The host activity must implement PageContainer or this cast fails. The overloads below
        // differ only in also passing a Bundle, a request code, or both.
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fg, tag);
        }
    }
    public void startFragment(Fragment fg, String tag, Bundle data){
        if(getActivity()!=null)((PageContainer)getActivity()).addFragmentWithAnimate(fg, tag, data);
    }

    public void startFragment(Fragment fg, String tag, int requestCode){
        if(getActivity()!=null)((PageContainer)getActivity()).addFragmentWithAnimate(fg, tag, requestCode);
    }

    public void startFragment(Fragment fg, String tag, int requestCode, Bundle data){
        if(getActivity()!=null)((PageContainer)getActivity()).addFragmentWithAnimate(fg, tag, requestCode, data);
    }
    public void startFragmentForResult(Fragment fromFragment, Fragment targetFragment, String tag, int requestCode){
        if (getActivity() != null){
            ((PageContainer)getActivity()).addFragmentForResult(fromFragment,targetFragment,tag,requestCode);
        }
    }

    /**
     * Empty default so the base can register itself as a listener; subclasses that handle clicks
     * override it.
     */
    @Override
    public void onClick(View v) {

    }
}

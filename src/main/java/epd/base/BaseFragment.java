/*
 * Base for fragments that inflate their layout once and reuse it when the view is rebuilt. On
 * first use onCreateView inflates LayoutId(), saves the arguments in mBundle, then runs
 * onActivityCreated and loadData. Later calls detach the cached view from its old parent and skip
 * that setup. Visibility changes go to onVisible and onInVisible, and onVisible reloads through
 * loadData, which ends in the onOpenPageEvent hook.
 */
package epd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import epd.utils.log.PlatformLogUtil;

/**
 * <pre>
 *       |-BaseFragment    fragment基类
 * </pre>
 */
public abstract class BaseFragment extends Fragment {
    protected FrameLayout containerView;
    protected View childView;
    /**
     * True from onCreateView until onDestroyView.
     */
    public boolean isPrepared = false;
    protected boolean isVisible;
    /**
     * 保存在此处第一次进入该页面时bundle参数，在后续onActivityCreated方法中可能会要用到该参数
     */
    protected Bundle mBundle;
    /**
     * True when the cached view had to be removed from an earlier parent, and it then skips
     * onActivityCreated and loadData. A cached view with no parent leaves the flag at its previous
     * value.
     */
    protected boolean isAgain;
    private String typeId;
    /**
     * Set from outside. BaseWebFragment's loadData loads this URL ahead of any URL in the
     * arguments.
     */
    private String requestUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformLogUtil.logI(getClass().getName() + ":onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PlatformLogUtil.logI(getClass().getName() + ":onCreateView");
        if (childView == null) {
            if (getArguments() != null) {
                mBundle = getArguments();
            }
            childView = inflater.inflate(LayoutId(), container, false);
            isAgain = false;
        }
        // A view still attached to its old container cannot be returned as the fragment's new
        // view, so it is detached first.
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (parent != null) {
            parent.removeView(childView);
            isAgain = true;
        }
        isPrepared = true;
        if (!isAgain) {
            // This overload receives the argument bundle, not saved instance state.
            onActivityCreated(childView, mBundle);
            loadData();
        }

        // Runs on every onCreateView, including for reused views, so listeners set here must
        // tolerate being set again.
        setOnClickEvent();
        return childView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        PlatformLogUtil.logI(getClass().getName() + ":onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlatformLogUtil.logI(getClass().getName() + ":onDestroy");
    }

    protected abstract int LayoutId();

    protected abstract void onActivityCreated(@Nullable View view, Bundle savedInstanceState);

    protected void setOnClickEvent() {

    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    /**
     * 当Fragement 为 不可见 时 回调
     */
    protected void onInVisible() {

    }

    /**
     *当Fragement 为可见 时 回调
     */
    protected void onVisible() {
        // loadData can therefore run both after the first view setup and each time the fragment
        // becomes visible.
        loadData();
    }

    protected void loadData() {
        onOpenPageEvent();
    }



    protected void onOpenPageEvent() {
    }

    protected abstract String getModuleId();

    @Override
    public void onResume() {
        super.onResume();
    }

}

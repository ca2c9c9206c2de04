/*
 * Registers with EventBus from onCreate to onDestroy so redirects can arrive. onActivityCreated
 * collects the open, url-bearing children of menu entry "3" into pages and adds one tab view per
 * page. showPage then swaps a new CommonWebFr into the container for the chosen id, marks the
 * matching tab selected and uploads that entry's event. Tab clicks and redirects share shownId, so
 * the page already shown is not rebuilt.
 */
package epd.module.cs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talnora.core.tools.EfunResourceUtil;

import epd.base.BaseFragmentActivity;
import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.common.base.BaseContainFragment;
import epd.module.common.view.CommonWebFr;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer service module (menu id "3"): one tab per open customer-service page of the menu config
 * (its children 3-1, 3-2, 3-3 ...), each a web page with the JS bridge. A page can switch the module
 * to another tab through {@link CsRedirectEvent} (the bridge's convertSdkPage, e.g. to the replies,
 * "3-2").
 */
public class CSContainFr extends BaseContainFragment {

    /** Asks the customer service module to show the page of the given module id. */
    public static class CsRedirectEvent {
        /**
         * A menu id such as "3-2", matched exactly against the ids in pages.
         */
        private final String moduleId;

        public CsRedirectEvent(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }

    /**
     * Open pages in menu order. They are the only ids showPage accepts.
     */
    private final List<ConfigInfo.SubListBean> pages = new ArrayList<>();
    private LinearLayout tabs;
    /**
     * Id of the page now in the container, null until the first showPage.
     */
    private String shownId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A redirect that arrives before onActivityCreated finds pages empty and is ignored.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_cs_contain");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        tabs = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "ll_cs_tabs"));
        // Cleared so that running again does not keep pages from an earlier run.
        pages.clear();
        ConfigInfo.SubListBean cs = PlatformContext.getInstance().getBeanById("3");
        if (cs != null && cs.getSubList() != null) {
            for (ConfigInfo.SubListBean page : cs.getSubList()) {
                // Kept only if isItemOpen accepts the isOpen and test flags and there is a url to
                // load.
                if (PlatformContext.getInstance().isItemOpen(page.isIsOpen(), page.isTest())
                        && !TextUtils.isEmpty(page.getUrl())) {
                    pages.add(page);
                }
            }
        }
        for (final ConfigInfo.SubListBean page : pages) {
            TextView tab = new TextView(getActivity());
            // Id "3-2" looks up the string "cs_3_2". When that gives null or empty, the tab shows
            // the id itself.
            String label = LanguageUtil.getString(getActivity(), "cs_" + page.getId().replace('-', '_'));
            tab.setText(TextUtils.isEmpty(label) ? page.getId() : label);
            tab.setGravity(Gravity.CENTER);
            // The id in the tag is what showPage compares to mark the selected tab.
            tab.setTag(page.getId());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(page.getId());
                }
            });
            // Zero width with weight 1 shares the row equally among the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // A single page needs no tab row. The tab stays in the hidden row, so its selection is
        // still set.
        tabs.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        if (pages.isEmpty()) {
            PlatformLogUtil.logI("客服模块没有开启的页面");
        } else {
            // The first open page is shown by default, which also uploads its event.
            showPage(pages.get(0).getId());
        }
    }

    /**
     * Shows the customer service page of the given module id; ids with no open page are ignored.
     */
    private void showPage(String moduleId) {
        ConfigInfo.SubListBean target = null;
        // No break, so if two pages share an id the last one wins.
        for (ConfigInfo.SubListBean page : pages) {
            if (page.getId().equals(moduleId)) {
                target = page;
            }
        }
        // Ignores ids with no open page, a fragment no longer added, and the id already shown, so
        // a repeated click or redirect does not reload the page.
        if (target == null || !isAdded() || moduleId.equals(shownId)) {
            return;
        }
        // Set before the transaction, so a redirect handled right after sees the new id.
        shownId = moduleId;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(moduleId.equals(tab.getTag()));
        }
        // A new fragment each time. replace removes the previous one, so the earlier page's state
        // is not kept.
        CommonWebFr page = new CommonWebFr();
        Bundle args = new Bundle();
        args.putString(BaseFragmentActivity.FRAGMENT_ARG_URL, target.getUrl());
        args.putString(BaseFragmentActivity.FRAGMENT_ARG_MODULE_ID, moduleId);
        page.setArguments(args);
        // commit() is asynchronous: the new page appears after the pending transaction runs, not
        // on return.
        getChildFragmentManager().beginTransaction()
                .replace(EfunResourceUtil.findViewIdByName(getActivity(), "fl_cs_contain"), page)
                .commit();
        // Uploaded on every change of page, including the first page shown.
        PlatformEventUtil.uploadEvent(getActivity(), target.getEventName());
    }

    /**
     * MAIN mode delivers on the main thread, so showPage can change views and fragments whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedirect(CsRedirectEvent event) {
        showPage(event.getModuleId());
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}

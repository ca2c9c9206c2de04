/*
 * Swaps fragments into this activity's containers, which it finds by resource name. Both replaceFr
 * variants end by replacing the contents of the "contain_commu" container. The module-info variant
 * first builds the fragment by reflection from a class name. addFrWithFullScreen instead stacks a
 * fragment over the "epd_full_screen" container. Each path stores the module id in the fragment's
 * arguments and goes onto the back stack.
 */
package epd.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.common.base.bean.BaseModuleInfo;

/**
 * <pre>
 *     desc   : Fragment的容器Activity
 * </pre>
 */
public class BaseFragmentActivity extends FragmentActivity {

    // fragment携带的参数
    public final static String FRAGMENT_ARG_URL = "Url";
    public final static String FRAGMENT_ARG_MODULE_ID = "moduleId";

    public void replaceFr(Fragment fragment, String moduleId) {
        // Existing arguments are kept, and only the module id key is added or overwritten.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(BaseFragmentActivity.FRAGMENT_ARG_MODULE_ID, moduleId);
        fragment.setArguments(bundle);
        // addToBackStack(null) makes Back restore the previous fragment instead of leaving the
        // activity.
        this.getSupportFragmentManager().beginTransaction()
                .replace(EfunResourceUtil.findViewIdByName(this, "contain_commu"), fragment).addToBackStack(null).commit();
    }

    public void replaceFr(BaseModuleInfo moduleInfo) {
        if (moduleInfo != null) {
            String ModuleClass = moduleInfo.getModuleClass();
            String Url = moduleInfo.getUrl();
            String moduleId = moduleInfo.getModuleId();

            Bundle bundle = new Bundle();
            if (TextUtils.isEmpty(ModuleClass)) {
                EfunLogUtil.logE("BaseFragmentActivity->replaceFr:moduleClass为空，请检查代码！！");
            } else {
                try {
                    // The class must be a BaseFragment subclass with a public no-argument
                    // constructor. Otherwise the exception is caught below and only logged, and no
                    // fragment changes.
                    BaseFragment fr = (BaseFragment) Class.forName(ModuleClass).newInstance();
                    // Arguments are attached only when the URL is non-empty. Without a URL, the
                    // other replaceFr creates a bundle holding just the module id.
                    if (EfunStringUtil.isNotEmpty(Url)) {
                        bundle.putString(BaseFragmentActivity.FRAGMENT_ARG_URL, Url);
                        fr.setArguments(bundle);
                    }
                    replaceFr(fr, moduleId);

                } catch (Exception e) {
                    EfunLogUtil.logE("BaseFragmentActivity replaceFr参数有误", e);
                }
            }
        }
    }

    public void addFrWithFullScreen(Fragment fragment, String moduleId) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(BaseFragmentActivity.FRAGMENT_ARG_MODULE_ID, moduleId);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            // The order is enter, exit, pop enter, pop exit. Pop enter is 0, so the fragment
            // beneath reappears without animation while fragment_out plays on the one being
            // popped.
            transaction.setCustomAnimations(
                    EfunResourceUtil.findAnimIdByName(this, "fragment_in"),
                    EfunResourceUtil.findAnimIdByName(this, "fragment_no"),
                    0,
                    EfunResourceUtil.findAnimIdByName(this, "fragment_out")
            );
            // add, unlike replace, keeps the fragment underneath alive behind the new one.
            transaction.add(EfunResourceUtil.findViewIdByName(this, "epd_full_screen"), fragment).addToBackStack(null).commit();
        }
    }
}

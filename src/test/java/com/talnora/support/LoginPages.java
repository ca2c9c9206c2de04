package com.talnora.support;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.base.BaseLoginButton;

/**
 * The SDK's login pages (a PageContainer and its fragments), as the login tests drive them.
 */
public final class LoginPages {

    private LoginPages() {
    }

    /** The view of the page's fragment with the tag. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(PageContainer page, String tag) {
        Fragment fragment = page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no fragment " + tag, fragment);
        // The cast is unchecked: a V that does not match the fragment's root view fails with
        // ClassCastException at the caller. The result is null when the fragment has no view.
        return (V) fragment.getView();
    }

    /** Taps an entry of the index page: its big button when the login order shows one, else its small one. */
    public static void tap(BaseLoginButton big, View small) {
        (big != null ? big.getImg() : small).performClick();
    }
}

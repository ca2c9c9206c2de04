/*
 * Resolves a localized string resource named by the lowercased SDK language, an underscore and the
 * key, with the language defaulting to "en_us" when it is empty.
 */
package epd.utils.language;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

public class LanguageUtil {

	public static String getString(Context context, String name) {
		String language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
		if (TextUtils.isEmpty(language)) {
			language = "en_us";
		}
		// For example, language "zh_tw" with name "title" looks up "zh_tw_title".
		name = language + "_" + name;
		return EfunResourceUtil.findStringByName(context, name);
	}
}

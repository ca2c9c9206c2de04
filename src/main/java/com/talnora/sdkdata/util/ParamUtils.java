/*
 * Turns objects into JSON for reporting and offers two unrelated helpers. parseJsonStr collects
 * the declared field names of each object's class and superclasses and drops names that
 * filterFiledName rejects for the platform. It reads each remaining value through a public getter
 * found by reflection and relabels the key and the value. All pairs go into one JSONObject,
 * returned inside a one-element JSONArray.
 */
package com.talnora.sdkdata.util;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdkdata.constants.Constant;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtils {
    public static final String TAG = "sampleSdkData";

    /**
     * Null objects are skipped. When two objects share a field name, the later value replaces the
     * earlier one. putOpt skips null values, so a null getter result that changeFiledValue leaves
     * as null adds no key.
     */
    public static JSONArray parseJsonStr(String platform,Object... objects) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        for (Object o : objects) {
            if (o != null) {
                ArrayList arrayList = new ArrayList();
                arrayList = getFiledNames(platform, arrayList, o.getClass());
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    String s = (String) iterator.next();
                    if (!filterFiledName(platform, s)) {
                        try {
                            jsonObject.putOpt(changeFiledName(s), changeFiledValue(s, getFieldValueByName(s, o)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        jsonArray.put(jsonObject);
        return jsonArray;
    }


    /**
     * Returns true for names that must not become keys. The first two groups are dropped for every
     * platform. After that, the choice depends on whether the platform matches, ignoring case, the
     * first entry of one of five Constant arrays.
     */
    private static boolean filterFiledName(String platform, String filedname) {
        if (filedname.equalsIgnoreCase("efunCallBack")
                || filedname.equalsIgnoreCase("serialVersionUID")) {
            return true;
        }
        if(filedname.equalsIgnoreCase("LoginSuccess")
                || filedname.equalsIgnoreCase("LogoutChangeServer")
                || filedname.equalsIgnoreCase("LogoutChangeRole")
                || filedname.equalsIgnoreCase("ToBackgroundByHome")
                || filedname.equalsIgnoreCase("ToGameFromBackground")
                || filedname.equalsIgnoreCase("ExitGameApp")
                || filedname.equalsIgnoreCase("LoginSuccessChangeServer")
                || filedname.equalsIgnoreCase("LoginSuccessChangeRole")){
            return true;
        }
        if (!platform.equalsIgnoreCase(Constant.PLATFORMEXITGAMEAPP[0]) && !platform.equalsIgnoreCase(Constant.PLATFORMTOGAMEFROMBACKGROUND[0])
                && !platform.equalsIgnoreCase(Constant.PLATFORMTOBACKGROUNDBYHOME[0]) && !platform.equalsIgnoreCase(Constant.PLATFORMLOGOUTCHANGESERVER[0])
                && !platform.equalsIgnoreCase(Constant.PLATFORMLOGOUTCHANGEROLE[0])) {
            if(filedname.equalsIgnoreCase("isLocalPicture")){
                return true;
            }
            // language is kept only when the platform is gameConfig, compared ignoring case.
            if (!platform.equalsIgnoreCase("gameConfig") && filedname.equalsIgnoreCase("language")) {
                return true;
            }
            if(filedname.equalsIgnoreCase("shadow$_klass_")|| filedname.equalsIgnoreCase("shadow$_monitor_")){
                return true;
            }
            if(filedname.equalsIgnoreCase("isAutoLogin") || filedname.equalsIgnoreCase("isShowNotice")){
                return true;
            }
            if ( filedname.equalsIgnoreCase("childEvent") ){
                return true ;
            }
        } else {
            // For those five platforms only remark and creditId are dropped, so fields such as
            // language are kept.
            if (filedname.equalsIgnoreCase("remark") || filedname.equalsIgnoreCase("creditId")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在属性名后拼接对应的中文字段名，没有对应时拼接属性名本身。
     * @param name
     * @return
     */
    private static String changeFiledName(String name) {
        // The key becomes name, comma, mapped name, so a field abc with no entry in EN_PARAMS_NAME
        // becomes "abc,abc". The loop does not stop at a match, so each matching entry appends
        // another part. CN_PARAMS_NAME is read at the same index, so it must be at least as long.
        boolean flag = false;
        if (Constant.EN_PARAMS_NAME != null && Constant.CN_PARAMS_NAME != null) {
            String[] nameEn = Constant.EN_PARAMS_NAME;
            String[] nameCn = Constant.CN_PARAMS_NAME;
            for (int i = 0; i < nameEn.length; i++) {
                if (nameEn[i].equalsIgnoreCase(name)) {
                    name = name + "," + nameCn[i];
                    flag = true;
                }
            }
        }
        if (!flag) {
            name = name + "," + name;
        }
        return name;
    }


    /**
     * 将参数的值进行更改
     * @param filename
     * @param filevalue
     * @return
     */
    private static Object changeFiledValue(String filename, Object filevalue) {
        // A missing value for a listed English name becomes an empty string; other values go on
        // unchanged, apart from platformStatu.
        if (filevalue == null || filevalue == "") {
            if (Constant.EN_PARAMS_NAME != null) {
                String[] nameEn = Constant.EN_PARAMS_NAME;
                for (int i = 0; i < nameEn.length; i++) {
                    if (nameEn[i].equalsIgnoreCase(filename)) {
                        return "";
                    }
                }
            }
        }

        // Codes 1 to 8 are compared through String.valueOf, so an Integer 3 and a String "3" both
        // give the switch-role logout label. Any other value is returned as is.
        if (filename.equalsIgnoreCase("platformStatu")) {
            if (String.valueOf(filevalue).equalsIgnoreCase("1")) {
                return "创建登陆成功";
            } else if (String.valueOf(filevalue).equalsIgnoreCase("2")) {
                return "登出切换服务器";
            } else if (String.valueOf(filevalue).equalsIgnoreCase("3")) {
                return "登出切换角色";
            } else if (String.valueOf(filevalue).equalsIgnoreCase("4")) {
                return "点击home后台运行";
            } else if (String.valueOf(filevalue).equalsIgnoreCase("5")) {
                return "打开后台运行的游戏";
            } else if (String.valueOf(filevalue).equalsIgnoreCase("6")) {
                return "退出app";
            } else if (String.valueOf(filevalue).equalsIgnoreCase("7")) {
                return "切换服务器登入";
            } else if (String.valueOf(filevalue).equalsIgnoreCase("8")) {
                return "切换角色登入";
            }
        }

        return filevalue;
    }

    /**
     * 根据属性名获取属性值
     * */
    private static Object getFieldValueByName(String fieldName, Object o) {
        try {
            // Builds the getter name from the field name, so userId gives getUserId. Only public
            // no-argument methods are found, and any failure, such as a missing getter, gives an
            // empty string instead of null.
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter, new Class[] {});
            Object value = method.invoke(o, new Object[] {});
            return value;
        } catch (Exception e) {
            System.out.println("属性值null");
            return "";
        }
    }

    /**
     * 获取类包括父类属性
     * */
    public static ArrayList<String> getFiledNames(String platform, ArrayList<String> filedNames, Class c){
        // Subclass fields come first, then each ancestor's, so a name declared at two levels
        // appears twice.
        Field[] fields = c.getDeclaredFields();
        for (Field f : fields) {
            filedNames.add(f.getName());
        }
        getParentFiledNames(platform,filedNames,c.getSuperclass());
        return filedNames;
    }

    private static ArrayList<String> getParentFiledNames(String platform, ArrayList<String> filedNames, Class c){
        Field[] fields = c.getDeclaredFields();
        for (Field f : fields) {
            filedNames.add(f.getName());
        }
        // Recursion stops at the class whose superclass is null, after that class's own fields are
        // added.
        if(c.getSuperclass() == null){
            return filedNames;
        }
        getParentFiledNames(platform,filedNames,c.getSuperclass());
        return filedNames;
    }

    public static boolean hasAdvertUtil(){

        try {
            // Only tests whether the class can be found by name at runtime; if it is absent, that
            // is logged and false is returned.
            Class.forName("com.talnora.os.ads.AdvertUtil");
            return true;
        } catch (ClassNotFoundException e) {
            EfunLogUtil.logI(TAG, "AdvertUtil 不存在");
            return false;
        }

    }

    /**
     * 将字符串转换为unicode码
     * **/
    public static String string2Unicode(String str){
        StringBuffer unicode = new StringBuffer();
        if (EfunStringUtil.isNotEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                unicode.append("\\u" + String.format("%04x", (int) str.charAt(i)));
            }
            return unicode.toString();
        } else {
            return "";
        }
    }

}

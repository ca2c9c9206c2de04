/*
 * Packages what a runtime-permission request needs: the permissions to ask for, the texts for the
 * pre-request notice, deny notice and settings prompt, the button labels, and a result callback.
 * The nested Builder gathers these, keeping permission names in a list that skips repeats, and
 * build() hands the Builder to the constructor, which copies each value once. The entity offers
 * getters only, so its fields cannot be reassigned after that.
 */
package com.talnora.sdk.entrance.entity;

import android.text.TextUtils;

import com.talnora.sdk.callback.EfunPermissionCallback;

import java.util.ArrayList;

/**
 *
 * <h1>申请权限时需要的参数</h1>
 */
public class EfunPermissionEntity extends EfunEntity {
    /**
     * 当前要申请的所有权限
     */
    private String[] permissions;

    /**
     * 对话框上确定按钮的文字
     */
    private String confirmButtonText;
    /**
     * 对话框上取消按钮的文字
     */
    private String cancelButtonText;
    /**
     * 前往设置按钮文字
     */
    private String settingButtonText;
    /**
     * 在申请权限之前提示的文字
     */
    private String preNoticeText;

    /**
     * 用户拒绝之后提示的用户文字
     */
    private String denyNoticeText;
    /**
     * 提示用户去设置界面打开权限的提示文字
     */
    private String settingNoticeText;

    private EfunPermissionCallback permissionCallback;

    /**
     * Returns the stored array itself, null when no permission was kept, so callers can change its
     * elements.
     */
    public String[] getPermissions() {
        return permissions;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getSettingButtonText() {
        return settingButtonText;
    }

    public String getPreNoticeText() {
        return preNoticeText;
    }

    public String getDenyNoticeText() {
        return denyNoticeText;
    }

    public String getSettingNoticeText() {
        return settingNoticeText;
    }

    public EfunPermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    /**
     * builder.getPermissions() makes a new array, so permissions added to the Builder later do not
     * change this entity.
     */
    public EfunPermissionEntity(Builder builder) {
        super(null);
        this.permissions = builder.getPermissions();
        this.confirmButtonText = builder.confirmButtonText;
        this.cancelButtonText = builder.cancelButtonText;
        this.settingButtonText = builder.settingButtonText;
        this.preNoticeText = builder.preNoticeText;
        this.denyNoticeText = builder.denyNoticeText;
        this.settingNoticeText = builder.settingNoticeText;
        this.permissionCallback = builder.permissionCallback;
    }

    /**
     * 构建android中申请权限必须的参数
     */
    public static final class Builder {

        /**
         * 申请的权限列表 使用这种方式以规避申请重复的权限
         */
        private ArrayList<String> permissionList;

        /**
         * 对话框上确定按钮的文字
         */
        private String confirmButtonText;
        /**
         * 对话框上取消按钮的文字
         */
        private String cancelButtonText;
        /**
         * 前往设置按钮文字
         */
        private String settingButtonText;
        /**
         * 在申请权限之前提示的文字
         */
        private String preNoticeText;

        /**
         * 用户拒绝之后提示的用户文字
         */
        private String denyNoticeText;
        /**
         * 提示用户去设置界面打开权限的提示文字
         */
        private String settingNoticeText;

        private EfunPermissionCallback permissionCallback;

        /**
         * 添加一个新的权限
         *
         * @param permission 你需要权限名称 {@linkplain android.Manifest.permission} 中的键会比较有用
         * @return 权限构建对象
         */
        public Builder addPermission(String permission) {
            // The list is created lazily, so a Builder that never had a permission added leaves it
            // null, which getPermissions treats like an empty list.
            if (permissionList == null) {
                permissionList = new ArrayList<>();
            }
            // Null and empty names are dropped, and contains matches exact, case-sensitive text,
            // so adding the same name twice stores it once.
            if (!TextUtils.isEmpty(permission) && !permissionList.contains(permission)) {
                permissionList.add(permission);
            }
            return this;
        }

        /**
         * 添加更多的权限
         *
         * @param permissions 需要添加的更多权限
         * @return 权限构建对象
         */
        public Builder addPermissions(String[] permissions) {
            // Creates the list even when the argument is null or empty; getPermissions still
            // returns null afterwards if nothing was added.
            if (permissionList == null) {
                permissionList = new ArrayList<>();
            }
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    // Unlike addPermission, entries are not checked for empty text, so an empty
                    // string or a null element is kept once like any name; e.g. {"a", "", "a"}
                    // stores "a" and "".
                    if (!permissionList.contains(permission)) {
                        permissionList.add(permission);
                    }
                }
            }
            return this;
        }

        /**
         * 获取权限列表里
         *
         * @return 权限列表
         */
        public String[] getPermissions() {
            // Returns null rather than an empty array when nothing was kept, so the entity's
            // permissions can be null.
            if (permissionList == null || permissionList.isEmpty()) {
                return null;
            } else {
                // toArray keeps insertion order; e.g. adding b, a, b yields [b, a].
                return permissionList.toArray(new String[]{});
            }
        }

        /**
         * 对话框上确定按钮的文字
         *
         * @param confirmButtonText 确定按钮的文字
         * @return 权限构建对象
         */
        public Builder confirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
            return this;
        }

        /**
         * 对话框上取消按钮的文字
         *
         * @param cancelButtonText 取消按钮的文字
         * @return 权限构建对象
         */
        public Builder cancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
            return this;
        }

        /**
         * 前往设置按钮文字
         *
         * @param settingButtonText 前往设置按钮文字
         * @return 权限构建对象
         */
        public Builder settingButtonText(String settingButtonText) {
            this.settingButtonText = settingButtonText;
            return this;
        }

        /**
         * 在申请权限之前提示的文字
         *
         * @param preNoticeText 申请权限之前提示的文字
         * @return 权限构建对象
         */
        public Builder preNoticeText(String preNoticeText) {
            this.preNoticeText = preNoticeText;
            return this;
        }

        /**
         * 用户拒绝之后提示的用户文字
         *
         * @param denyNoticeText 拒绝之后提示的用户文字
         * @return 权限构建对象
         */
        public Builder denyNoticeText(String denyNoticeText) {
            this.denyNoticeText = denyNoticeText;
            return this;
        }

        /**
         * 提示用户去设置界面打开权限的提示文字
         *
         * @param settingNoticeText 前往设置页面提示的用户文字
         * @return 权限构建对象
         */
        public Builder settingNoticeText(String settingNoticeText) {
            this.settingNoticeText = settingNoticeText;
            return this;
        }


        /**
         * The callback is stored as given, and build does not require one.
         */
        public Builder callback(EfunPermissionCallback callback) {
            this.permissionCallback = callback;
            return this;
        }

        /**
         * No check is made here; an entity with no permissions or texts is built as readily as a
         * full one.
         */
        public EfunPermissionEntity build() {
            return new EfunPermissionEntity(this);
        }
    }
}

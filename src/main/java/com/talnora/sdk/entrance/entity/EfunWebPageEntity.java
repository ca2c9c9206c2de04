/*
 * Describes a request to open an in-game web page: the page type, an optional URL, the share of
 * the screen to fill, a callback, and one customised key/value pair. The constructor is private,
 * so instances come only from the static factories. Each factory fixes the page type and callback,
 * then fills only the identity fields that page needs; the others are left unset.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

/**
 * 游戏内打开H5界面.</br>
 */
public class EfunWebPageEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 支持的打开页面的类型.</br>
	 */
	public enum EfunWebPageType {
		/**
		 * 默认
		 */
		DEFAULT,
		/**
		 * 仅弹出自定义弹出窗
		 */
		POP_WINDOW,
		/**
		 * 官网
		 */
		OFFICIAL_WEBSITE,
		/**
		 * 活动
		 */
		ACTIVITIES,
		/**
		 * 应用评论
		 */
		WEB_COMMENT,
		/**
		 * 公告
		 */
		ANNOUNCE,
		/**
		 * 广告
		 */
		ADWALL
	}

	/**
	 * 默认为网页
	 */
	private EfunWebPageType webPageType = EfunWebPageType.DEFAULT;
	/**
	 * Screen ratios, each 1 by default until setScreenRatio replaces them; they are read back
	 * together through getScreenRatio.
	 */
	private float width = 1, height = 1;
	private EfunWebviewCallback callback;
	private String webUrl;

	/**
	 * A single customised pair: each setter replaces only its own half, so setting the key leaves
	 * any earlier value in place.
	 */
	private String key;
	private String value;

	/**
	 * Passes null to the base constructor; the identity fields are filled afterwards by the
	 * factory methods.
	 */
	private EfunWebPageEntity(EfunWebPageType webPageType,
			EfunWebviewCallback callback) {
		super(null);
		this.webPageType = webPageType;
		this.callback = callback;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public EfunWebviewCallback getCallback() {
		return callback;
	}

	public void setCallback(EfunWebviewCallback callback) {
		this.callback = callback;
	}

	public EfunWebPageType getWebPageType() {
		return webPageType;
	}

	public void setWebPageType(EfunWebPageType webPageType) {
		this.webPageType = webPageType;
	}

	/**
	 * 设置客户端展示时，能占手机屏幕的比例
	 * 
	 * @param widthRatio
	 * @param heightRatio
	 */
	public void setScreenRatio(float widthRatio, float heightRatio) {
		this.width = widthRatio;
		this.height = heightRatio;
	}

	public void setCustomizedKey(String key) {
		this.key = key;
	}

	public void setCustomizedValue(String value) {
		this.value = value;
	}
	
	public void setCustomized(String key, String value){
		this.key = key;
		this.value = value;
	}

	public String getCustomizedKey() {
		return key;
	}

	public String getCustomizedValue() {
		return value;
	}

	/**
	 * Builds a new two-element array on each call, with width at index 0 and height at index 1, so
	 * writing into it does not change the entity.
	 */
	public float[] getScreenRatio() {
		return new float[] { width, height };
	}

	/**
	 * Sets only the type and callback; no user or role data is attached.
	 */
	public static EfunWebPageEntity getAdsWallEntity(
			EfunWebviewCallback callback) {
		EfunWebPageEntity entity = new EfunWebPageEntity(
				EfunWebPageType.ADWALL, callback);
		return entity;
	}

	public static EfunWebPageEntity getAnnounceEntity(
			EfunWebviewCallback callback) {
		EfunWebPageEntity entity = new EfunWebPageEntity(
				EfunWebPageType.ANNOUNCE, callback);
		return entity;
	}

	/**
	 * Fills role id, role name, server code and role level, but not the user id.
	 */
	public static EfunWebPageEntity getAppCommentEntity(String roleId,
			String roleName, String serverCode, String roleLevel,
			EfunWebviewCallback callback) {
		EfunWebPageEntity entity = new EfunWebPageEntity(
				EfunWebPageType.WEB_COMMENT, callback);
		entity.setRoleId(roleId);
		entity.setServerCode(serverCode);
		entity.setRoleName(roleName);
		entity.setRoleLevel(roleLevel);

		return entity;
	}

	/**
	 * Lets the caller choose the type and sets user id, role id and server code, but not role name
	 * or level.
	 */
	public static EfunWebPageEntity getWebPageEntityWithType(
			EfunWebPageType webPageType, String gameUid, String roleId,
			String serverCode, EfunWebviewCallback callback) {
		EfunWebPageEntity entity = new EfunWebPageEntity(webPageType, callback);
		entity.setUserId(gameUid);
		entity.setRoleId(roleId);
		entity.setServerCode(serverCode);
		return entity;
	}

	/**
	 * Uses the DEFAULT type; the URL given here is what getWebUrl later returns.
	 */
	public static EfunWebPageEntity getWebPageEntityWithUrl(String url,
			EfunWebviewCallback callback) {
		EfunWebPageEntity entity = new EfunWebPageEntity(
				EfunWebPageType.DEFAULT, callback);
		entity.setWebUrl(url);
		return entity;
	}

}

package com.talnora.service.version;

/**
 * 存放版本的记录类，只限该服务内部使用
 * 
 * 
 */
class Version {

	/**
	 * 服务版本
	 */
	public static final String VERSION = "6.0.13";
}

package com.torbedor.iReader.plugin.config.util;

/**
 * 插件配置工具
 */
public class Util {

	/** The app's version code, set by the app at its start. */
	public static int sVersionCode = 0;

	public static boolean isThan10600() {
		return sVersionCode > 10600;
	}
}

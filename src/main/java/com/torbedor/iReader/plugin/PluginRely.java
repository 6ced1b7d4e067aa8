package com.torbedor.iReader.plugin;

/**
 * 插件依赖的应用设置
 */
public class PluginRely {

	/** Set by the app when it switches the profile page off. */
	public static boolean sDisableProfilePage = false;

	public static boolean isDisableProfilePage() {
		return sDisableProfilePage;
	}
}

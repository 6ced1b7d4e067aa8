/*
 * Routing result that a plugin's getHolder fills in for one matched URL, read by the dispatcher.
 */
package com.torbedor.iReader.plugin.dync;

import android.os.Bundle;

/**
 * 插件跳转信息：插件名、插件版本、插件中对应的入口页面、附加信息和传给页面的Bundle
 */
public class PluginHolder {
	public String mPluginId;
	public double mPluginVersion;
	public String mPageName;
	public String mExtra;
	public Bundle bundle;
}

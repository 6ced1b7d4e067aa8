package com.torbedor.iReader.plugin;

import java.util.HashMap;

/**
 * 已加载的差分插件
 */
public class PluginManager {

	/**
	 * Keyed by plugin name. A value is a Double version or an object whose text is JSON with a
	 * "version" field. Whatever loads a plugin records it here.
	 */
	private static final HashMap<String, Object> sLoadedDiffPlugin = new HashMap<String, Object>();

	public static HashMap<String, Object> getLoadedDiffPlugin() {
		return sLoadedDiffPlugin;
	}
}

package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.dync.PluginHolder;

/**
 * Example of the URL dispatcher's part: routes each URL given on the command line to the plugin
 * that matches it and prints the PluginHolder.
 */
public class RouteExample {

	public static void main(String[] args) {
		Plugin[] plugins = {new BookDetailPlugin(), new BookStorePlugin(), new BookStorePlugin2(),
				new Main(), new MinePlugin()};
		for (String url : args) {
			Uri uri = Uri.parse(url);
			PluginHolder holder = null;
			for (Plugin plugin : plugins) {
				Bundle bundle = new Bundle();
				int target = plugin.match(url, uri, bundle);
				if (target != 0) {
					holder = plugin.getHolder(url, uri, bundle, target);
					break;
				}
			}
			if (holder == null) {
				System.out.println(url + " -> no plugin matched");
				continue;
			}
			System.out.println(url + " -> " + holder.mPluginId + " " + holder.mPluginVersion + " " + holder.mPageName);
			for (String key : holder.bundle.keySet()) {
				System.out.println("  " + key + " = " + holder.bundle.get(key));
			}
		}
	}
}

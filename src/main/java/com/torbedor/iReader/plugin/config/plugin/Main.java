/*
 * Handles the mini program jump url for the "main" plugin. match recognises its prefix as target
 * 1, and getEntryName returns a fully qualified base fragment class. getBundle passes the url's
 * "path" query value under BUNDLE_KEY_LAUNCH_MINIPROGRAM_PATH.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class Main extends Plugin {
	
	/**
	 * Public, so code outside this class can read the path back with the same key.
	 */
	public  static final String BUNDLE_KEY_LAUNCH_MINIPROGRAM_PATH = "BUNDLE_KEY_LAUNCH_MINIPROGRAM_PATH";  
	private static final int TARGET_WX_MINIPROGRAM = 1;//打开微信小程序
	
	@Override
	public String getName(){
	    return "main";
	}
	
	@Override
	public int match(String url, Uri uri, Bundle bundle) {
	    int target = 0;
	    if(TextUtils.isEmpty(url)){
		        return target;
	    }
	    
	    if(url.startsWith(JUMP_WX_MINIPROGRAM)){//打开微信小程序
		        target = TARGET_WX_MINIPROGRAM;
	    }
	    
	    return target;
	}

	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		String entry = null;
		switch (target) {
		case TARGET_WX_MINIPROGRAM://打开微信小程序
			entry = "com.torbedor.iReader.ui.fragment.base.BaseFragment";
			break;
		default:
			break;
		}
		return entry;
	}
	
	@Override
	protected String getExtra(String url, Uri uri, int target) {
		return null;
	}
	
	@Override
	public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {
	    if(bundle == null){
	        bundle = new Bundle();
	    }
	    // Unlike the other plugins, this bundle gets no copy of the url's query pairs; only the
	    // path value is added.
	    switch (target) {
        case TARGET_WX_MINIPROGRAM:
            String miniProgramPath = uri.getQueryParameter(JUMP_WX_MINIPROGRAM_PARAM_ID);
            bundle.putString(BUNDLE_KEY_LAUNCH_MINIPROGRAM_PATH, miniProgramPath);
            break;
        }
	    return bundle;
	}
	
}

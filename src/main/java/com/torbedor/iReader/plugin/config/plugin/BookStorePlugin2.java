/*
 * Routes three second-level bookstore urls (short comment home, read-together detail and the
 * two-page web pager) to fragments of the "pluginweb_pub_bookstore2" plugin. match returns a
 * target code by url prefix, or 0. getEntryName names the fragment for that code. getBundle copies
 * all url query pairs into the bundle.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 书城二级插件
 */
public class BookStorePlugin2 extends Plugin{

	/**书城-爱说-详情页*/
	private static final int TARGET_SHORT_COMMENT_HOME = 1;
	/**书城-一起读-独白详情页*/
	private static final int TARGET_READ_TOGETHER_DETAIL = 2;
	/**双页书城*/
	private static final int TARGET_TWO_WEB_HOME = 3;
	

	@Override
    public int match(String url, Uri uri, Bundle bundle) {
        int target = 0;
        if(!TextUtils.isEmpty(url)){
	        if(url.startsWith(JUMP_UGC_SHORTCOMMENT_HOME)){	//书城-爱说-详情页
	        		target = TARGET_SHORT_COMMENT_HOME;
	        } else if(url.startsWith(JUMP_BOOKSTORE_READ_TOGETHER_DETAIL)){	//书城-一起读-独白详情页
	        		target = TARGET_READ_TOGETHER_DETAIL;
	        } else if(url.startsWith(JUMP_BOOKSTORE2_WEB_PAGER)){
	        		target = TARGET_TWO_WEB_HOME;
	        }
        }
        return target;
    }

	@Override
	public String getName() {
		return "pluginweb_pub_bookstore2";
	}
	
	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		// With no default case, an unmatched code, including 0, leaves the entry null.
		String entry = null;
		switch (target) {
		case TARGET_SHORT_COMMENT_HOME:
			entry = "FeelingFragment";
			break;
		case TARGET_READ_TOGETHER_DETAIL:
			entry = "ReadTogetherDetailFragment";
			break;
		case TARGET_TWO_WEB_HOME:
			entry =  "ShowPagerFragment";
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
		
		addtUrlParams2Bundle(url, bundle);//url中的参数都添加到bundle中
		
		// Only the short comment page gets an extra key. The other two targets receive just the
		// url's query pairs.
		switch (target) {
		case TARGET_SHORT_COMMENT_HOME:
			String circleId = uri.getQueryParameter(JUMP_UGC_SHORTCOMMENT_HOME_PARAM_ID);
			bundle.putString("circleId", circleId);
        	break;
        }
		return bundle;
	}
	
	
}

/*
 * Routes bookstore jump urls to pages of the "pluginweb_pub_bookstore" plugin. match tests the url
 * against fixed prefixes in order and returns a target code, or 0 if none fits. getEntryName picks
 * the fragment for that code, partly by installed plugin version. getBundle copies the url's query
 * pairs into the bundle before adding a "type" number and the id each page reads. Several targets
 * share BookStoreFragment and are told apart only by that "type" value.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 书城插件
 */
public class BookStorePlugin extends Plugin {
	
	private static final int TARGET_CHANNEL = 1;//频道页
	private static final int TARGET_BOOKLIST = 2;//榜单二级场景，分组列表
	private static final int TARGET_CATEGORY_HOME = 3;//分类主页
	private static final int TARGET_CATEGORY_DETAIL = 4;//分类二级列表页
	private static final int TARGET_RANK = 5;//榜单二级场景，榜单
	private static final int TARGET_AUDIO_DETAIL = 7;//听书组队介绍页
	private static final int TARGET_RANK_NO_TAB = 6;//榜单二级场景，榜单，类型选择不显示tab
	
	@Override
	public int match(String url, Uri uri, Bundle bundle) {
		
		int target = 0;
        if(!TextUtils.isEmpty(url)){
			if(url.startsWith(JUMP_BOOKSTORE_CHANNEL)){//频道页
	        		target = TARGET_CHANNEL;
	        }else if(url.startsWith(JUMP_BOOKSTORE_BOOKLIST)){//榜单二级场景-分组列表
	        		target = TARGET_BOOKLIST;
	        }else if(url.startsWith(JUMP_BOOKSTORE_CATEGORY_HOME)){//分类主页
	        		target = TARGET_CATEGORY_HOME;
	        }else if(url.startsWith(JUMP_BOOKSTORE_CATEGORY_DETAIL)){//分类二级列表
	        		target = TARGET_CATEGORY_DETAIL;
	        }else if(url.startsWith(JUMP_BOOKSTORE_RANK) && url.contains(JUMP_BOOKSTORE_COMPANY_SIGN)) {//榜单二级场景-榜单,标签不显示
	            target = TARGET_RANK_NO_TAB;
	        }else if(url.startsWith(JUMP_BOOKSTORE_RANK)) {//榜单二级场景-榜单
	        		target = TARGET_RANK;
	        }else if(url.startsWith(JUMP_BOOKSTORE_AUDIO_DETAIL)) {//听书组队详情
	            target = TARGET_AUDIO_DETAIL;
	        }else if((INTERNAL_WEBFRAGMENT.equals(url))){
	        		 String webUrl = bundle.getString("url");
	        		 try{
	        			 Uri.parse(webUrl);
	        		 }catch(Exception e){
	        			 e.printStackTrace();
	        		 }
	        }
        }
        return target;
	}

	@Override
	public String getName() {
		return "pluginweb_pub_bookstore";
	}

	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		// The fallback here is an empty string rather than null, so an unmatched code, including
		// 0, yields "".
		String entry = "";
		switch (target) {
		case TARGET_CHANNEL://频道页
		case TARGET_BOOKLIST:
		case TARGET_CATEGORY_HOME:
		case TARGET_RANK_NO_TAB:
			entry = "BookStoreFragment";
			break;
		case TARGET_RANK:
			entry = "BookRankFragment";
			break;
		case TARGET_CATEGORY_DETAIL:
			// Plugin versions above 11 get a dedicated category fragment. Version 11 or less, or
			// -1 when unknown, reuses BookStoreFragment, which then gets type 4 from getBundle.
			entry = getPluginVersion() > 11D ? "CategoryDetailFragment" : "BookStoreFragment";
			break;
        case TARGET_AUDIO_DETAIL:
            entry = "BookClubDetailFragment";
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
		
		addtUrlParams2Bundle(url, bundle);//url中的参数都添加到bundle中
		
		// TARGET_AUDIO_DETAIL has no case here, so its page receives only the url's own query
		// pairs.
		switch (target) {
		case TARGET_CHANNEL://频道页
			String key = uri.getQueryParameter(JUMP_BOOKSTORE_CHANNEL_PARAM_KEY);
			bundle.putInt("type", 1);
        	bundle.putString("key", key);
        	break;
        case TARGET_BOOKLIST://榜单二级频道，分组列表
        		String sectionId = uri.getQueryParameter(JUMP_BOOKSTORE_BOOKLIST_PARAM_ID);
        		bundle.putInt("type", 2);
        		bundle.putString("sectionId", sectionId);
        		break;
        case TARGET_CATEGORY_HOME://分类主页
        		bundle.putString("bookType", uri.getQueryParameter("bookType"));
        		bundle.putInt("type", 3);
        		break;
        case TARGET_CATEGORY_DETAIL://分类二级列表
        		bundle.putInt("type", 4);
	        	String categoryId = uri.getQueryParameter(JUMP_BOOKSTORE_CATEGORY_DETAIL_PARAM_ID);
	        	bundle.putString("categoryId", categoryId);
        		break;
        // Both rank targets get identical bundle contents and differ only in the fragment
        // getEntryName chooses.
        case TARGET_RANK_NO_TAB:
        case TARGET_RANK://榜单二级列表
        		String rankSectionId = uri.getQueryParameter(JUMP_BOOKSTORE_RANK_PARAM_ID);
        		bundle.putString("sectionId", rankSectionId);
        		bundle.putInt("type", 5);
        		break;
		}
		return bundle;
	}

	

}

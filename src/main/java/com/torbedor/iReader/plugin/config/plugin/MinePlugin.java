/*
 * Routes "my" tab jump urls to pages of the "pluginweb_pub_mine" plugin. match first checks the
 * uri path, then tests the url against user-page prefixes, returning 0 when nothing fits or the
 * profile page is disabled. getEntryName maps the code to a fragment. getBundle starts from the
 * base class's bundle, copies the url's query pairs into it and adds values for some targets. Ting
 * and album purchase records share PurchasedBookFragment and differ only in "pageType".
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.config.util.Util;

/**
 * 我的tab页
 */
public class MinePlugin extends Plugin {
	
	/** 个人中心页 */
	private static final int TARGET_PAGE_MINE = 1;
	/**
	 * 跳到阅读资产页面(阅读记录、优惠券、购买记录)*/
	private static final int TARGET_PAGE_MINE_ACCOUNT = 2;
	/**跳到我的-购买记录*/
	private static  final int TARGET_PAGE_PURCHASED_RECORD = 5;
	/** 个人中心页，全部订单、礼券记录、支付记录 */
	private static final int TARGET_PAGE_TRADE_RECORD = 6;
	/**个人中心页，阅读券记录*/
	private static final int TARGET_PAGE_VOUCHER_RECORD = 7;
	/** 个人中心页，阅读记录 */
	private static final int TARGET_PAGE_READ_RECORD = 8;
	/**赠礼记录页**/
	private static final int TARGET_PAGE_PRESENT_RECORD = 9;

	/**自动购买页**/
	private static final int TARGET_AUTO_BUY = 10;
	/**个人详情页*/
	private static final int TARGET_PERSONAL_PAGE = 11;
	/** 听书购买记录  */
	private static final int TARGET_PAGE_PURCHASED_RECORD_TING = 12;
	/**专辑购买记录*/
	private static final int TARGET_PAGE_PURCHASED_RECORD_ALBUM = 13;

	@Override
	public int match(String url, Uri uri, Bundle bundle) {
		// A uri whose path, without its leading slash, names MineFragment goes to the personal
		// center whatever the url. Example: "/com.torbedor.iReader.ui.fragment.MineFragment".
		int target = TARGET_PAGE_MINE;
		String className = uri.getPath();
		// Guards the substring against an empty path. For a non-empty path, only the first
		// character, the leading slash, is cut off.
		if (className.length() > 0) {
			className = className.substring(1, className
					.length());
		}
		
		if(className.equals("com.torbedor.iReader.ui.fragment.MineFragment")) {
		    return target;
		}
		
		// From here on only the url decides, so the result resets to 0, the no-match code.
		target = 0;

		if(!TextUtils.isEmpty(url)){
			if(url.startsWith(JUMP_USER_ACCOUNT)){	//个人阅读资产(阅读记录、优惠券、购买记录)
				target = TARGET_PAGE_MINE_ACCOUNT;
			} else if(url.startsWith(JUMP_USER_PERSONAL_PAGE)){
	        	target = TARGET_PERSONAL_PAGE;
	        	// A disabled profile page turns this match back into 0, so the url reports no
	        	// match.
	        	if(PluginRely.isDisableProfilePage()) {
                    target = 0;
                }
	        } else if(url.startsWith(JUMP_USER_PURCHASED_RECORD)){	// 购买记录
				// The ting and album prefixes both extend the general purchase prefix, so they are
				// tested inside this branch. For example, ".../purchased_record/ting?x=1" gives
				// TARGET_PAGE_PURCHASED_RECORD_TING, and ".../purchased_record" alone gives
				// TARGET_PAGE_PURCHASED_RECORD.
				if(url.startsWith(JUMP_USER_PURCHASED_RECORD_TING)) {
					target = TARGET_PAGE_PURCHASED_RECORD_TING;
				} else if(url.startsWith(JUMP_USER_PURCHASED_RECORD_ALBUM)) {
					target = TARGET_PAGE_PURCHASED_RECORD_ALBUM;
				} else {
					target = TARGET_PAGE_PURCHASED_RECORD;
				}
			} else if (url.startsWith(JUMP_USER_TRADE_RECORD)) {//全部订单、礼券记录、支付记录
	        	target = TARGET_PAGE_TRADE_RECORD;
	        } else if (url.startsWith(JUMP_USER_VOUCHER_RECORD)) {//阅读券记录
	        	target = TARGET_PAGE_VOUCHER_RECORD;
	        } else if (url.startsWith(JUMP_USER_READ_RECORD)) {// 阅读记录
	        	target = TARGET_PAGE_READ_RECORD;
		    } else if (url.startsWith(JUMP_BOOKSTORE_PRESENT_LIST)){//赠礼记录
	            target = TARGET_PAGE_PRESENT_RECORD;
	        } else if (url.startsWith(JUMP_USER_AUTO_BUY)){//自动购买页
	        	target = TARGET_AUTO_BUY;
	        }
		}
        return target;
    }
	
	@Override
	public String getName() {
		return "pluginweb_pub_mine";
	}
	
	@Override
	public String getVersion() {
		return String.valueOf(0);
	}
	
	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		String name = null;
		switch (target) {
		case TARGET_PAGE_MINE:
			name = "MineFragment";
			break;
		case TARGET_PAGE_MINE_ACCOUNT:
			name = "MineAccountFragment";
			break;
		case TARGET_PAGE_PURCHASED_RECORD:
			// The plain purchase record opens TabFragment when Util.isThan10600() is true and
			// PurchasedBookFragment otherwise.
			name = Util.isThan10600() ? "TabFragment" : "PurchasedBookFragment";
			break;
		case TARGET_PAGE_TRADE_RECORD:
			name = "RecordFragment";
			break;
		case TARGET_PAGE_VOUCHER_RECORD:
			name = "VoucherFragment";
			break;
		case TARGET_PAGE_READ_RECORD:
			name = "ReadRecordFragment";
			break;
		case TARGET_PAGE_PRESENT_RECORD:
			name = "PresentRecordFragment";
			break;
		case TARGET_AUTO_BUY:
			name = "AutoBuyFragment";
			break;
		case TARGET_PERSONAL_PAGE:
			name = "ProfileFragment";
			break;
		case TARGET_PAGE_PURCHASED_RECORD_TING:
		case TARGET_PAGE_PURCHASED_RECORD_ALBUM:
			name = "PurchasedBookFragment";
			break;
		}
		return name;
	}
	
	@Override
	protected String getExtra(String url, Uri uri, int target) {
		return null;
	}
	
	@Override
	public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {
		// The base implementation hands back the given bundle unchanged, so a null input still
		// needs the new Bundle below.
		Bundle newBundle = super.getBundle(url, uri, bundle, target);
		if (newBundle == null) {
			newBundle = new Bundle();
		}
		
		addtUrlParams2Bundle(url, newBundle);//url中的参数都添加到bundle中
		switch (target) {
		case TARGET_PAGE_MINE_ACCOUNT:
			// Only the account target sets BUNDLE_KEY_NEW_ACTIVITY here, with the value true.
			newBundle.putBoolean(BUNDLE_KEY_NEW_ACTIVITY, true);
			break;
		case TARGET_PAGE_PURCHASED_RECORD_TING:
			// The ting record passes pageType 10 and the album record passes 9 to the same
			// PurchasedBookFragment.
			newBundle.putInt("pageType", 10);
			break;
		case TARGET_PAGE_PURCHASED_RECORD_ALBUM:
			newBundle.putInt("pageType", 9);
			break;
		}
		
		return newBundle;
	}

}

/*
 * Routes book-detail jump urls to pages of the "pluginweb_pub_bookdetail" plugin. match maps a url
 * prefix to one of five target codes, or 0 when none fits. getEntryName turns that code into a
 * fragment name. getBundle copies every url query pair into the bundle, then adds the target's own
 * keys read from the parsed uri. The base class joins these in getHolder, so the code match
 * returns must be the one passed to both methods.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class BookDetailPlugin extends Plugin{

	private static final int TARGET_BOOKDETAIL = 1;//书籍详情页
	private static final int TARGET_SERIES_DETAIL = 2;//奖品详情页/推荐理由详情页/分组列表
	private static final int TARGET_PRESENT_DETAIL_RECEIVE = 3;//赠送详情接收方
	private static final int TARGET_PRESENT_DETAIL_SEND = 4;//赠送详情赠送方
	private static final int TARGET_BOOKCATALOG = 5;//目录

	
	@Override
    public int match(String url, Uri uri, Bundle bundle) {
        // 0 is the no-match result, kept for an empty url or an unknown prefix.
        int target = 0;
        if(!TextUtils.isEmpty(url)){
	        if(url.startsWith(JUMP_BOOKSTORE_BOOKDETAIL)){//书籍详情页
	        	target = TARGET_BOOKDETAIL;
	        }else if(url.startsWith(JUMP_BOOKSTORE_BOOKCATALOG)) {//目录
	            target = TARGET_BOOKCATALOG;
	        }else if(url.startsWith(JUMP_BOOKSTORE_SERIES_DETAIL)|| url.startsWith(JUMP_BOOKDETAIL_PRIZE_DETAIL) || url.startsWith(JUMP_BOOKDETAIL_RECOMMAND_DETAIL)){//奖品详情/推荐理由页/分组列表
	        	target = TARGET_SERIES_DETAIL;
	        }else if(url.startsWith(JUMP_BOOKSTORE_PRESENT_DETAIL_RECEIVE)){//赠送详情接收方
	        	target = TARGET_PRESENT_DETAIL_RECEIVE;
	        }else if(url.startsWith(JUMP_BOOKSTORE_PRESENT_DETAIL_SEND)){//赠送详情赠送方
	        	target = TARGET_PRESENT_DETAIL_SEND;
	        }
        }
        return target;
    }
	
	@Override
	public String getName() {
		return "pluginweb_pub_bookdetail";
	}
	
	@Override
	protected String getExtra(String url, Uri uri, int target) {
		return null;
	}
	
	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		String entry = null;
		switch (target) {
		case TARGET_BOOKDETAIL://书籍详情页
			entry = "BookDetailFragment";
			break;
		case TARGET_SERIES_DETAIL://奖品详情页/推荐理由详情页/分组列表
			// The fragment depends on the installed plugin version. For example, 3.0 gives
			// DetailListFragment, while 2.0, or -1 when no version is known, gives
			// BookSeriesFragment.
			entry = getPluginVersion() > 2D? "DetailListFragment":"BookSeriesFragment";
			break;
		case TARGET_PRESENT_DETAIL_RECEIVE:
		case TARGET_PRESENT_DETAIL_SEND:
			entry = "DetailPresentFragment";
			break;
		case TARGET_BOOKCATALOG://目录
            entry = "BookChapterMenuFragment";
            break;
		default:
			break;
		}
		return entry;
	}
	
	@Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {
        if(bundle == null){
            bundle = new Bundle();
        }
        
        addtUrlParams2Bundle(url, bundle);
        
        switch (target) {
		case TARGET_BOOKDETAIL:
			String bookId = uri.getQueryParameter(JUMP_BOOKSTORE_BOOKDETAIL_PARAM_ID);
        	bundle.putString("bookid", bookId);
        	break;
            
        case TARGET_SERIES_DETAIL:
        	String id = uri.getQueryParameter(JUMP_BOOKSTORE_SERIES_DETAIL_PARAM_ID);
        	bundle.putString("seriesId", id);
        	bundle.putInt("type", 2);
        	break;
        case TARGET_PRESENT_DETAIL_RECEIVE:
        	String orderId = uri.getQueryParameter(JUMP_BOOKSTORE_PRESENT_DETAIL_RECEIVE_PARAM_ID);
        	bundle.putString("share_receive_orderid", orderId);
        	bundle.putInt("share_type", 1);
        	break;
        case TARGET_PRESENT_DETAIL_SEND:
        	String giftBookId = uri.getQueryParameter(JUMP_BOOKSTORE_PRESENT_DETAIL_SEND_PARAM_ID);
        	bundle.putString("share_detail_bookid", giftBookId);
        	bundle.putInt("share_type", 2);
        	break;
        case TARGET_BOOKCATALOG://目录
            // The catalog reads the same "bookId" query key as the detail page.
            String catalogBookId = uri.getQueryParameter(JUMP_BOOKSTORE_BOOKDETAIL_PARAM_ID);
            try {
                // addtUrlParams2Bundle has already stored "bookId" as a String. A parsable value
                // replaces it with an int under the same key. A missing or non-numeric value such
                // as "abc" makes parseInt throw, and the string copy stays in place.
                bundle.putInt("bookId", Integer.parseInt(catalogBookId));
            } catch (Exception e) {
            }
            bundle.putInt("bookType", 1);
            break;
		}
        return bundle;
    }
}

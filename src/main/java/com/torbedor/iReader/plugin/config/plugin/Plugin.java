/*
 * Base for url routers that map in-app jump urls to pages inside named plugins. A subclass's match
 * turns a url into a non-zero target code, or 0 for no match. getHolder then builds a PluginHolder
 * from getPlugin's four strings (name, version, entry page, extra) and from getBundle, all for
 * that same code. The constants are the url prefixes and query keys that subclasses compare
 * against and read. getPluginVersion caches one version per instance, looked up by getName() in
 * the plugin manager's table of loaded plugins.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class Plugin {
    public static final String BUNDLE_KEY_NEW_ACTIVITY = "newActivity";
    
    public static final String JUMP_BOOKSTORE_CHANNEL = "ireaderpro://native/bookstore/channel";//频道页
    public static final String JUMP_BOOKSTORE_CHANNEL_PARAM_KEY = "key";
    public static final String JUMP_BOOKSTORE_BOOKLIST = "ireaderpro://native/bookstore/book_list";//分组列表
    public static final String JUMP_BOOKSTORE_BOOKLIST_PARAM_ID = "sectionId";
    public static final String JUMP_BOOKSTORE_CATEGORY_HOME="ireaderpro://native/bookstore/category_home";//分类主页
    public static final String JUMP_BOOKSTORE_CATEGORY_DETAIL="ireaderpro://native/bookstore/category_detail";//分类二级列表
    public static final String JUMP_BOOKSTORE_CATEGORY_DETAIL_PARAM_ID="categoryId";
    public static final String JUMP_BOOKSTORE_RANK = "ireaderpro://native/bookstore/rank";//榜单
    public static final String JUMP_BOOKSTORE_RANK_PARAM_ID = "sectionId";
    public static final String JUMP_BOOKSTORE_BOOKDETAIL = "ireaderpro://native/bookstore/book_detail";//详情页
    public static final String JUMP_BOOKSTORE_BOOKDETAIL_PARAM_ID = "bookId";
    /**
     * Used with contains rather than startsWith, as a marker that can appear anywhere in a rank
     * url's query.
     */
    public static final String JUMP_BOOKSTORE_COMPANY_SIGN = "ds=b";
    public static final String JUMP_BOOKSTORE_BOOKCATALOG = "ireaderpro://native/bookstore/book_catalog";
    public static final String JUMP_BOOKSTORE_SERIES_DETAIL = "ireaderpro://native/bookstore/series/detail";//奖品详情/推荐理由/合集详情
    public static final String JUMP_BOOKSTORE_SERIES_DETAIL_PARAM_ID = "id";
    public static final String JUMP_BOOKSTORE_PRESENT_LIST = "ireaderpro://native/bookstore/present/list";//赠礼记录页
    public static final String JUMP_BOOKDETAIL_PRIZE_DETAIL = "ireaderpro://native/bookDetail/prize";
    public static final String JUMP_BOOKDETAIL_RECOMMAND_DETAIL = "ireaderpro://native/bookDetail/recommand";
    public static final String JUMP_BOOKSTORE_PRESENT_DETAIL_SEND = "ireaderpro://native/bookstore/present/send_detail";//赠送详情方
    public static final String JUMP_BOOKSTORE_PRESENT_DETAIL_SEND_PARAM_ID = "bookId";
    public static final String JUMP_BOOKSTORE_PRESENT_DETAIL_RECEIVE = "ireaderpro://native/bookstore/present/receive_detail";//赠送详情接收方
    public static final String JUMP_BOOKSTORE_PRESENT_DETAIL_RECEIVE_PARAM_ID = "orderId";
    public static final String JUMP_BOOKSTORE_READ_TOGETHER_DETAIL = "ireaderpro://native/bookstore/readtogether";//一起读详情页
    public static final String JUMP_BOOKSTORE2_WEB_PAGER="ireaderpro://native/webPager/home";
    public static final String JUMP_BOOKSTORE_AUDIO_DETAIL = "ireaderpro://native/bookstore/audio_detail";

    
    public static final String JUMP_USER_PERSONAL_PAGE = "ireaderpro://native/user/profile";			/** 个人中心页 */
    public static final String JUMP_USER_ACCOUNT = "ireaderpro://native/user/account";			/**个人阅读资产(阅读记录、优惠券、购买记录)**/
    public static final String JUMP_USER_PURCHASED_RECORD = "ireaderpro://native/user/purchased_record";			/** 个人中心-购买记录 */
    public static final String JUMP_USER_PURCHASED_RECORD_TING = "ireaderpro://native/user/purchased_record/ting";//听书购买
    public static final String JUMP_USER_PURCHASED_RECORD_ALBUM= "ireaderpro://native/user/purchased_record/album";//专辑购买
    public static final String JUMP_USER_READ_RECORD ="ireaderpro://native/user/read_record";							/** 个人中心-阅读记录 */
    public static final String JUMP_USER_TRADE_RECORD ="ireaderpro://native/user/trade_record";							/** 个人中心-全部订单、礼券记录、支付记录 */
    public static final String JUMP_USER_VOUCHER_RECORD ="ireaderpro://native/user/voucher_record";						/** 个人中心-阅读卷记录 */
    public static final String JUMP_USER_AUTO_BUY = "ireaderpro://native/user/auto_buy";						/** 个人中心-自动购买设置 */

    public static final String JUMP_CALENDAR_HOME = "ireaderpro://native/calendar/home";//日历详情页
    public static final String JUMP_CALENDAR_HOME_PARAM_ID = "date";
    public static final String JUMP_UGC_SHORTCOMMENT_HOME = "ireaderpro://native/ugc/short_comment/home";//爱说
    public static final String JUMP_UGC_SHORTCOMMENT_HOME_PARAM_ID = "circleId";
    public static final String JUMP_OWNER_PROGRAM_HOME = "ireaderpro://native/owner/program/home";//专栏主页
    public static final String JUMP_OWNER_PROGRAM_HOME_PARAM_ID = "pid";
    public static final String JUMP_OWNER_PERSONAL_HOME = "ireaderpro://native/owner/personal/home";//个人主页
    public static final String JUMP_OWNER_PERSONAL_HOME_PARAM_ID = "id";
    public static final String JUMP_OWNER_PERSONAL_HOME_PARAM_TYPE = "type";
    
    
    public static final String INTERNAL_WEBFRAGMENT = "page://main/com.torbedor.iReader.ui.fragment.WebFragment";
    
    public static final String JUMP_OWNER_PROGRAM_LIST = "ireaderpro://native/owner/program/list";//专栏分组列表
    public static final String JUMP_OWNER_PROGRAM_LIST_PARAM_ID = "sid";
    
    public static final String JUMP_WX_MINIPROGRAM = "ireaderpro://platform/mini_program";	// 打开微信小程序
    public static final String JUMP_WX_MINIPROGRAM_PARAM_ID = "path";	// 打开微信小程序参数
    
    /**
     * -1 marks the version as unknown. getPluginVersion replaces it once a lookup succeeds, and
     * repeats the lookup on every call while it stays negative.
     */
    private Double mPluginVersion = -1D;
    
    /**
     * 根据url获取插件信息
     * @return 依次为插件名、插件版本、插件中对应的入口页面、附加信息
     */
    public String[] getPlugin(String url, Uri uri, int target){
        // The array order is fixed: getHolder reads index 0 as name, 1 as version, 2 as entry page
        // and 3 as extra.
        return new String[]{getName(),getVersion(),getEntryName(url, uri, target),getExtra(url, uri, target)};
        
    }
    
    
    /**
     * 获取传递给插件页面的Bundle
     */
    public  Bundle getBundle(String url, Uri uri, Bundle bundle, int target){
        // By default the caller's bundle, possibly null, is passed through as it is.
        return bundle;
        
    }
    
    /**
     * 获取匹配结果
     * 
     * @return 0:没有匹配到插件，非0：匹配结果
     */
    public abstract int match(String url, Uri uri, Bundle bundle);
    
    /**
     * 获取插件名称
     */
    public abstract String getName();
    
    /**
     * Must return text that Double.parseDouble accepts, because getHolder parses it; the default
     * "0" becomes 0.0.
     */
    public String getVersion(){
        return String.valueOf(0);
    }
    
    /**
     * 获取插件定位界面
     */
    protected abstract String getEntryName(String url, Uri uri, int target);
    
    /**
     * Whatever this returns ends up in PluginHolder.mExtra through index 3 of getPlugin.
     */
    protected abstract String  getExtra(String url, Uri uri, int target);
    
    /**
     * 获取PluginHolder
     */
    public PluginHolder getHolder(String url, Uri uri, Bundle bundle, int target){
        PluginHolder holder = null;
        String[] plugins = getPlugin(url, uri, target);
        // A null or differently sized array from an overriding getPlugin leaves holder null.
        if(plugins != null && plugins.length == 4){
            holder = new PluginHolder();
            holder.mPluginId = plugins[0];
            holder.mPluginVersion = Double.parseDouble(plugins[1]);
            holder.mPageName = plugins[2];
            holder.mExtra = plugins[3];
            // The bundle is built from the same target as the page name, so the page and its
            // arguments come from one match result.
            holder.bundle = getBundle(url, uri, bundle, target);
        }
        
        return holder;
    }

    public boolean autoDownload() {
        return true;
    }
    
    public Double getPluginVersion(){
    		// A Double stored in the table is used directly. Any other object is parsed as JSON
    		// text and its "version" field read; for example, {"version":"3.1"} gives 3.1.
    		if(mPluginVersion < 0){
    			HashMap allDiffPlugin = PluginManager.getLoadedDiffPlugin();
    			Object object = allDiffPlugin.get(getName());
    			if(object != null){
    				if(object instanceof Double){
    					mPluginVersion = (Double) object;
    				}else{
    					try {
    						String pInfo = object.toString();
    						JSONObject json =new JSONObject(pInfo);
    						String version = json.optString("version");
    						if(version != null){
    							// A missing field gives an empty string, which Double.valueOf
    							// rejects. That throw, like one from malformed JSON, is caught,
    							// and the version stays -1.
    							mPluginVersion = Double.valueOf(version);
    						}
    					} catch (Throwable e) {
    					}
    				}
    			}
    		}
    		return mPluginVersion;
    }
    /**
     * 所有url中的参数全部加到bundle传递给二级页面
     */
	public static void addtUrlParams2Bundle(String url,Bundle bundle){
		if(bundle != null && !TextUtils.isEmpty(url)){
			// Splitting on "?" must give exactly two parts. "a?x=1&y=2" adds "x"→"1" and "y"→"2",
			// while a url with no "?" or with a second "?" adds nothing.
			String[] params = url.split("\\?");//按问号分割，?号是特殊字符，需要转义
			if(params != null && params.length == 2){//url中带参数才添加
				String[] paramsGroup = params[1].split("&");//按参数个数循环
				for (String string : paramsGroup) {
					params = string.split("=");//每个参数包括参数名和参数值
					// Pairs without exactly one "=" are skipped: "k=" splits to one part because
					// trailing empty strings are dropped, and "k=a=b" splits to three. Values are
					// stored as raw url text without decoding, and a later duplicate key
					// overwrites an earlier one.
					if(params != null && params.length == 2){
						bundle.putString(params[0], params[1]);//参数名为Key，参数值为Value
					}
				}
			}
		}
	}
}

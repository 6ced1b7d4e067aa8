/*
 * Robolectric tests of the URL routing plugins. Each case parses a URL, asks a plugin's match for
 * a nonzero target and passes that target, with the same Bundle, to getHolder, then checks the
 * holder's plugin id, page name and Bundle entries. Three pieces of static state steer which page
 * a plugin picks: PluginManager's loaded-plugin map, PluginRely's profile flag and Util's version
 * code. Tests set them directly and resetAppState clears them after each test. Robolectric
 * supplies working Uri and Bundle classes on the JVM.
 */
package com.torbedor.iReader.plugin.config.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.config.util.Util;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

	/**
	 * Prefix of most routes; the mini program and Mine page tests use another host or scheme, so
	 * they spell out their URLs in full.
	 */
	private static final String NATIVE = "ireaderpro://native/";

	@After
	public void resetAppState() {
		// Static state outlives a test in the same JVM; without this reset, a loaded plugin
		// version or a version code of 10601 would change the pages later tests expect.
		PluginManager.getLoadedDiffPlugin().clear();
		PluginRely.sDisableProfilePage = false;
		Util.sVersionCode = 0;
	}

	/** Does the dispatcher's part: match, then getHolder for the answering plugin. */
	private static PluginHolder route(Plugin plugin, String url) {
		Uri uri = Uri.parse(url);
		Bundle bundle = new Bundle();
		// The tests expect 0 when no route matches; any other value is the target that getHolder
		// takes along with the Bundle match was given.
		int target = plugin.match(url, uri, bundle);
		assertTrue("no match for " + url, target != 0);
		PluginHolder holder = plugin.getHolder(url, uri, bundle, target);
		assertEquals(plugin.getName(), holder.mPluginId);
		// Holders carry version 0 even when the loaded-plugin map has a version for the plugin,
		// since loadedPluginVersionChoosesPage also goes through here.
		assertEquals(0D, holder.mPluginVersion, 0D);
		return holder;
	}

	private static String page(Plugin plugin, String url) {
		return route(plugin, url).mPageName;
	}

	@Test
	public void bookDetailRoutes() {
		BookDetailPlugin plugin = new BookDetailPlugin();
		PluginHolder holder = route(plugin, NATIVE + "bookstore/book_detail?bookId=12");
		assertEquals("pluginweb_pub_bookdetail", holder.mPluginId);
		assertEquals("BookDetailFragment", holder.mPageName);
		// The query's bookId arrives as a string under the lower-case key bookid, while the
		// catalog route below stores it as an int under bookId.
		assertEquals("12", holder.bundle.getString("bookid"));

		holder = route(plugin, NATIVE + "bookstore/book_catalog?bookId=7");
		assertEquals("BookChapterMenuFragment", holder.mPageName);
		assertEquals(7, holder.bundle.getInt("bookId"));
		// bookType is not in the URL; the plugin adds 1 itself, as it adds type 2 for series.
		assertEquals(1, holder.bundle.getInt("bookType"));

		holder = route(plugin, NATIVE + "bookstore/series/detail?id=3");
		assertEquals("BookSeriesFragment", holder.mPageName);
		assertEquals("3", holder.bundle.getString("seriesId"));
		assertEquals(2, holder.bundle.getInt("type"));
		// The prize and recommand pages share the series page.
		assertEquals("BookSeriesFragment", page(plugin, NATIVE + "bookDetail/prize?id=1"));
		assertEquals("BookSeriesFragment", page(plugin, NATIVE + "bookDetail/recommand?id=1"));

		holder = route(plugin, NATIVE + "bookstore/present/receive_detail?orderId=9");
		assertEquals("DetailPresentFragment", holder.mPageName);
		assertEquals("9", holder.bundle.getString("share_receive_orderid"));
		// share_type tells the two present pages apart: 1 for receive with an orderId, 2 for send
		// with a bookId.
		assertEquals(1, holder.bundle.getInt("share_type"));
		holder = route(plugin, NATIVE + "bookstore/present/send_detail?bookId=4");
		assertEquals("DetailPresentFragment", holder.mPageName);
		assertEquals("4", holder.bundle.getString("share_detail_bookid"));
		assertEquals(2, holder.bundle.getInt("share_type"));
	}

	@Test
	public void bookStoreRoutes() {
		BookStorePlugin plugin = new BookStorePlugin();
		PluginHolder holder = route(plugin, NATIVE + "bookstore/channel?key=girl");
		assertEquals("pluginweb_pub_bookstore", holder.mPluginId);
		assertEquals("BookStoreFragment", holder.mPageName);
		assertEquals("girl", holder.bundle.getString("key"));
		// type numbers the store routes: channel 1, book_list 2, category_home 3, category_detail
		// 4 and rank 5, all on BookStoreFragment except rank.
		assertEquals(1, holder.bundle.getInt("type"));

		holder = route(plugin, NATIVE + "bookstore/book_list?sectionId=5");
		assertEquals("BookStoreFragment", holder.mPageName);
		assertEquals(2, holder.bundle.getInt("type"));
		holder = route(plugin, NATIVE + "bookstore/category_home?bookType=1");
		assertEquals("BookStoreFragment", holder.mPageName);
		assertEquals(3, holder.bundle.getInt("type"));
		holder = route(plugin, NATIVE + "bookstore/category_detail?categoryId=8");
		assertEquals("BookStoreFragment", holder.mPageName);
		assertEquals("8", holder.bundle.getString("categoryId"));
		assertEquals(4, holder.bundle.getInt("type"));
		holder = route(plugin, NATIVE + "bookstore/rank?sectionId=6");
		assertEquals("BookRankFragment", holder.mPageName);
		assertEquals("6", holder.bundle.getString("sectionId"));
		assertEquals(5, holder.bundle.getInt("type"));
		holder = route(plugin, NATIVE + "bookstore/audio_detail?id=2");
		assertEquals("BookClubDetailFragment", holder.mPageName);
		// The audio detail id is passed on as the query's string.
		assertEquals("2", holder.bundle.getString("id"));
	}

	@Test
	public void bookStore2Routes() {
		BookStorePlugin2 plugin = new BookStorePlugin2();
		PluginHolder holder = route(plugin, NATIVE + "ugc/short_comment/home?circleId=11");
		assertEquals("pluginweb_pub_bookstore2", holder.mPluginId);
		assertEquals("FeelingFragment", holder.mPageName);
		assertEquals("11", holder.bundle.getString("circleId"));
		assertEquals("ReadTogetherDetailFragment", page(plugin, NATIVE + "bookstore/readtogether?id=1"));
		assertEquals("ShowPagerFragment", page(plugin, NATIVE + "webPager/home"));
	}

	@Test
	public void miniProgramRoute() {
		PluginHolder holder = route(new Main(), "ireaderpro://platform/mini_program?path=pages/index");
		assertEquals("main", holder.mPluginId);
		assertEquals("com.torbedor.iReader.ui.fragment.base.BaseFragment", holder.mPageName);
		// The mini program path is stored under Main's own key, and the page name is a full class
		// name rather than a short one.
		assertEquals("pages/index", holder.bundle.getString(Main.BUNDLE_KEY_LAUNCH_MINIPROGRAM_PATH));
	}

	@Test
	public void mineRoutes() {
		MinePlugin plugin = new MinePlugin();
		PluginHolder holder = route(plugin, "page://main/com.torbedor.iReader.ui.fragment.MineFragment");
		assertEquals("pluginweb_pub_mine", holder.mPluginId);
		assertEquals("MineFragment", holder.mPageName);

		holder = route(plugin, NATIVE + "user/account");
		assertEquals("MineAccountFragment", holder.mPageName);
		// Only the account route is checked for the new-activity flag.
		assertTrue(holder.bundle.getBoolean(Plugin.BUNDLE_KEY_NEW_ACTIVITY));
		assertEquals("ProfileFragment", page(plugin, NATIVE + "user/profile"));
		holder = route(plugin, NATIVE + "user/purchased_record");
		assertEquals("PurchasedBookFragment", holder.mPageName);
		// Without a suffix no pageType is set; ting gives 10 and album gives 9.
		assertFalse(holder.bundle.containsKey("pageType"));
		holder = route(plugin, NATIVE + "user/purchased_record/ting");
		assertEquals("PurchasedBookFragment", holder.mPageName);
		assertEquals(10, holder.bundle.getInt("pageType"));
		assertEquals(9, route(plugin, NATIVE + "user/purchased_record/album").bundle.getInt("pageType"));
		assertEquals("RecordFragment", page(plugin, NATIVE + "user/trade_record"));
		assertEquals("VoucherFragment", page(plugin, NATIVE + "user/voucher_record"));
		assertEquals("ReadRecordFragment", page(plugin, NATIVE + "user/read_record"));
		assertEquals("PresentRecordFragment", page(plugin, NATIVE + "bookstore/present/list"));
		assertEquals("AutoBuyFragment", page(plugin, NATIVE + "user/auto_buy?from=mine"));
	}

	@Test
	public void loadedPluginVersionChoosesPage() {
		String series = NATIVE + "bookstore/series/detail?id=3";
		String category = NATIVE + "bookstore/category_detail?categoryId=8";

		PluginManager.getLoadedDiffPlugin().put("pluginweb_pub_bookdetail", 3D);
		// A Double version of 3 switches the series route from BookSeriesFragment to
		// DetailListFragment.
		assertEquals("DetailListFragment", page(new BookDetailPlugin(), series));

		PluginManager.getLoadedDiffPlugin().put("pluginweb_pub_bookstore", "{\"version\":\"12\"}");
		// A version of 12 read from JSON text switches category_detail from BookStoreFragment to
		// CategoryDetailFragment.
		assertEquals("CategoryDetailFragment", page(new BookStorePlugin(), category));
		// JSON without a version, or no JSON at all, leaves the version unknown.
		PluginManager.getLoadedDiffPlugin().put("pluginweb_pub_bookstore", "{\"name\":\"x\"}");
		assertEquals(-1D, new BookStorePlugin().getPluginVersion(), 0D);
		PluginManager.getLoadedDiffPlugin().put("pluginweb_pub_bookstore", "12");
		// Plain 12 is not JSON, so the version is unknown and category_detail falls back to
		// BookStoreFragment.
		assertEquals("BookStoreFragment", page(new BookStorePlugin(), category));
	}

	@Test
	public void urlParamsNeedOneQuestionMarkAndPairs() {
		Bundle bundle = new Bundle();
		// Expected: a later duplicate key replaces the earlier one, and pairs with an empty value
		// or a second equals sign are dropped.
		Plugin.addtUrlParams2Bundle("x?a=1&b=2&c=&d=e=f&a=3", bundle);
		assertEquals("3", bundle.getString("a"));
		assertEquals("2", bundle.getString("b"));
		assertFalse(bundle.containsKey("c"));
		assertFalse(bundle.containsKey("d"));

		bundle = new Bundle();
		// A query with two question marks, or none, adds nothing.
		Plugin.addtUrlParams2Bundle("x?a=1?b=2", bundle);
		Plugin.addtUrlParams2Bundle("x", bundle);
		assertTrue(bundle.isEmpty());

		// A catalog id that is no number stays as the query's string.
		assertEquals("abc", route(new BookDetailPlugin(), NATIVE + "bookstore/book_catalog?bookId=abc")
				.bundle.getString("bookId"));
	}

	@Test
	public void appSettingsChooseMinePages() {
		MinePlugin plugin = new MinePlugin();
		String profile = NATIVE + "user/profile";
		PluginRely.sDisableProfilePage = true;
		// With the profile page switched off, the profile URL matches nothing, so route() cannot
		// be used here.
		assertEquals(0, plugin.match(profile, Uri.parse(profile), new Bundle()));

		String purchased = NATIVE + "user/purchased_record";
		// 10601 passes Util.isThan10600, which needs a code strictly above 10600; the plain record
		// URL then opens TabFragment, while the ting suffix still opens PurchasedBookFragment.
		Util.sVersionCode = 10601;
		assertEquals("TabFragment", page(plugin, purchased));
		assertEquals("PurchasedBookFragment", page(plugin, purchased + "/ting"));
	}

	@Test
	public void rankWithCompanySignShowsNoTabs() {
		// Adding ds=b moves rank from BookRankFragment to BookStoreFragment but keeps type 5.
		PluginHolder holder = route(new BookStorePlugin(), NATIVE + "bookstore/rank?sectionId=6&ds=b");
		assertEquals("BookStoreFragment", holder.mPageName);
		assertEquals(5, holder.bundle.getInt("type"));
	}

	@Test
	public void emptyUrlMatchesNothing() {
		Plugin[] plugins = {new BookDetailPlugin(), new BookStorePlugin(), new BookStorePlugin2(),
				new Main(), new MinePlugin()};
		for (Plugin plugin : plugins) {
			// Each plugin must return 0 for an empty URL and for an unknown native path, so a
			// dispatcher such as RouteExample can go on to the next plugin.
			assertEquals(0, plugin.match("", Uri.parse(""), new Bundle()));
			assertEquals(0, plugin.match(NATIVE + "unknown", Uri.parse(NATIVE + "unknown"), new Bundle()));
		}
	}
}

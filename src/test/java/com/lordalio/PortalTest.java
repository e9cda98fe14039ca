/*
 * Tests the portal list screens against ApiServer data: the all-functions block, a module's book
 * list that pages on scroll and merges on refresh, and a custom history column paged by pull-up.
 * rows() fills a module or column in the data file with n generated entries, whose index sets
 * name, pinned id and target URL, so counts and taps can be checked. The lists are
 * PullToRefreshListViews whose adapter sits inside a HeaderViewListAdapter. Their refresh
 * listeners are private to the library, so the tests read them by reflection and call them as a
 * released pull would.
 */
package com.lordalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordalio.module.portlet.AllFunctionActivity;
import com.lordalio.module.portlet.BookListActivity;
import com.lordalio.module.portlet.CustomHistoryActivity;
import com.lordalio.module.portlet.customview.BannerPagerView;
import com.quanben.book.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Covers the unchecked casts of reflected listeners to their generic types.
 */
@SuppressWarnings("unchecked")
public class PortalTest extends AppTest {

	/** Gives a module or column n rows: row0 (id b0), row1 (id b1), ... */
	private static void rows(JsonObject data, String group, String id, String list, int n) {
		// Example with n = 2: row0 with id b0 and target ...?row=0, then row1 with b1 and
		// ...?row=1. add replaces any list already under that key.
		JsonArray rows = new JsonArray();
		for (int i = 0; i < n; i++) {
			// Unquoted names and values parse because Gson's JsonParser is lenient.
			rows.add(JsonParser.parseString("{name:row" + i + ",title:row" + i + ",pinned_item_info:{id:b" + i
					+ "},target:'https://example.org/?row=" + i + "'}"));
		}
		data.getAsJsonObject(group).getAsJsonObject(id).add(list, rows);
	}

	private static ListAdapter rows(PullToRefreshListView list) {
		// Unwraps the header adapter, so counts and item positions leave out the list's header
		// views.
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/** What the list calls when a pull is released. */
	private static Object listener(PullToRefreshListView list, String name) throws Exception {
		// name picks the private field, mOnRefreshListener or mOnRefreshListener2.
		Field field = PullToRefreshBase.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(list);
	}

	private static CharSequence title(android.app.Activity activity) {
		// Assumes the content view's first child holds a Toolbar as its own first child.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return ((Toolbar) root.getChildAt(0)).getTitle();
	}

	@Test
	public void allFunctionsShowsBannerThenItemsAndTapOpensTarget() throws Exception {
		AllFunctionActivity activity = Robolectric.buildActivity(AllFunctionActivity.class).setup().get();
		ViewGroup block = activity.findViewById(R.id.block_all_function);
		// Four children, the banner first.
		waitUntil(() -> block.getChildCount() == 4);
		assertTrue(block.getChildAt(0) instanceof BannerPagerView);
		assertEquals("全部", title(activity));
		// The first child after the banner opens BookListActivity for module 1.
		block.getChildAt(1).performClick();
		assertEquals("1", next(BookListActivity.class).getIntent().getStringExtra("module_id"));
	}

	@Test
	public void bookListPagesOnScrollAndRefreshMergesByIdAndName() throws Exception {
		// Built with no extras, the activity is already finishing after setup.
		BookListActivity closed = Robolectric.buildActivity(BookListActivity.class).setup().get();
		assertTrue(closed.isFinishing());
		data(d -> rows(d, "modules", "1", "data", 25));
		// start() only asks for the activity; next() builds it from the recorded intent.
		BookListActivity.start(closed, "1");
		BookListActivity activity = next(BookListActivity.class);
		PullToRefreshListView list = activity.findViewById(R.id.rv_list);
		// The first page shows 20 of the 25 rows.
		waitUntil(() -> rows(list).getCount() == 20);
		assertEquals("热门", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
		// Module 1 is removed so the next page request fails. Scrolling so that rows 0 to 21 of 22
		// are visible and going idle asks for that page, and the sleep and idle let the failed
		// answer arrive.
		data(d -> d.getAsJsonObject("modules").remove("1"));
		list.onScroll(list.getRefreshableView(), 0, 22, 22);
		list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Thread.sleep(300);
		idle(0);
		// With the data back, another idle state retries and loads the last 5 rows, making 25.
		data(d -> rows(d, "modules", "1", "data", 25));
		list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> rows(list).getCount() == 25);

		// The refresh data keeps 25 rows but renames row 1 and drops row 2's pinned id.
		Object kept = rows(list).getItem(0);
		Object renamed = rows(list).getItem(1);
		Object unpinned = rows(list).getItem(2);
		data(d -> {
			rows(d, "modules", "1", "data", 25);
			JsonArray books = d.getAsJsonObject("modules").getAsJsonObject("1").getAsJsonArray("data");
			books.get(1).getAsJsonObject().addProperty("name", "new name");
			books.get(2).getAsJsonObject().remove("pinned_item_info");
		});
		((PullToRefreshBase.OnRefreshListener<ListView>) listener(list, "mOnRefreshListener")).onRefresh(list);
		// A refresh, called as a released pull-down would, goes back to the first page of 20. An
		// unchanged row keeps its old item object, while a changed name or pinned id gives a new
		// one.
		waitUntil(() -> rows(list).getCount() == 20);
		assertSame(kept, rows(list).getItem(0));
		assertNotSame(renamed, rows(list).getItem(1));
		assertNotSame(unpinned, rows(list).getItem(2));

		ListView view = list.getRefreshableView();
		// The position counts header views, so the fourth row (index 3) is tapped; its target's
		// row parameter shows which one opened.
		view.performItemClick(null, view.getHeaderViewsCount() + 3, 3);
		assertEquals("3", shadowOf(app()).getNextStartedActivity().getData().getQueryParameter("row"));
	}

	@Test
	public void customHistoryPagesByOffsetTwentyAtATime() throws Exception {
		// Column 7 gets 45 rows.
		data(d -> rows(d, "custom_history", "7", "dailystory", 45));
		CustomHistoryActivity activity = Robolectric.buildActivity(CustomHistoryActivity.class,
				new Intent().putExtra("customId", "7").putExtra("orientation", "vertical")).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.ptrlv_custom_history);
		var pull = (PullToRefreshBase.OnRefreshListener2<ListView>) listener(list, "mOnRefreshListener2");
		// Pages come in 20, 40, then 45. Mode stays BOTH after a full page, and after the short
		// page it drops to pull-from-start only.
		waitUntil(() -> rows(list).getCount() == 20);
		assertEquals("每日一篇", title(activity));
		pull.onPullUpToRefresh(list);
		waitUntil(() -> rows(list).getCount() == 40);
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		pull.onPullUpToRefresh(list);
		waitUntil(() -> rows(list).getCount() == 45);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

		// The same 45 rows with the column renamed: this pull-up adds no rows but still updates
		// the title.
		data(d -> {
			rows(d, "custom_history", "7", "dailystory", 45);
			d.getAsJsonObject("custom_history").getAsJsonObject("7").addProperty("customcolumn_name", "empty");
		});
		pull.onPullUpToRefresh(list);
		waitUntil(() -> "empty".equals(title(activity)));
		assertEquals(45, rows(list).getCount());
		// Offsets step by 20 per page, so after the short page the ask is at 60. That is empty for
		// 45 rows, and for 65 it gives rows 60 to 64, making 50, not 65.
		data(d -> rows(d, "custom_history", "7", "dailystory", 65));
		pull.onPullUpToRefresh(list);
		waitUntil(() -> rows(list).getCount() == 50);

		// Pull-down reloads from offset 0, back to 20 rows.
		pull.onPullDownToRefresh(list);
		waitUntil(() -> rows(list).getCount() == 20);
		// With the column gone, the refresh answer fails, yet the list must still leave its
		// refreshing state. setRefreshing(false) enters that state without the scroll.
		data(d -> d.getAsJsonObject("custom_history").remove("7"));
		list.setRefreshing(false);
		pull.onPullDownToRefresh(list);
		waitUntil(() -> !list.isRefreshing());
	}
}

/*
 * Lists the history of one custom column in a pull-to-refresh list, 20 entries per request. The
 * column id and an orientation string come from the launch extras, and the orientation is handed
 * to every row view. An offset field is shared by the pull handlers, the request and setData.
 * Pulling down resets it and replaces the rows, pulling up keeps it and appends, and each
 * non-empty page advances it by 20.
 */
package com.lordalio.module.portlet;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.chineseall.gluepudding.network.TYJsonResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordalio.content.bean.customhistory.CustomHistoryData;
import com.lordalio.content.bean.customhistory.CustomHistoryItem;
import com.lordalio.content.net.request.ApiClient;
import com.lordalio.module.campus.adapter.CommonListAdapter;
import com.lordalio.module.campus.adapter.ViewHolder;
import com.lordalio.module.portlet.customview.CustomDailyItemView;
import com.lordalio.umeng.AnalyticsSupportActivity;
import com.quanben.book.R;

import java.util.List;

public class CustomHistoryActivity extends AnalyticsSupportActivity {

    private PullToRefreshListView listView;
    private HistoryAdapter adapter;
    private String customId;
    private String orientation;
    /**
     * Starting index for the next request; it is always a multiple of 20, since it is only reset
     * to 0 or raised by 20.
     */
    private int offset = 0;

    public static String EXTRA_CUSTOM_ID = "customId";
    public static String EXTRA_ORIENTATION = "orientation";

    class HistoryAdapter extends CommonListAdapter<CustomHistoryItem> {

        public HistoryAdapter(Context context) {
            super(context, null, R.layout.item_custom_history);
        }

        public void appendData(List<CustomHistoryItem> data){
            if (data==null)return;
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void updateData(List<CustomHistoryItem> data) {
            // The given list becomes the adapter's data, so later pages passed to appendData are
            // added to this same list.
            this.mDatas = data;
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder holder, CustomHistoryItem item) {

            CustomDailyItemView view = (CustomDailyItemView) holder.getView(R.id.view_custom_daily_item);
            view.setData(item, orientation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_daily_history);

        customId = getIntent().getStringExtra(EXTRA_CUSTOM_ID);
        orientation = getIntent().getStringExtra(EXTRA_ORIENTATION);

        listView = (PullToRefreshListView) findView(R.id.ptrlv_custom_history);
        // Both directions start enabled; each response narrows this to pull-down only when the
        // server reports no more entries.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                offset = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });

        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {

        // The page size 20 here must match the step added to offset in setData, or pages would
        // overlap or skip entries.
        ApiClient.getInstance().getCustomHistory(customId, offset, 20, new TYJsonResponseHandler<CustomHistoryData>() {
            @Override
            public void success(String body, CustomHistoryData data) {
                listView.onRefreshComplete();
                listView.setMode(data.isHas_more()? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                titleBar.setTitle(data.getCustomcolumn_name());
                setData(data.getDailystory());

            }

            @Override
            public void failure(Exception e) {
                // On failure only the indicator stops; offset is unchanged, so the next pull asks
                // for the same page again.
                listView.onRefreshComplete();
            }
        });
    }

    private void setData(List<CustomHistoryItem> historyList) {


        // A null or empty page returns before offset moves, so a later pull-up repeats the same
        // offset.
        if (historyList==null||historyList.size()==0)return;

        // Example: the first load at offset 0 fills the list and moves offset to 20. A pull-up
        // then asks from 20, appends and moves to 40, while a pull-down sets 0 and replaces
        // everything.
        if (offset==0){
            adapter.updateData(historyList);
        }else {
            adapter.appendData(historyList);
        }

        // 每次加载 20 条
        offset += 20;

    }
}

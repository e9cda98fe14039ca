/*
 * Fetches the all-functions data once when the screen is created and builds the screen by hand. It
 * adds an optional banner pager first, then one FunctionItemView for each navigation entry, all
 * appended to the container in that order. The response is kept in a field and rendering reads it
 * from there, so the container must be found before the request is sent.
 */
package com.lordalio.module.portlet;

import android.os.Bundle;
import android.view.ViewGroup;

import com.chineseall.gluepudding.network.TYJsonResponseHandler;
import com.lordalio.content.bean.portlet.AllFunctionBean;
import com.lordalio.content.net.request.ApiClient;
import com.lordalio.module.portlet.customview.BannerPagerView;
import com.lordalio.module.portlet.customview.FunctionItemView;
import com.lordalio.umeng.AnalyticsSupportActivity;
import com.quanben.book.R;

import java.util.List;

public class AllFunctionActivity extends AnalyticsSupportActivity {

    private AllFunctionBean allFunctionBean;
    private ViewGroup container;

    private void loadData() {
        ApiClient.getInstance().getAllFunctions(new TYJsonResponseHandler<AllFunctionBean>() {
            @Override
            public void success(String body, AllFunctionBean allFunctionBean) {
                // The response is stored before rendering because renderContent reads the field,
                // not the callback argument.
                AllFunctionActivity.this.allFunctionBean = allFunctionBean;
                renderContent();
            }
        });
    }

    private void renderContent() {
        // Nothing is drawn when the response or its navigation list is missing, even if a carousel
        // was sent.
        if (allFunctionBean == null || allFunctionBean.getNavigation() == null) return;
        if (allFunctionBean.getCarousel() != null) {
            BannerPagerView pagerView = new BannerPagerView(this);
            pagerView.setScale(this.allFunctionBean.getCarousel().getCarousel_proportion());
            pagerView.setBanners(this.allFunctionBean.getCarousel().getData());
            container.addView(pagerView);
        }

        List<AllFunctionBean.NavigationItem> items = allFunctionBean.getNavigation();
        for (AllFunctionBean.NavigationItem navigationItem : items) {
            FunctionItemView itemView = new FunctionItemView(this);
            itemView.setData(navigationItem);
            container.addView(itemView);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_function);
        // Looked up before loadData, since renderContent adds its views here.
        container = (ViewGroup) findView(R.id.block_all_function);
        titleBar.setTitle("全部");
        loadData();
    }
}

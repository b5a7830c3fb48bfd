/*
 * Shows a product's details as two tabbed web pages in a ViewPager. newInstanceFrg stores the
 * product id in the arguments, and initView reads it back. initView then builds one
 * WebProduceDetailFrg for the product's detail URL and one for a fixed booking-flow URL, and links
 * both to a TabPageIndicator.
 */
package com.obdenia.mm.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.oblatia.framework.ui.views.LinganFragment;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.TabPageIndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailWebFrg extends LinganFragment {
    String productId;

    @Override
    protected int getLayout() {
        return R.layout.frg_product_detail_web_container;
    }

    /**
     * Creates the fragment with the id in its arguments, so the value is restored if the system
     * recreates the fragment.
     */
    public static ProductDetailWebFrg newInstanceFrg(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        ProductDetailWebFrg productDetailWebFrg = new ProductDetailWebFrg();
        productDetailWebFrg.setArguments(bundle);
        return productDetailWebFrg;
    }

    @Override
    protected void initView(View view) {
        getActivity();
        // Must run before the detail URL is built; without it productId is null and the URL ends
        // in "null".
        handlerIntentData();
        titleBarCommon.setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_product_detail_web);
        // With only two pages, a limit of 1 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);

        // Tab titles pair with fragmentList by position, so both must keep the same order and
        // length.
        String[] tabTexts = new String[]{
                "项目详情", "预订流程"};
        WebProduceDetailFrg webProduceDetailFrg = WebProduceDetailFrg
                .newInstanceFrg("http://api.example/product/detailed?id="+ productId);
       WebProduceDetailFrg bookFlowFrg = WebProduceDetailFrg
                .newInstanceFrg("http://api.example/config/yuding");
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(webProduceDetailFrg);
        fragmentList.add(bookFlowFrg);
        TabPageIndicatorAdapter tabPageIndicatorAdapter = new TabPageIndicatorAdapter(
                getChildFragmentManager(), tabTexts, fragmentList);
        viewPager.setAdapter(tabPageIndicatorAdapter);
        TabPageIndicator mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator_product_detail);
        mIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Only selecting the second tab, the booking flow, records an analytics event.
                if (index == 1) {
                    MobclickAgent.onEvent(getActivity(), "spxq_lc");
                }
            }
        });

    }

    private void handlerIntentData() {
        // Without arguments, productId stays null.
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
        }
    }


}

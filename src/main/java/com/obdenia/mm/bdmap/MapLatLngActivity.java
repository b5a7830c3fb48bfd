/*
 * startActivity packs both coordinates as double extras, and onCreate reads them back under the
 * same keys and prints each into its own TextView.
 */
package com.obdenia.mm.bdmap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.obdenia.mm.R;

/**
 * 地图位置页：显示传入的百度坐标
 */
public class MapLatLngActivity extends LinganActivity {
    /**
     * Extra keys shared by startActivity and onCreate; changing one side alone makes onCreate fall
     * back to 0.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static void startActivity(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, MapLatLngActivity.class);
        intent.putExtra(LATITUDE, latitude);
        intent.putExtra(LONGITUDE, longitude);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_latlng);
        // A missing extra reads as 0, so the page then shows 0.0 rather than failing.
        double latitude = getIntent().getDoubleExtra(LATITUDE, 0);
        double longitude = getIntent().getDoubleExtra(LONGITUDE, 0);
        ((TextView) findViewById(R.id.tv_map_latitude)).setText("纬度: " + latitude);
        ((TextView) findViewById(R.id.tv_map_longitude)).setText("经度: " + longitude);
    }

    @Override
    protected void initTitleBar() {
        // Base setup runs first, then the title is overwritten.
        super.initTitleBar();
        titleBarCommon.setTitle("位置");
    }
}

/*
 * Shows a city picker whose header holds the located city, a search entry, a hot-city grid and a
 * recently chosen grid above a lettered list of all cities, with a side bar that jumps the list to
 * a letter. CityPresenter loads the data and hands it back through the ICitySelView setters, which
 * copy it into the adapters' lists on the UI thread. Picking a city or a search result finishes
 * the screen with the city in "selCity". Unless action is 1, it also writes the choice into
 * AppContext.appLocation and posts that object on EventBus. The screen receives AppLocation events
 * while registered, from onCreate or onRestart until onStop.
 */
package com.obdenia.mm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.SideBar;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.IView.ICitySelView;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.CitySelAdapter;
import com.obdenia.mm.adapter.HotCitySelAdapter;
import com.obdenia.mm.controller.CityPresenter;
import com.obdenia.mm.model.AppLocation;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.utils.LocationHelper;
import com.obdenia.mm.widget.GridViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 *
 */
public class CitySelActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SideBar.OnTouchingLetterChangedListener, ICitySelView {
    /*** 城市数据 */
    List<CityMode> datasAllCity;
    /*** 热门城市Adapter */
    HotCitySelAdapter adapterHotCity;
    /*** 已经选择过的城市Adapter */
    HotCitySelAdapter adapterHasSelCity;

    /*** 城市lv的Adapter */
    CitySelAdapter adapterCity;
    /**
     * Its position 0 is the header view, so list positions are offset by one against datasAllCity.
     */
    ListView lvCity;

    /*** 城市选择的头部布局 */
    View vHeader;
    /*** 定位城市名称 */
    TextView tvLocation;

    /*** 有可能是从某些地方进入 */
    int action;
    /*** 热门城市的数据源 */
    List<CityMode> dataHotCity;
    /*** 已经选择过的城市数据源 */
    List<CityMode> dataHasSelCity;
    /**
     * Fills the three data lists through the setHasSelCityView, setAllCityView and setHotCityView
     * callbacks; initView starts the loads.
     */
    CityPresenter cityController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_sel);
        // Reads action before any click can arrive, because the click handlers use it to decide
        // whether to update the shared location.
        handlerIntentData();
        initView();
        EventBus.getDefault().register(this);
    }

    private void handlerIntentData() {
        action = getIntent().getIntExtra("action", 0);
    }

    private void initView() {
        SideBar sidebarCitySel = (SideBar) findViewById(R.id.sidebar_city_sel);
        sidebarCitySel.setOnTouchingLetterChangedListener(this);
        lvCity = (ListView) findViewById(R.id.lv_city_sel);
        lvCity.setOnItemClickListener(this);
        // The header goes on before setAdapter below, because older Android versions reject
        // headers added after an adapter is set.
        addHeader();
        datasAllCity = new ArrayList<CityMode>();
        // The adapter keeps this list instance, so later updates must change it in place rather
        // than assign a new list.
        adapterCity = new CitySelAdapter(this, datasAllCity);
        lvCity.setAdapter(adapterCity);

        cityController = new CityPresenter(this);
        cityController.loadCityDb();
        cityController.loadHasSelCities();
    }

    private void addHeader() {
        vHeader = LayoutInflater.from(this).inflate(R.layout.header_city_sel, null);
        tvLocation = (TextView) vHeader.findViewById(R.id.tv_city_location);
        tvLocation.setOnClickListener(this);
        vHeader.findViewById(R.id.tv_city_goSearch).setOnClickListener(this);
        // With a usable location the header and title show its city. Otherwise a placeholder stays
        // until an AppLocation event reaches onEventMainThread.
        if (!AppContext.appLocation.isFail()) {
            tvLocation.setText(AppContext.appLocation.getCity());
            titleBarCommon.setTitle("城市列表-" + AppContext.appLocation.getCity());
        } else {
            titleBarCommon.setTitle("城市列表");
            tvLocation.setText(R.string.locationing);
            LocationHelper.getInstance(this).startLocation();
        }

        GridViewEx gridHotCity = (GridViewEx) vHeader.findViewById(R.id.grid_city_sel_hot);
        dataHotCity = new ArrayList<CityMode>();
        adapterHotCity = new HotCitySelAdapter(this, dataHotCity);
        gridHotCity.setAdapter(adapterHotCity);
        gridHotCity.setOnItemClickListener(this);

        GridViewEx gridHasSelCity = (GridViewEx) vHeader.findViewById(R.id.grid_city_sel_hasSel);
        dataHasSelCity = new ArrayList<CityMode>();
        adapterHasSelCity = new HotCitySelAdapter(this, dataHasSelCity);
        gridHasSelCity.setAdapter(adapterHasSelCity);

        // Both grids sit inside this header, so their items scroll with the city list.
        lvCity.addHeaderView(vHeader);
        gridHasSelCity.setOnItemClickListener(this);
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Asks the adapter for the first row under the touched letter; -1 means no city starts
        // with it.
        int position = adapterCity.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            // Adds the header count because the adapter's row indices don't include the header.
            // For example, index 5 with one header selects list position 6.
            lvCity.setSelection(position + lvCity.getHeaderViewsCount());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_location:
                // Tapping the located city only works once location has succeeded. It clears the
                // manual selection, so subscribers fall back to the located city, before posting
                // and closing.
                if (!AppContext.appLocation.isFail()) {
                    AppContext.appLocation.clearSel();
                    EventBus.getDefault().post(AppContext.appLocation);
                    finish();
                }
                break;
            case R.id.tv_city_goSearch:
                // Request code 1 ties the search result to the branch in onActivityResult.
                startActivityForResult(new Intent(this, SearchCityActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search screen closed without a pick returns no Intent, so nothing happens here.
        if (data != null && requestCode == 1) {
            CityMode cityMode = (CityMode) data.getSerializableExtra("searchCity");
            // An action of 1 means the caller only wants the city returned, so the shared location
            // and its subscribers are left unchanged.
            if (action != 1) {
                if (AppContext.appLocation == null) {
                    // Creates a location object when none exists yet, so the selection has
                    // somewhere to be stored before it is posted.
                    AppContext.appLocation = new AppLocation(true);
                }
                AppContext.appLocation.setCitySel(cityMode.getName());
                AppContext.appLocation.setIdSel(cityMode.getId());
                EventBus.getDefault().post(AppContext.appLocation);
            }
            // The chosen city goes back to the caller as "selCity", whatever result code the
            // caller checks.
            setResult(RESULT_CANCELED, new Intent().putExtra("selCity", cityMode));
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityMode cityMode = null;
        if (parent.getId() == R.id.lv_city_sel) {
            // Position 0 is the header row, so a tap on it selects nothing.
            if (position == 0) {
                return;
            }
            // Subtracts the header row. For example, list position 3 maps to datasAllCity index 2.
            // Only picks from the full list are saved as recently chosen.
            cityMode = datasAllCity.get(position - 1);
            cityController.saveSelCity(cityMode);
        } else if (parent.getId() == R.id.grid_city_sel_hasSel) {
            // The grids have no header, so their positions index their lists directly.
            cityMode = dataHasSelCity.get(position);
        } else if (parent.getId() == R.id.grid_city_sel_hot) {
            cityMode = dataHotCity.get(position);
        }
        // Stays null when the click comes from a view that isn't handled, so the screen stays
        // open.
        if (cityMode != null) {
            if (action != 1) {
                if (AppContext.appLocation == null) {
                    AppContext.appLocation = new AppLocation(true);
                }
                AppContext.appLocation.setCitySel(cityMode.getName());
                AppContext.appLocation.setIdSel(cityMode.getId());
                EventBus.getDefault().post(AppContext.appLocation);
            }
            setResult(RESULT_CANCELED, new Intent().putExtra("selCity", cityMode));
            finish();
        }
    }

    /**
     * 定位更新定位状态
     */
    public void onEventMainThread(AppLocation location) {
        // Shows the city from AppContext.appLocation, not from the event, and uses the local
        // header lookup. A failed event sets the failure text on the tvLocation field.
        if (!location.isFail()) {
            TextView tvLocation = (TextView) vHeader.findViewById(R.id.tv_city_location);
            if (AppContext.appLocation != null) {
                tvLocation.setText(AppContext.appLocation.getCity());
                titleBarCommon.setTitle("城市列表-" + AppContext.appLocation.getCity());
            } else {
                tvLocation.setText(R.string.locationing);
            }
        } else {
            tvLocation.setText(R.string.location_fail);
        }
    }

    /**
     * The presenter may call these setters off the UI thread, so each one posts its list work to
     * the UI thread.
     */
    @Override
    public void setHasSelCityView(final List<CityMode> cities) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // An empty or null result hides the "recently chosen" label and grid, so no empty
                // section is shown.
                if (cities != null && cities.size() > 0) {
                    dataHasSelCity.addAll(cities);
                    adapterHasSelCity.notifyDataSetChanged();
                } else {
                    vHeader.findViewById(R.id.tv_city_sel_look).setVisibility(View.GONE);
                    vHeader.findViewById(R.id.grid_city_sel_hasSel).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setAllCityView(final List<CityMode> cities) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Replaces the contents rather than appending, so a repeated load doesn't
                // duplicate rows. Unlike the grid setters, it doesn't check for null.
                datasAllCity.clear();
                datasAllCity.addAll(cities);
                adapterCity.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setHotCityView(final List<CityMode> cities) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (cities != null && cities.size() > 0) {
                    dataHotCity.addAll(cities);
                    adapterHotCity.notifyDataSetChanged();
                } else {
                    // Hides the hot-city label and grid together when there is no hot-city data.
                    vHeader.findViewById(R.id.tv_city_sel_hot).setVisibility(View.GONE);
                    vHeader.findViewById(R.id.grid_city_sel_hot).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers again after onStop's unregister, so events are received only while the screen
        // is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Displays a saved alarm plan as read-only. initView parses the JSON string from the "data" intent
 * extra and writes its time window, interval, repeat days, alarm channels and scope alias into the
 * bound text views. It then marks the scope's two corner points on the Baidu map and shades the
 * rectangle between them. A LocationClient started in initView feeds MyLocationListener, which
 * updates the my-location dot and moves the camera to the device on its first fix only. The
 * MapView gets pause, resume and destroy calls from the matching activity callbacks, and onDestroy
 * stops location updates before tearing the map down.
 */
package com.veltezo.healthambassador.home.rail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.home.AlarmWayManager;
import com.veltezo.healthambassador.home.CycleTypeManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 界面无法编辑
 */
public class ActivityShowMap extends Activity {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.add_bmapView)
    MapView addBmapView;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.interval)
    TextView interval;
    @BindView(R.id.scope)
    TextView scope;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.location_btn)
    Button locationBtn;
    @BindView(R.id.clear_location)
    Button clearLocation;
    @BindView(R.id.my_map)
    FrameLayout myMap;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.im_edit)
    ImageView imEdit;


    Context mContext;
    BaiduMap mBaiduMap;
    //- 定位
    LocationClient mLocClient;
    /**
     * Created with the activity and registered with mLocClient in initView; its callbacks write
     * mLocation, mNowLocation and isFirstLoc.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Both hold the most recent fix delivered to the listener and stay null until the first
     * callback.
     */
    BDLocation mLocation;
    BDLocation mNowLocation;

    /**
     * Filled from the "scopeId" intent extra in initView, which falls back to 0 when the extra is
     * absent.
     */
    int scopeId = 0;
    String Alias = "";
    BitmapDescriptor bdGround;
    BitmapDescriptor bitmapA;
    BitmapDescriptor bitmapB;
    /**
     * Holds the two scope corners, pt1 then pt2; it is cleared at the start of initView so a
     * second run does not pile up points.
     */
    ArrayList<LatLng> pointList = new ArrayList<>();
    /**
     * Corners of the scope rectangle, built from La1/Lo1 and La2/Lo2 of the Socpe map.
     */
    private LatLng pt1;
    private LatLng pt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_show_plan_map);
        // Binding must happen before initView, which reads the bound text views and addBmapView.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    /**
     * Takes two opposite corners in either order: the bounds builder keeps the smallest box that
     * holds both, so (30,120) with (31,121), or the reverse, gives the same rectangle. The
     * ground_overlay image is stretched over that box at transparency 0.8, and the map is
     * recentred on its middle without changing zoom.
     */
    public void drawRec(LatLng p1, LatLng p2) {
        //定义Ground显示的地理范围
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(p1)
                .include(p2)
                .build();
        //定义Ground覆盖物选项
        BitmapDescriptor bdGround = BitmapDescriptorFactory
                .fromResource(R.drawable.ground_overlay);

        OverlayOptions ooGround = new GroundOverlayOptions()
                .positionFromBounds(bounds)
                .image(bdGround)
                .transparency(0.8f);
        //在地图中添加Ground覆盖物
        mBaiduMap.addOverlay(ooGround);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u);
    }

    private void initView() {
        pointList.clear();
        bdGround = BitmapDescriptorFactory.fromResource(R.drawable.ground_overlay);

        // 底图标注
        mBaiduMap = addBmapView.getMap();
        // Must be on for the data passed to setMyLocationData in the listener to be drawn.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // Results arrive asynchronously through myListener, so the text below is filled in before
        // any fix exists.
        mLocClient.start();
        String data = getIntent().getStringExtra("data");
        // Parses the plan into an untyped map; nested JSON objects such as Socpe come back as
        // maps, which are read again at the Socpe lookups below.
        Map vals = new Gson().fromJson(
                data, new TypeToken<Map<String, Object>>() {

                }.getType());
        String startTime = MapUtil.getString(vals, "StartTime");
        String stopTime = MapUtil.getString(vals, "StopTime");
        String CellphoneNumber = MapUtil.getString(vals, "CellphoneNumber");
        String EmailAddress = MapUtil.getString(vals, "EmailAddress");
        int TimeInterval = MapUtil.getInt(vals, "TimeInterval");
        int CycleType = MapUtil.getInt(vals, "CycleType");
        int AlarmWay = MapUtil.getInt(vals, "AlarmWay");
        MapUtil.getInt(vals, "Id");
        Map Socpe = (Map) vals.get("Socpe");
        String Alias = MapUtil.getString(Socpe, "Alias");

        tvTime.setText(startTime + " --- " + stopTime);
        tvEmail.setText(EmailAddress);
        tvTel.setText(CellphoneNumber);
        scope.setText(Alias);
        // The interval is shown as a count of seconds, so 30 gives "30秒".
        interval.setText(TimeInterval + "秒");
        // 0 and 127 have fixed labels. Any other value is split into weekdays by CycleTypeManager
        // and listed Monday to Sunday, so a value whose Monday and Friday checks pass becomes "每周
        // 一 五 重复".
        if (CycleType == 0) {
            tvNum.setText("仅一次");
        } else if (CycleType == 127) {
            tvNum.setText("每次");
        } else {
            String num = "每周 ";
            boolean mon = CycleTypeManager.ifMondayHave(CycleType);
            boolean tue = CycleTypeManager.ifTuesdayHave(CycleType);
            boolean wed = CycleTypeManager.ifWednesdayHave(CycleType);
            boolean thu = CycleTypeManager.ifThursdayHave(CycleType);
            boolean fri = CycleTypeManager.ifFridayHave(CycleType);
            boolean sat = CycleTypeManager.ifSaturdayHave(CycleType);
            boolean sun = CycleTypeManager.ifSundayHave(CycleType);
            if (mon) {
                num = num + "一 ";
            }
            if (tue) {
                num = num + "二 ";
            }
            if (wed) {
                num = num + "三 ";
            }
            if (thu) {
                num = num + "四 ";
            }
            if (fri) {
                num = num + "五 ";
            }
            if (sat) {
                num = num + "六 ";
            }
            if (sun) {
                num = num + "日 ";
            }
            num = num + "重复";
            tvNum.setText(num);
        }
        // Each channel flag that AlarmWayManager finds in AlarmWay adds its label in a fixed
        // order. With the message and email checks true the text is "短信,邮箱 ", and with none true
        // it stays empty.
        String msg = "";
        boolean per = AlarmWayManager.ifMessageHave(AlarmWay);
        boolean gn = AlarmWayManager.ifEmailHave(AlarmWay);
        boolean gh = AlarmWayManager.ifTextHave(AlarmWay);
        boolean sn = AlarmWayManager.ifjDoctorHave(AlarmWay);
        if (per) {
            msg = msg + "短信,";
        }
        if (gn) {
            msg = msg + "邮箱 ";
        }
        if (gh) {
            msg = msg + "TMS ";
        }
        if (sn) {
            msg = msg + "任务 ";
        }
        tvMsg.setText(msg);

        // Reads the same Socpe map again, this time for its corner coordinates.
        Map values = (Map) vals.get("Socpe");
        scopeId = getIntent().getIntExtra("scopeId", 0);
        double La1 = MapUtil.getDouble(values, "La1");
        double La2 = MapUtil.getDouble(values, "La2");
        double Lo1 = MapUtil.getDouble(values, "Lo1");
        double Lo2 = MapUtil.getDouble(values, "Lo2");
        pt1 = new LatLng(La1, Lo1);
        pt2 = new LatLng(La2, Lo2);
        pointList.add(pt1);
        pointList.add(pt2);
        bitmapA = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_a);
        bitmapB = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_b);
        OverlayOptions option1 = new MarkerOptions().position(pt1).icon(bitmapA);
        OverlayOptions option2 = new MarkerOptions().position(pt2).icon(bitmapB);
        // Marker A goes on pt1 and marker B on pt2, before the shaded rectangle is added over
        // them.
        mBaiduMap.addOverlay(option1);
        mBaiduMap.addOverlay(option2);
        /* 绘制矩形 */
        drawRec(pt1, pt2);
        // Asks for a fix now; when it arrives, the listener's first-fix branch moves the camera to
        // the device at zoom 18, replacing the scope view set below.
        mLocClient.requestLocation();
        MapStatusUpdate status;
        // This is the same centre drawRec used; it is set again here so the camera sits on the
        // scope before zooming.
        LatLng latLng = new LatLngBounds.Builder().include(pt1).include(pt2).build().getCenter();
        status = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(status);
        // setMapStatus applies the centre at once, then zoomTo(14) animates only the zoom level.
        mBaiduMap.setMapStatus(status);
        status = MapStatusUpdateFactory.zoomTo(14);
        mBaiduMap.animateMapStatus(status);
    }

    /**
     * Return closes the screen; the edit icon only hides the top bar and leaves the plan data
     * unchanged.
     */
    @OnClick({R.id.iv_return, R.id.im_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.im_edit:
                llTop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates a GeoCoder, attaches a listener and starts a reverse lookup of ptCenter. The result
     * arrives later in onGetReverseGeoCodeResult, where a non-null result with NO_ERROR counts as
     * success.
     */
    private void reverseGeoCode(LatLng ptCenter) {
        // 反Geo搜索
        GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                //获取反地理编码结果
                if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
                    //反地理编码成功
                } else {
                    //没找到检索结果
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult res) {
                //获取地理编码结果
                if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
                    //地址转换成功

                } else {

                    //地址转换失败

                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * The Baidu MapView must receive the activity's pause and resume events to suspend and restart
     * its rendering.
     */
    @Override
    protected void onPause() {
        addBmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        addBmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop first; nulling addBmapView afterwards makes the listener's null
        // check drop any callback that arrives once the map is destroyed.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        addBmapView.onDestroy();
        addBmapView = null;
        super.onDestroy();
    }

    /**
     * Runs for each fix from mLocClient, ignoring null locations and any callback that comes after
     * onDestroy.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && addBmapView != null) {
                mNowLocation = location;
                mLocation = location;
                // The accuracy circle uses the fix radius, and the heading is fixed at 100
                // whatever the device reports.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(mLocation.getRadius())
                        .direction(100).latitude(mLocation.getLatitude())
                        .longitude(mLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                //第一次定位时，将地图位置移动到当前位置
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                }
            }
        }
    }

    /**
     * Starts true so that only the first fix recentres the map.
     */
    boolean isFirstLoc = true;
}

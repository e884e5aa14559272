/*
 * Lets the user mark two opposite corners of a rectangular scope on a Baidu map, then sends a name
 * and both corners to ActivityAddScope. initView picks the mode from the "scopeId" extra: 0 means
 * a new scope, where location updates start and the first fix centres the map; a positive id means
 * editing, where the stored corners are drawn as markers A and B with the rectangle between them.
 * The tap listener, the clear button and the next button share pt1, pt2, pointList and the
 * visibility of tvNext. pointList's size decides whether a tap places A, places B or is refused.
 * When ActivityAddScope returns RESULT_OK, this screen finishes too.
 */
package com.veltezo.healthambassador.home.rail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapPoi;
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
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.home.ActivityAddScope;

import java.util.ArrayList;

public class ActivitySetMapPoint extends Activity {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.add_bmapView)
    MapView addBmapView;
    @BindView(R.id.map_toast_message)
    TextView mapToastMessage;
    @BindView(R.id.message_ll)
    LinearLayout messageLl;
    @BindView(R.id.jiankong_name)
    EditText jiankongName;
    @BindView(R.id.location_btn)
    Button locationBtn;
    @BindView(R.id.clear_location)
    Button clearLocation;
    @BindView(R.id.tv_next)
    TextView tvNext;
    BaiduMap mBaiduMap;
    Context mContext;
    /**
     * 0 means create mode and a positive id means edit mode; a negative id matches neither branch
     * in initView, so the location client is created but never configured or started.
     */
    int scopeId = 0;
    String Alias = "";
    BDLocation mLocation;
    /**
     * Corners A and B of the scope; null until tapped, or until read from the intent in edit mode,
     * and reset to null by the clear button.
     */
    private LatLng pt1;
    private LatLng pt2;
    /**
     * Its size, 0, 1 or 2, is the tap state: 0 places A, 1 places B, and 2 refuses further taps
     * until cleared.
     */
    ArrayList<LatLng> pointList = new ArrayList<>();
    BitmapDescriptor bitmapA, bitmapB, bdGround;
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Only the first fix after start, or after the location button, recentres the map; later fixes
     * just move the location dot.
     */
    boolean isFirstLoc = true;
    BDLocation mNowLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        app.activities.add(this);
        setContentView(R.layout.activity_tools_add_monitoring_scope);
        // Binding has to come before initView, which dereferences the bound views at once.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    /**
     * The bounds builder takes the two corners in either order, so A can be any corner. Example: A
     * (30.0, 120.0) and B (30.1, 119.9) give south-west (30.0, 119.9), north-east (30.1, 120.0)
     * and a centre near (30.05, 119.95). The map moves to that centre without a zoom change.
     */
    public void drawRec(LatLng p1, LatLng p2) {
        LatLngBounds bounds =
                new LatLngBounds.Builder().include(p1).include(p2).build();
        BitmapDescriptor bdGround = BitmapDescriptorFactory.
                fromResource(R.drawable.ground_overlay);
        OverlayOptions ooGround = new GroundOverlayOptions()
                .positionFromBounds(bounds).image(bdGround).transparency(0.8f);
        mBaiduMap.addOverlay(ooGround);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u);
    }

    private void initView() {
        // Next stays hidden until a full pair of points exists.
        tvNext.setVisibility(View.GONE);
        pointList.clear();
        bdGround = BitmapDescriptorFactory.
                fromResource(R.drawable.ground_overlay);
        mBaiduMap = addBmapView.getMap();
        // Needed so the MyLocationData set by the listener is drawn.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        // A missing extra reads as 0, so a plain launch opens in create mode.
        scopeId = getIntent().getIntExtra("scopeId", 0);
        if (scopeId == 0) {
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // A 1000 ms scan span makes the client keep reporting fixes, not just one.
            option.setScanSpan(1000);
            option.setAddrType("all");
            mLocClient.setLocOption(option);
            mLocClient.start();
            //定位-----------------------------------------------
        } else if (scopeId > 0) {
            //修改--获取定位
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(1000);
            option.setAddrType("all");
            // In edit mode the client is configured but not started here; the location button
            // starts it.
            mLocClient.setLocOption(option);
            //修改，显示已有范围的两点与矩形
            tvNext.setVisibility(View.VISIBLE);
            // Missing extras default to 0.
            double Lo1 = getIntent().getDoubleExtra("Lo1", 0);
            double La1 = getIntent().getDoubleExtra("La1", 0);
            double Lo2 = getIntent().getDoubleExtra("Lo2", 0);
            double La2 = getIntent().getDoubleExtra("La2", 0);
            Alias = getIntent().getStringExtra("Alias");
            // LatLng takes latitude first, while the extras keep longitude (Lo) and latitude (La)
            // apart, so the order matters here.
            pt1 = new LatLng(La1, Lo1);
            pt2 = new LatLng(La2, Lo2);
            jiankongName.setText(Alias);
            // Prefilling both points puts edit mode in the "two placed" state, so taps are refused
            // until the user clears.
            pointList.add(pt1);
            pointList.add(pt2);
            bitmapA = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_a);
            bitmapB = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_b);
            OverlayOptions aOption = new MarkerOptions().position(pt1).icon(bitmapA);
            OverlayOptions bOption = new MarkerOptions().position(pt2).icon(bitmapB);
            mBaiduMap.addOverlay(aOption);
            mBaiduMap.addOverlay(bOption);
            drawRec(pt1, pt2);
            mLocClient.requestLocation();
            // Same centre that drawRec just set; it is applied again before the zoom to 14.
            LatLngBounds bounds = new LatLngBounds.Builder().include(pt1).include(pt2).build();
            //设置中心
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(bounds.getCenter());
            mBaiduMap.animateMapStatus(u);
            mBaiduMap.setMapStatus(u);
            MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(14.0f);
            mBaiduMap.animateMapStatus(u1);


        }

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                bitmapA = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_a);
                bitmapB = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_b);

                if (pointList.size() < 2) {//当前状况下是否撒过2个点
                    // Because size is below 2, an even size can only be 0, which places A; size 1
                    // places B.
                    if (pointList.size() % 2 == 0) {//点的余数,判断按下的是a点，还是b点
                        tvNext.setVisibility(View.GONE);
                        OverlayOptions aOption = new MarkerOptions().position(latLng).icon(bitmapA);
                        mBaiduMap.addOverlay(aOption);
                        pt1 = new LatLng(latLng.latitude, latLng.longitude);
                        pointList.add(pt1);
                        mapToastMessage.setText("平移地图以放置B点标记，手指伸缩可放大或缩小地图。");
                    } else {
                        // The pair is complete, so next becomes available and the rectangle is
                        // drawn.
                        tvNext.setVisibility(View.VISIBLE);
                        OverlayOptions bOption = new MarkerOptions().position(latLng).icon(bitmapB); //最后一个标志图标
                        mBaiduMap.addOverlay(bOption);
                        pt2 = new LatLng(latLng.latitude, latLng.longitude);
                        pointList.add(pt2);
                        // The hint panel is hidden for good here; clearing does not show it again.
                        messageLl.setVisibility(View.GONE);
                        drawRec(pt1, pt2);
                    }
                } else {
                    // A third tap is refused; the user must clear first.
                    Toast.makeText(ActivitySetMapPoint.this, "请点击清除按妞重新选择", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unconsumed.
                return false;
            }

        });
    }

    /**
     * 从地图选点跳到ActivityAddScope界面，并发送两点数据
     */
    private void sendScopeNameAndLonLat(LatLng p1, LatLng p2) {
        // scopeId goes along so the next screen knows create from edit; the coordinates go as
        // separate doubles under the same keys initView reads.
        Intent intent = new Intent(mContext, ActivityAddScope.class);
        intent.putExtra("Alias", jiankongName.getText().toString().trim());
        intent.putExtra("scopeId", scopeId);
        intent.putExtra("La1", p1.latitude);
        intent.putExtra("Lo1", p1.longitude);
        intent.putExtra("La2", p2.latitude);
        intent.putExtra("Lo2", p2.longitude);
        // Request code 1000 is matched in onActivityResult. Alias is the name in jiankong_name.
        startActivityForResult(intent, 1000);
    }

    /**
     * 判断数据是否完备
     */
    public void saveAfterJudgeNameAndLoLa() {
        // Only the points are checked, first A then B, and the hint names the missing one; the
        // name goes through as is, even when empty.
        if (pt1 == null) {
            mapToastMessage.setText("平移地图以放置A点标记，手指伸缩可放大或缩小地图。");
            Toast.makeText(ActivitySetMapPoint.this, "请选择两点", Toast.LENGTH_SHORT).show();
        } else if (pt2 == null) {
            mapToastMessage.setText("平移地图以放置B点标记，手指伸缩可放大或缩小地图。");
            Toast.makeText(ActivitySetMapPoint.this, "请选择两点", Toast.LENGTH_SHORT).show();
        } else {
            sendScopeNameAndLonLat(pt1, pt2);
        }
    }

    @OnClick({R.id.iv_return, R.id.location_btn, R.id.clear_location, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.location_btn:
                // Resetting the flag makes the next fix recentre the map at zoom 18.
                isFirstLoc = true;
                try {
                    mLocClient.start();
                } catch (Exception e) {
                    // If start throws, a single fix is requested instead.
                    mLocClient.requestLocation();
                    e.printStackTrace();
                }
                break;
            case R.id.clear_location:
                // Clearing removes the markers and the rectangle and nulls both corners, so the
                // next tap places A again.
                mBaiduMap.clear();
                pointList.clear();
                pt1 = null;
                pt2 = null;
                tvNext.setVisibility(View.GONE);
                break;
            case R.id.tv_next: //跳转
                saveAfterJudgeNameAndLoLa();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000: //添加
                // Only success closes this picker too; any other result keeps it open for a new
                // selection.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    private void reverseGeoCode(LatLng ptCenter) {
        GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    if (result != null) {
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null) {
                    SearchResult.ERRORNO error = reverseGeoCodeResult.error;
                    if (error == SearchResult.ERRORNO.NO_ERROR) {
                    }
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

    @Override
    protected void onPause() {
        // The MapView needs these lifecycle calls forwarded to pause and resume its rendering.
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
        // Location stops before the map is torn down; setting addBmapView to null makes the
        // listener's guard drop any fix that still arrives.
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        addBmapView.onDestroy();
        addBmapView = null;
        super.onDestroy();
    }

    /**
     * Each fix updates the location dot; the first one after isFirstLoc is set also moves the
     * camera.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || addBmapView == null)
                return;
            mNowLocation = location;
            mLocation = location;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(mLocation.getRadius())
                    // 方向固定为100
                    .direction(100).latitude(mLocation.getLatitude())
                    .longitude(mLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The flag is cleared before the camera moves, so later fixes in the 1000 ms stream
            // leave the user's pan alone.
            if (isFirstLoc) {
                isFirstLoc = false;

                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                //当前位置
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }
}

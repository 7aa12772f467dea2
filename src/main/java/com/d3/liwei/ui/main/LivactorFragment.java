/*
 * Shows events as markers on a Mapbox map tab, with a location fix, a label filter bar and entry
 * points for adding an event. After onViewCreated has the map, style and SymbolManager ready,
 * getStartEventList loads the user's own latest event and then starts location updates;
 * getEventList loads the events inside the visible map bounds whenever the camera stops moving, a
 * label chip is tapped or refresh is pressed. Each event becomes two symbols (avatar marker and
 * emoji) whose data is the event JSON, and a tap is routed by the symbol's sort key. isHasEvent
 * decides whether the own event or the location fix drives the camera and address text.
 * mMapboxMap, mStyle and mSymbolManager are only set inside the async map and style callbacks, and
 * the loading methods use them.
 */
package com.d3.liwei.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.d3.liwei.R;
import com.d3.liwei.awss3.GlideShowListener;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseFragment;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventDetailBean;
import com.d3.liwei.bean.EventListInfo;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.bean.PersonDataBean;
import com.d3.liwei.bean.bus.EventAddBus;
import com.d3.liwei.bean.bus.UpdateProfileBus;
import com.d3.liwei.ui.chat.dialog.EventAddMoreDialog;
import com.d3.liwei.ui.event.EventFilmsActivity;
import com.d3.liwei.ui.event.LiContactActivity;
import com.d3.liwei.ui.event.dialog.EventAddDialog;
import com.d3.liwei.ui.event.dialog.EventDetailDialog;
import com.d3.liwei.ui.livactor.LivactorTypeAdapter;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SPUtil;
import com.d3.liwei.util.ToastUtil;
import com.d3.liwei.view.BaseDialog;
import com.d3.liwei.view.CircleImageView;
import com.d3.liwei.view.CircularProgressView;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Location fixes from mLocationEngine arrive in onSuccess and onFailure on the main looper,
 * because every requestLocationUpdates call here passes Looper.getMainLooper().
 */
public class LivactorFragment extends BaseFragment implements LocationEngineCallback<LocationEngineResult> {
    /**
     * Timings are in milliseconds (10 s max wait, 5 s interval, 2 s fastest interval); these
     * constants and DEFAULT_DISPLACEMENT are only read when mLocationEngineRequest is built.
     */
    private static final long DEFAULT_MAX_WAIT_TIME = 1000 * 10;
    public static final long DEFAULT_INTERVAL = 1000 * 5;
    public static final float DEFAULT_DISPLACEMENT = 5F;
    private static final long DEFAULT_FASTEST_INTERVAL = 1000 * 2;
    @BindView(R.id.mapView)
    MapView mMapView;
    private LocationEngine mLocationEngine;
    private MapboxMap mMapboxMap;
    private SymbolManager mSymbolManager;
    /**
     * Guards the camera jump in showMarket: while false, the first marker belonging to the current
     * user moves the camera to it and sets this to true. getStartEventList and location fixes
     * reset it to false.
     */
    private boolean isOwnMark;
    private Style mStyle;
    /**
     * True only after getStartEventList has drawn the user's own event with a non-zero latitude;
     * while true, location fixes neither move the camera nor reload events, and the address line
     * shows the event's street instead of the geocoded one.
     */
    private boolean isHasEvent;
    private EventListInfo eventStartListInfo;
    @BindView(R.id.iv_event)
    ImageView iv_event;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_pack_up)
    ImageView iv_pack_up;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.rv_label)
    RecyclerView rv_label;
    private GeoCoder mCoder;
    private LabelBean labelBean;
    private LivactorTypeAdapter mLivactorTypeAdapter;
    /**
     * Sent as the "label" query parameter by both event loaders; replaced with the chip name when
     * a chip is tapped.
     */
    private String label = "全部";
    private boolean topScrollbar = false;
    private List<String> eventIds = new ArrayList<>();
    /**
     * Last location fix; showMarket falls back to it for an event without an eventStateId and
     * skips that marker while it is still null.
     */
    private LatLng mCurLatLng;
    /**
     * Chip tapped last; while null, both loaders send system=true, otherwise its isSystem() value.
     */
    private LabelBean.ColorfulLabelsBean mColorfulLabelsBean;
    /**
     * Events held for the current query; getEventList replaces them on page 0 and appends short
     * later pages.
     */
    private List<EventListInfo.EventStatesBean> mEventStatesBeans = new ArrayList<>();

    public static LivactorFragment newInstance() {
        return new LivactorFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_map;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts forwarding the fragment lifecycle to the MapView; onStart, onResume, onPause and
        // onDestroy forward the rest.
        mMapView.onCreate(savedInstanceState);
        mLocationEngine = LocationEngineProvider.getBestLocationEngine(getActivity());
        // Offsets are filled here, before any marker exists, because showMarket hands these arrays
        // to every symbol; negative y lifts the avatar by px36 and the emoji by px10.
        iconOffset[0] = 0f;
        iconOffset[1] = -getResources().getDimension(R.dimen.px36);
        emjOffset[0] = 0f;
        emjOffset[1] = -getResources().getDimension(R.dimen.px10);
        // Runs later, once the map is ready; until then mMapboxMap is null and getEventList cannot
        // read the visible bounds.
        mMapView.getMapAsync(mapboxMap -> {
            mMapboxMap = mapboxMap;
            mapboxMap.getUiSettings().setLogoEnabled(false);
            mMapboxMap.getUiSettings().setCompassEnabled(false);
            mMapboxMap.getUiSettings().setAttributionEnabled(false);
            // Set the style after mMapboxMap initialized
            mapboxMap.setStyle(new Style.Builder().fromUri("asset://mapbox/style.json"), style -> {
                mStyle = style;
                // 标记管理器
                mSymbolManager = new SymbolManager(mMapView, mapboxMap, style);
                // Both symbols of an event carry the same event JSON, so the tapped one is decoded
                // back into an EventStatesBean and the sort key tells which symbol was hit.
                mSymbolManager.addClickListener(symbol -> {
                    EventListInfo.EventStatesBean eventStatesBean = GsonUtil.fromJson(symbol.getData(), EventListInfo.EventStatesBean.class);
                    // Sort key 1 is the avatar marker: it opens the event's films if any exist,
                    // otherwise the owner's home page. Sort key 2, the emoji, opens the event
                    // detail dialog.
                    if (symbol.getSymbolSortKey() == 1) {
                        if (eventStatesBean.isIsFilmExist()) {
                            Intent intent = new Intent(getActivity(), EventFilmsActivity.class);
                            intent.putExtra("data", eventStatesBean.getEventStateId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), PersonHomeActivity.class);
                            intent.putExtra("userId", eventStatesBean.getUserId());
                            startActivity(intent);
                        }
                    } else {
                        getEventDetail(eventStatesBean.getEventStateId());
                    }
                    // Returning false leaves the click unconsumed.
                    return false;
                });
                LocalizationPlugin localizationPlugin = new LocalizationPlugin(mMapView, mapboxMap, style);
                localizationPlugin.setMapLanguage("name_zh-Hans");
                // Loaded only here, inside the style callback, because getStartEventList clears
                // and adds symbols through mSymbolManager, which exists from the line above.
                getStartEventList();
            });
            // The event icon shows while the map is dragged; when the drag ends, the events of the
            // new visible region are loaded with page left at its current value.
            mMapboxMap.addOnMoveListener(new MapboxMap.OnMoveListener() {
                @Override
                public void onMoveBegin(@NonNull MoveGestureDetector detector) {
                    iv_event.setVisibility(View.VISIBLE);
                }

                @Override
                public void onMove(@NonNull MoveGestureDetector detector) {

                }

                @Override
                public void onMoveEnd(@NonNull MoveGestureDetector detector) {
                    iv_event.setVisibility(View.GONE);
                    getEventList();
                }
            });
        });


        // Reverse-geocode answers for location fixes go to listener, which fills the address line
        // and the stored city.
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(listener);

        mLivactorTypeAdapter = new LivactorTypeAdapter();
        rv_label.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mLivactorTypeAdapter.bindToRecyclerView(rv_label);
        // Selecting a chip marks it, switches the label and system flag, and reloads from page 0
        // so the map is cleared and refilled for that label.
        mLivactorTypeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mLivactorTypeAdapter.selected = position;
            label = mLivactorTypeAdapter.getData().get(position).getName();
            mColorfulLabelsBean = mLivactorTypeAdapter.getData().get(position);
            mLivactorTypeAdapter.notifyDataSetChanged();
            page = 0;
            getEventList();
        });
        // Fills the chip bar; until it answers, the adapter has no chips and label stays at its
        // default.
        getLabels();
    }

    //接收数据刷新地图
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventAddBus eventAddBus) {
        page = 0;
        getStartEventList();
    }

    //接收数据刷新地图
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUpdate(UpdateProfileBus updateProfileBus) {
        getStartEventList();
    }

    private void getLabels() {
        // featureType selects the label set for this map feature; the user id is placed into the
        // URL template.
        Map<String, Object> params = new HashMap<>();
        params.put("featureType", AppParam.F_TYPE_LIVACTOR);
        OkUtil.get(AppUrl.USER_LABELS_LIST.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Only a 200 reply replaces the chip data; other codes leave the bar as it was.
                if (bInfo.code == 200) {
                    labelBean = GsonUtil.fromJson(bInfo.data, LabelBean.class);
                    mLivactorTypeAdapter.setNewData(labelBean.getColorfulLabels());
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        /**
         * 反地理编码查询结果回调函数
         *
         * @param result 反地理编码查询结果
         */
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result or any error code leaves the address and stored city untouched.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            ConstantManager.sCurLocationAddress = result.getAddressDetail();
            // The geocoded street is only shown while no own event is on the map, since
            // getStartEventList puts that event's street in the same view.
            if (!isHasEvent) {
                if (tv_address != null) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(ConstantManager.sCurLocationAddress.street);
                }
            }
            // The city is saved on each successful reverse geocode, whether or not the street was
            // shown.
            SPUtil.put(getActivity(), AppParam.CITY, result.getAddressDetail().city);
        }

        /**
         * 地理编码查询结果回调函数
         *
         * @param result 地理编码查询结果
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }
    };

    /**
     * Paging state for getEventList: page 0 replaces the map contents, and the refresh button
     * advances page by one with 7 events per page.
     */
    private int page = 0;
    private int size = 7;

    /**
     * 获取自己的活动
     */
    private void getStartEventList() {
        // Fetches only the newest event of the list (page 0, size 1) with no map bounds, and
        // treats it as the user's own only if its userId matches.
        Map<String, Object> params = new HashMap<>();
        if (mColorfulLabelsBean == null) {
            params.put("system", true);
        } else {
            params.put("system", mColorfulLabelsBean.isSystem());
        }
        params.put("label", label);
        params.put("topScrollbar", topScrollbar);
        params.put("page", 0);
        params.put("size", 1);
        // Cleared before the request so a reply without an own event leaves the location fix in
        // charge of the camera.
        isHasEvent = false;
        OkUtil.get(AppUrl.USER_EVENT_STATES_LIST.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // iv_event is checked because the reply can arrive after the view has gone.
                if (bInfo.code == 200 && iv_event != null) {
                    eventStartListInfo = GsonUtil.fromJson(bInfo.data, EventListInfo.class);
                    // Every symbol is removed, so nearby events drawn earlier vanish until
                    // getEventList runs again.
                    mSymbolManager.deleteAll();
                    if (eventStartListInfo.getEventStates() != null && eventStartListInfo.getEventStates().size() > 0) {
                        if (eventStartListInfo.getEventStates().get(0).getUserId().equals(ConstantManager.getUserId())) {
                            // Reset so showMarket animates the camera onto the own marker it is
                            // about to add.
                            isOwnMark = false;
                           // A latitude of 0 counts as no position: no marker is drawn, isHasEvent
                           // stays false, but the name, emoji and street below are still shown.
                           if (eventStartListInfo.getEventStates().get(0).getLatitude() != 0) {
                               addMapMark(eventStartListInfo.getEventStates().get(0));
                               isHasEvent = true;
                               // Location fixes no longer load the nearby events, so they are
                               // loaded again here beside the own one.
                               getEventList();
                           }
                            iv_event.setImageResource(EmojiUtil.getEmo(eventStartListInfo.getEventStates().get(0).getEmoji()));
                            tv_name.setText(eventStartListInfo.getEventStates().get(0).getName());
                            if (TextUtils.isEmpty(eventStartListInfo.getEventStates().get(0).getStreet())) {
                                tv_address.setVisibility(View.GONE);
                            } else {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(eventStartListInfo.getEventStates().get(0).getStreet());
                            }
                        }
                    }
                    // Location updates start only after the own event has been handled, so a fix
                    // never races the own marker for the camera; without either permission they
                    // wait for onRequestPermissionsResult.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                    } else {
                        mLocationEngine.requestLocationUpdates(mLocationEngineRequest, LivactorFragment.this, Looper.getMainLooper());
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 获取所有事件
     */
    final void getEventList() {
        // The query covers exactly the visible region, so the results depend on the current camera
        // and zoom.
        LatLngBounds bounds = mMapboxMap.getProjection().getVisibleRegion().latLngBounds;
        Map<String, Object> params = new HashMap<>();
        if (mColorfulLabelsBean == null) {
            params.put("system", true);
        } else {
            params.put("system", mColorfulLabelsBean.isSystem());
        }
        params.put("label", label);
        params.put("page", page);
        params.put("size", size);
        params.put("maxLatitude", bounds.getLatNorth());
        params.put("maxLongitude", bounds.getLonEast());
        params.put("minLatitude", bounds.getLatSouth());
        params.put("minLongitude", bounds.getLonWest());
        OkUtil.get(AppUrl.USER_EVENT_STATES_LIST.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // iv_event is checked because the reply can arrive after the view has gone.
                if (bInfo.code == 200 && iv_event != null) {
                    EventListInfo eventListInfo = GsonUtil.fromJson(bInfo.data, EventListInfo.class);
                    // Page 0 always clears the map and replaces mEventStatesBeans; on a later
                    // page only a short page (fewer than size) extends them.
                    if (page == 0 || eventListInfo.getEventStates().size() < size) {
                        if (page == 0) {
                            mSymbolManager.deleteAll();
                            mEventStatesBeans = eventListInfo.getEventStates();
                        } else {
                            mEventStatesBeans.addAll(eventListInfo.getEventStates());
                        }
                    }
                    // Every returned event gets a marker, even on a later full page whose events
                    // were not added to mEventStatesBeans, and later pages draw on top of the
                    // markers already shown.
                    for (int i = 0; i < eventListInfo.getEventStates().size(); i++) {
                        if (eventListInfo.getEventStates().get(i).getUserId().equals(ConstantManager.getUserId())) {
                            iv_event.setImageResource(EmojiUtil.getEmo(eventListInfo.getEventStates().get(i).getEmoji()));
                            tv_name.setText(eventListInfo.getEventStates().get(i).getName());
                            // The user's street replaces the address text only while an own event
                            // is shown; otherwise the geocoded street set by listener stays.
                            if (isHasEvent) {
                                if (TextUtils.isEmpty(eventListInfo.getEventStates().get(i).getStreet())) {
                                    tv_address.setVisibility(View.GONE);
                                } else {
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_address.setText(eventListInfo.getEventStates().get(i).getStreet());
                                }
                            }
                        }
                        addMapMark(eventListInfo.getEventStates().get(i));
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mLocationEngine != null) {
            mLocationEngine.removeLocationUpdates(this);
        }
    }

    private Float[] iconOffset = new Float[2];
    private Float[] emjOffset = new Float[2];

    /**
     * 添加地图标记
     */
    private void addMapMark(EventListInfo.EventStatesBean eventStatesBean) {
        // create a custom marker Image (a bitmap) to the map
        View marketView = LayoutInflater.from(getActivity()).inflate(R.layout.item_marker_view, null);
        // Two separate views are inflated because the avatar and the emoji become two bitmaps and
        // two symbols with their own offsets and sort keys.
        View emojiView = LayoutInflater.from(getActivity()).inflate(R.layout.item_marker_view_emoji, null);
        CircleImageView civ_head = marketView.findViewById(R.id.civ_head);
        CircularProgressView cirProgress = marketView.findViewById(R.id.cirProgress);
        RelativeLayout rl_film = marketView.findViewById(R.id.rl_film);
        ImageView iv_emoji = emojiView.findViewById(R.id.iv_emoji);
        // The film badge is shown exactly when the event has films, matching the tap on the avatar
        // that then opens EventFilmsActivity.
        if (eventStatesBean.isIsFilmExist()) {
            rl_film.setVisibility(View.VISIBLE);
        } else {
            rl_film.setVisibility(View.GONE);
        }
        // An event without an eventStateId uses the fixed emoji code "3022" for both the marker
        // and the top event icon.
        if (TextUtils.isEmpty(eventStatesBean.getEventStateId())) {
            iv_emoji.setImageResource(EmojiUtil.getEmo("3022"));
            iv_event.setImageResource(EmojiUtil.getEmo("3022"));
        } else {
            iv_emoji.setImageResource(EmojiUtil.getEmo(eventStatesBean.getEmoji()));
        }
        // Empty, system or "自己" labels first hide the ring, then show the pink-to-blue gradient if
        // the user is an actor or the label is not "自己". For example, label "自己" with isActor
        // false keeps the ring hidden, while a system label shows it.
        if (TextUtils.isEmpty(eventStatesBean.getLabel()) || eventStatesBean.isSystem() || eventStatesBean.getLabel().equals("自己")) {
            cirProgress.setVisibility(View.GONE);
            if (eventStatesBean.isActor() || !"自己".equals(eventStatesBean.getLabel())) {
                cirProgress.setVisibility(View.VISIBLE);
                cirProgress.setProgColor1(Color.parseColor("#FA006D"), Color.parseColor("#4B6BFD"));
            }
        } else {
            cirProgress.setVisibility(View.VISIBLE);
            // Other labels always show the ring, coloured by label name; any name not listed falls
            // to the green gradient.
            if (eventStatesBean.getLabel().equals("密友")) {
                cirProgress.setProgColor1(Color.parseColor("#9D6CE6"), Color.parseColor("#6464EA"));
            } else if (eventStatesBean.getLabel().equals("家人")) {
                cirProgress.setProgColor1(Color.parseColor("#FF7E77"), Color.parseColor("#FD4763"));
            } else if (eventStatesBean.getLabel().equals("校友")) {
                cirProgress.setProgColor1(Color.parseColor("#FAD961"), Color.parseColor("#F76B1C"));
            } else if (eventStatesBean.getLabel().equals("领导")) {
                cirProgress.setProgColor1(Color.parseColor("#0078F3"), Color.parseColor("#0043E2"));
            } else {
                cirProgress.setProgColor1(Color.parseColor("#74E17C"), Color.parseColor("#169F6E"));
            }
        }
        // Without an avatar URL the default head is used and the marker is shown at once;
        // otherwise it is shown only once the download and image load finish.
        if (TextUtils.isEmpty(eventStatesBean.getAvatarUrl())) {
            civ_head.setImageResource(R.mipmap.ic_def_head1);
            showMarket(marketView, emojiView, eventStatesBean);
        } else {
            // The views and bean are handed to DownloadFinishListener together with this fragment,
            // so the marker is built after the file download answers.
            S3Util.downloadFile(getActivity(), eventStatesBean.getAvatarUrl(), "user", new DownloadFinishListener(this, civ_head, marketView, emojiView, eventStatesBean));
        }
    }

    /**
     * 头像下载完成: loads the avatar into the marker head and shows the marker once it is drawn.
     */
    final void showAvatarMark(CircleImageView civ_head, View marketView, View emojiView, EventListInfo.EventStatesBean eventStatesBean, String url) {
        // The image is loaded into civ_head before the view is turned into a bitmap; without
        // waiting, the bitmap would carry the empty head.
        ImgUtil.loadListener(getActivity(), url, civ_head, new GlideShowListener() {
            @Override
            public void onShowSuccess() {
                // Only a successful load adds the marker; onShowFail adds nothing, so that event
                // has no symbol on the map.
                showMarket(marketView, emojiView, eventStatesBean);
            }

            @Override
            public void onShowFail() {

            }
        });
    }

    final void showMarket(View marketView, View emojiView, EventListInfo.EventStatesBean eventStatesBean) {
        LatLng latLng;
        // Events with an eventStateId use their own coordinates; one without it is placed at the
        // last location fix.
        if (!TextUtils.isEmpty(eventStatesBean.getEventStateId())) {
            latLng = new LatLng(eventStatesBean.getLatitude(), eventStatesBean.getLongitude());
        } else {
            if (mCurLatLng == null) {
                return;
            }
            latLng = new LatLng(mCurLatLng.getLatitude(), mCurLatLng.getLongitude());
        }
        // Views are rendered into bitmaps and registered in the style under the event id and the
        // id plus "em", which the two symbols below name as their icons.
        Bitmap bitmap = ImgUtil.generate(marketView);
        mStyle.addImageAsync(eventStatesBean.getEventStateId(), bitmap);
        Bitmap emoBitmap = ImgUtil.generate(emojiView);
        mStyle.addImageAsync(eventStatesBean.getEventStateId() + "em", emoBitmap);
        // Sort key 1 marks the avatar symbol for the click listener; the event JSON is stored so a
        // tap can rebuild the bean.
        SymbolOptions symbolOptions = new SymbolOptions()
                .withLatLng(latLng)
                .withIconImage(eventStatesBean.getEventStateId())
                .withData(GsonUtil.toJson(eventStatesBean))
                .withIconOffset(iconOffset)
                .withSymbolSortKey(1f);
        // Same position and data as the avatar symbol, but sort key 2 and the smaller emoji
        // offset, so a tap here opens the event details.
        SymbolOptions emoSym = new SymbolOptions()
                .withLatLng(latLng)
                .withIconImage(eventStatesBean.getEventStateId() + "em")
                .withData(GsonUtil.toJson(eventStatesBean))
                .withIconOffset(emjOffset)
                .withSymbolSortKey(2f);
        mSymbolManager.create(symbolOptions);
        mSymbolManager.create(emoSym);
        // Overlap is allowed so crowded markers are all drawn instead of being hidden by
        // collision.
        mSymbolManager.setIconAllowOverlap(true);
        // The camera moves at most once per reset of isOwnMark, to the user's own marker, at zoom
        // 13 and tilt 10 over 1000 ms.
        if (!isOwnMark && eventStatesBean.getUserId().equals(ConstantManager.getUserId())) {
            CameraPosition position = new CameraPosition.Builder()
                    .target(latLng) // Sets the new camera position
                    .zoom(13) // Sets the zoom
                    .tilt(10) // Set the camera tilt
                    .build(); // Creates a CameraPosition from the builder
            mMapboxMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(position), 1000);
            isOwnMark = true;
        }
    }

    /**
     * 活动详情
     */
    public void getEventDetail(String eventId) {
        // The loading indicator is hidden on every answer, success or failure.
        showLoad();
        // The event id is appended directly after the URL template with the user id filled in.
        OkUtil.get(AppUrl.USER_EVENT_DETAIL.replace("{userId}", ConstantManager.getUserId()) + eventId, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                // Code 200 opens the detail dialog and 500 shows an error dialog; any other code
                // shows nothing.
                if (bInfo.code == 200) {
                    EventDetailBean eventDetailBean = GsonUtil.fromJson(bInfo.data, EventDetailBean.class);
                    EventDetailDialog eventDetailDialog = new EventDetailDialog(getActivity(), eventDetailBean);
                    eventDetailDialog.show();
                } else if (bInfo.code == 500) {
                    new BaseDialog.Builder(getActivity())
                            .setTitle("温馨提示")
                            .setMessage("获取活动详情出错")
                            .setPositiveButton("好的", (dialog, which) -> dialog.dismiss())
                            .create().show();
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    @OnClick({R.id.iv_map_head, R.id.iv_map_add, R.id.iv_location, R.id.iv_pack_up, R.id.iv_refresh, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_map_head:
                Intent intent = new Intent(getActivity(), LiContactActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_map_add:
                // Adding an event first checks GPS and location permission, then asks for the
                // user's identity before the add dialogs open.
                locationPermissions();
                break;
            case R.id.rl_search:
                // The search row and the chip bar take turns: opening shows the chips and the
                // collapse button, and collapsing reverses it.
                rl_search.setVisibility(View.GONE);
                iv_pack_up.setVisibility(View.VISIBLE);
                rv_label.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_pack_up:
                rl_search.setVisibility(View.VISIBLE);
                iv_pack_up.setVisibility(View.GONE);
                rv_label.setVisibility(View.GONE);
                break;
            case R.id.iv_refresh:
                // Loads the next page of the same visible region without clearing the markers
                // already shown.
                page++;
                getEventList();
                break;
            case R.id.iv_location:
                // With an own event shown, reloading it re-centres on its marker. Otherwise a new
                // location request re-centres on the fix, once the location permission is granted.
                if (isHasEvent) {
                    getStartEventList();
                } else if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                } else {
                    mLocationEngine.requestLocationUpdates(mLocationEngineRequest, LivactorFragment.this, Looper.getMainLooper());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(LocationEngineResult result) {
        // A result without a last location is ignored.
        Location location = result.getLastLocation();
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            mCurLatLng = new LatLng(latitude, longitude);
            // The fix is reverse-geocoded through the Baidu GeoCoder within a 500 m radius, and
            // listener receives the answer.
            mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new com.baidu.mapapi.model.LatLng(latitude, longitude))
                    .newVersion(1)
                    .radius(500));
            ConstantManager.sCurLatlng = mCurLatLng;
            // Only while no own event is shown does each fix recentre the camera and reload nearby
            // events; resetting isOwnMark lets the user's marker in that reload move the camera
            // once more.
            if (!isHasEvent) {
                CameraPosition position = new CameraPosition.Builder()
                        .target(mCurLatLng) // Sets the new camera position
                        .tilt(10)
                        .zoom(13) // Sets the zoom
                        .build(); // Creates a CameraPosition from the builder
                mMapboxMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(position), 1000);
                isOwnMark = false;
                getEventList();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Exception exception) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result decides, which is fine location in every request site. Granting
        // only coarse location starts no updates.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationEngine.requestLocationUpdates(mLocationEngineRequest, LivactorFragment.this, Looper.getMainLooper());
            }
        }
    }


    /**
     * High-accuracy updates every 5 s, no faster than every 2 s, batched for at most 10 s, and
     * only after a move of at least 5 m.
     */
    private LocationEngineRequest mLocationEngineRequest = new LocationEngineRequest.Builder(DEFAULT_INTERVAL)
            .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
            .setDisplacement(DEFAULT_DISPLACEMENT)
            .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME)
            .setFastestInterval(DEFAULT_FASTEST_INTERVAL)
            .build();

    private void locationPermissions() {
        // GPS being on is checked before permissions; with GPS off, a dialog offers the system
        // location settings instead.
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.toast("请打开定位权限");
                // A grant from this request reaches onRequestPermissionsResult, which only starts
                // location updates; the add-event flow is not resumed.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                getUserInfo();
            }
        } else {
            new BaseDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("发布活动请打开GPS定位权限")
                    .setPositiveButton("确认", (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create().show();
        }
    }

    /**
     * Read by the add-event chooser: type 3 is only allowed when this is true.
     */
    public boolean isEvent;

    /**
     * 查询用户身份后弹出发布活动对话框
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The user views their own profile: their id is both the URL id and viewingUserId.
        params.put("viewingUserId", ConstantManager.getUserId());
        OkUtil.get(AppUrl.USER_PERSONAL_DATA.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Reset on every answer, so a non-200 reply counts as no identity.
                isEvent = false;
                if (bInfo.code == 200) {
                    PersonDataBean mPersonDataBean = GsonUtil.fromJson(bInfo.data, PersonDataBean.class);
                    // Any user identity (a certified user) sets isEvent. Without one, type 3 is
                    // refused with the toast instead of opening EventAddDialog.
                    if (mPersonDataBean.getUserIdentities().size() > 0) {
                        isEvent = true;
                    }
                }
                // The chooser opens whatever the reply code was; only type 3 depends on isEvent.
                EventAddMoreDialog eventAddMoreDialog = new EventAddMoreDialog(getActivity());
                eventAddMoreDialog.setOnChooseListener(new EventAddMoreDialog.OnChooseListener() {
                    @Override
                    public void clickFinish(int type) {
                        if (!isEvent && type == 3) {
                            ToastUtil.MyToast("多人活动需先入驻才能发布");
                        } else {
                            EventAddDialog eventAddDialog = new EventAddDialog(getActivity(), type);
                            eventAddDialog.show();
                        }
                    }
                });
                eventAddMoreDialog.show();
            }

            @Override
            public void onFail(String error) {
                // On failure isEvent is not reset, so the chooser uses the value from the last
                // answered request, or false if none has answered.
                EventAddMoreDialog eventAddMoreDialog = new EventAddMoreDialog(getActivity());
                eventAddMoreDialog.setOnChooseListener(new EventAddMoreDialog.OnChooseListener() {
                    @Override
                    public void clickFinish(int type) {
                        if (!isEvent && type == 3) {
                            ToastUtil.MyToast("多人活动需先入驻才能发布");
                        } else {
                            EventAddDialog eventAddDialog = new EventAddDialog(getActivity(), type);
                            eventAddDialog.show();
                        }
                    }
                });
                eventAddMoreDialog.show();
            }
        });
    }
}

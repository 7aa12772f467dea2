/*
 * Shows one event on a Mapbox map: it fetches the event's details, renders two inflated views (an
 * avatar marker with a coloured ring and an emoji badge) into bitmaps, and places them as symbols
 * at the event's coordinates. The map style loads asynchronously while the detail request runs, so
 * either can finish first. If the style is not ready yet, showMarket parks the views in
 * mPendingMarket, and the style callback replays them once it is. Tapping a symbol opens the films
 * screen, a person's home page or a detail dialog, chosen by the symbol's sort key. With the
 * "isShow" extra set, the detail dialog for the event itself also opens after the first load.
 */
package com.d3.liwei.ui.event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.awss3.GlideShowListener;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventDetailBean;
import com.d3.liwei.bean.EventListInfo;
import com.d3.liwei.ui.event.dialog.EventDetailDialog;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.BaseDialog;
import com.d3.liwei.view.CircleImageView;
import com.d3.liwei.view.CircularProgressView;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

public class EventDetailActivity extends BaseActivity {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_event)
    ImageView mIvEvent;
    private EventDetailBean eventDetailBean;
    private String eventId;
    /**
     * From the "isShow" extra; when true, a successful first load also opens the detail dialog for
     * the same event id.
     */
    private boolean isShow;

    MapboxMap mMapboxMap;
    Style mStyle;
    SymbolManager mSymbolManager;
    /**
     * Icon offsets set in onCreate from dimension resources; the negative y lifts each icon above
     * its anchor point, the avatar marker by px36 and the emoji badge by px10, so the two stacked
     * symbols don't sit exactly on top of each other.
     */
    private Float[] iconOffset = new Float[2];
    private Float[] emjOffset = new Float[2];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs onCreate with the saved state before getMapAsync; the lifecycle overrides
        // below forward onStart, onResume, onPause and onDestroy in the same way.
        mMapView.onCreate(savedInstanceState);
        iconOffset[0] = 0f;
        iconOffset[1] = -getResources().getDimension(R.dimen.px36);
        emjOffset[0] =  0f;
        emjOffset[1] = -getResources().getDimension(R.dimen.px10);

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                mMapboxMap = mapboxMap;
                // The style comes from a bundled asset, and SymbolManager needs the loaded Style,
                // so every symbol operation waits for this callback.
                mapboxMap.setStyle(new Style.Builder().fromUri("asset://mapbox/style.json"), style -> {
                    mMapboxMap.getUiSettings().setLogoEnabled(false);
                    mMapboxMap.getUiSettings().setCompassEnabled(false);
                    mMapboxMap.getUiSettings().setAttributionEnabled(false);
                    mStyle = style;
                    // 实例化SymbolManager插件
                    mSymbolManager = new SymbolManager(mMapView, mapboxMap, style);
                    // Markers that came before the style are drawn now.
                    if (mPendingMarket != null) {
                        // Covers the case where the detail request answered and addMapMark
                        // finished before the style was loaded.
                        showMarket(mPendingMarket[0], mPendingMarket[1]);
                    }
                    mSymbolManager.addClickListener(new OnSymbolClickListener() {
                        @Override
                        public boolean onAnnotationClick(Symbol symbol) {
                            // Symbol data is the JSON of the EventDetailBean written in
                            // showMarket, read back here as EventStatesBean; only the film flag,
                            // event state id and user id are used.
                            EventListInfo.EventStatesBean eventStateBean = GsonUtil.fromJson(symbol.getData(), EventListInfo.EventStatesBean.class);
                            // Sort key 1 is the avatar marker and 2 the emoji badge, as set in
                            // showMarket: an avatar tap opens films if the event has any,
                            // otherwise the owner's home page; an emoji tap loads the detail
                            // dialog.
                            if (symbol.getSymbolSortKey() == 1) {
                                if (eventStateBean.isIsFilmExist()) {
                                    Intent intent = new Intent(EventDetailActivity.this, EventFilmsActivity.class);
                                    intent.putExtra("data", eventStateBean.getEventStateId());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(EventDetailActivity.this, PersonHomeActivity.class);
                                    intent.putExtra("userId",eventStateBean.getUserId());
                                    startActivity(intent);
                                }

                            } else {
                                getEventDetail(eventStateBean.getEventStateId());
                            }
                            // Returning false leaves the click unconsumed, so other click
                            // listeners still receive it.
                            return false;
                        }
                    });
                });
            }
        });
        // Started without waiting for the map; the pending-marker path in showMarket copes with
        // either finishing first.
        getEventDetail();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setDarkMode(this);
        // Event id that both getEventDetail overloads append to the detail URL template.
        eventId = getIntent().getStringExtra("eventId");
        isShow = getIntent().getBooleanExtra("isShow", false);
        mIvBack.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Loads the event shown on the map into the eventDetailBean field, which addMapMark and
     * showMarket read directly; onFail only hides the loader, leaving an empty map.
     */
    public void getEventDetail() {
        showLoad();
        // The current user's id replaces the {userId} placeholder, then the event id is appended
        // to the end.
        OkUtil.get(AppUrl.USER_EVENT_DETAIL.replace("{userId}", ConstantManager.getUserId()) + eventId, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                if (bInfo.code == 200) {
                    eventDetailBean = GsonUtil.fromJson(bInfo.data, EventDetailBean.class);
                    // Must follow the assignment above, since addMapMark reads eventDetailBean
                    // without checking it.
                    addMapMark();
                    if (isShow) {
                        getEventDetail(eventId);
                    }
                } else {
                    // Any code other than 200 shows the server's message, and confirming closes
                    // the whole screen.
                    new BaseDialog.Builder(EventDetailActivity.this)
                            .setTitle("温馨提示")
                            .setMessage(bInfo.message)
                            .setPositiveButton("好的", (dialog, which) -> {
                                finish();
                                dialog.dismiss();
                            }).create().show();
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoad();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        if (mMapView != null) {
            mMapView.onStart();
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
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Fills the header and two detached marker views from eventDetailBean, then hands them to
     * showMarket once the avatar image has settled.
     */
    private void addMapMark() {
        View marketView = LayoutInflater.from(this).inflate(R.layout.item_marker_view, null);
        View emjView = LayoutInflater.from(this).inflate(R.layout.item_marker_view_emoji, null);
        CircleImageView civ_head = marketView.findViewById(R.id.civ_head);
        CircularProgressView cirProgress = marketView.findViewById(R.id.cirProgress);
        // The film frame is visible only when the event has a film.
        RelativeLayout rl_film = marketView.findViewById(R.id.rl_film);
        ImageView iv_emoji = emjView.findViewById(R.id.iv_emoji);

        if (eventDetailBean.isFilmExist()) {
            rl_film.setVisibility(View.VISIBLE);
        } else {
            rl_film.setVisibility(View.GONE);
        }
        mTvName.setText(eventDetailBean.getName());
        mTvAddress.setText(eventDetailBean.getStreet());
        mIvEvent.setImageResource(EmojiUtil.getEmo(eventDetailBean.getEmoji()));
        iv_emoji.setImageResource(EmojiUtil.getEmo(eventDetailBean.getEmoji()));

        // Ring rules: an empty label, the label "自己" or a system event hides the ring, unless the
        // user is an actor and the label isn't "自己", which shows the pink-to-blue ring. Otherwise
        // the ring shows, and actor status wins over the label. Example: label "家人", not an actor,
        // gives #FF7E77 to #FD4763, while a label outside the listed ones falls back to green.
        if (TextUtils.isEmpty(eventDetailBean.getLabel()) || eventDetailBean.getLabel().equals("自己") || eventDetailBean.getSystem() ) {
            cirProgress.setVisibility(View.GONE);
            if (eventDetailBean.isActor() && !"自己".equals(eventDetailBean.getLabel())) {
                cirProgress.setVisibility(View.VISIBLE);
                cirProgress.setProgColor1(Color.parseColor("#FA006D"), Color.parseColor("#4B6BFD"));
            }
        } else {
            cirProgress.setVisibility(View.VISIBLE);
            if (eventDetailBean.isActor()) {
                cirProgress.setProgColor1(Color.parseColor("#FA006D"), Color.parseColor("#4B6BFD"));
            } else if (eventDetailBean.getLabel().equals("密友")) {
                cirProgress.setProgColor1(Color.parseColor("#9D6CE6"), Color.parseColor("#6464EA"));
            } else if (eventDetailBean.getLabel().equals("家人")) {
                cirProgress.setProgColor1(Color.parseColor("#FF7E77"), Color.parseColor("#FD4763"));
            } else if (eventDetailBean.getLabel().equals("校友")) {
                cirProgress.setProgColor1(Color.parseColor("#FAD961"), Color.parseColor("#F76B1C"));
            } else if (eventDetailBean.getLabel().equals("领导")) {
                cirProgress.setProgColor1(Color.parseColor("#0078F3"), Color.parseColor("#0043E2"));
            } else {
                cirProgress.setProgColor1(Color.parseColor("#74E17C"), Color.parseColor("#169F6E"));
            }
        }

        // Without an avatar URL, the default head is drawn and the marker is placed at once.
        // Otherwise the S3 URL is resolved and loaded by Glide first, and both onShowSuccess and
        // onShowFail place the marker, so a failed image still gets a marker with an empty head.
        if (TextUtils.isEmpty(eventDetailBean.getAvatarUrl())) {
            civ_head.setImageResource(R.mipmap.ic_def_head1);
            showMarket(marketView, emjView);
        } else {
            S3Util.downloadFile(this, eventDetailBean.getAvatarUrl(), "user", url -> {
                ImgUtil.loadListener(this, url, civ_head, new GlideShowListener() {
                    @Override
                    public void onShowSuccess() {
                        showMarket(marketView, emjView);
                    }

                    @Override
                    public void onShowFail() {
                        showMarket(marketView, emjView);
                    }
                });
            });

        }
    }

    /** The markers waiting for the style to load. */
    private View[] mPendingMarket;

    /**
     * Rasterizes both views, registers the bitmaps in the style under the event state id and that
     * id plus "em", creates one symbol for each at the event's coordinates, then centres the
     * camera there.
     */
    final void showMarket(View marketView, View emjView) {
        // Before the style has loaded the markers wait for it.
        if (mStyle == null) {
            // Holds just one pair: a second early call replaces the first.
            mPendingMarket = new View[]{marketView, emjView};
            return;
        }
        LatLng latLng = new LatLng(eventDetailBean.getLatitude(), eventDetailBean.getLongitude());
        Bitmap markView = ImgUtil.generate(marketView);
        // These image ids must match the withIconImage names below, or the symbols draw no icon.
        mStyle.addImageAsync(eventDetailBean.getEventStateId(), markView);
        Bitmap bitmap = ImgUtil.generate(emjView);
        mStyle.addImageAsync(eventDetailBean.getEventStateId() + "em", bitmap);

        //添加Symble
        SymbolOptions symbolOptions = new SymbolOptions()
                .withLatLng(latLng)
                .withIconImage(eventDetailBean.getEventStateId())
                .withData(GsonUtil.toJson(eventDetailBean))
                .withIconOffset(iconOffset)
                .withSymbolSortKey(1f);
        // Both symbols carry the same JSON, so the click handler can parse whichever one was
        // tapped.
        SymbolOptions symbolOptions1 = new SymbolOptions()
                .withLatLng(latLng)
                .withIconImage(eventDetailBean.getEventStateId() + "em")
                .withData(GsonUtil.toJson(eventDetailBean))
                .withIconOffset(emjOffset)
                .withSymbolSortKey(2f);
        mSymbolManager.create(symbolOptions);
        mSymbolManager.create(symbolOptions1);
        // Allows overlap so the two stacked icons at one point are both drawn instead of one being
        // dropped by collision.
        mSymbolManager.setIconAllowOverlap(true);
        // 将相机移至事件位置
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(13.0).tilt(10.0).build();
        // Jumps without animation to zoom 13 and tilt 10.
        mMapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Fetches any event state by id and shows it in an EventDetailDialog, leaving the map and the
     * eventDetailBean field unchanged; a code other than 200 is ignored without any message.
     */
    public void getEventDetail(String eventStateId) {
        showLoad();

        OkUtil.get(AppUrl.USER_EVENT_DETAIL.replace("{userId}", ConstantManager.getUserId()) + eventStateId, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                if (bInfo.code == 200) {
                    // This local shadows the field, so the map's event is not overwritten.
                    EventDetailBean eventDetailBean = GsonUtil.fromJson(bInfo.data, EventDetailBean.class);
                    EventDetailDialog eventDetailDialog = new EventDetailDialog(EventDetailActivity.this, eventDetailBean);
                    eventDetailDialog.show();
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoad();
            }
        });
    }
}

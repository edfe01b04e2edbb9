/*
 * Plots search results on an AMap 2D map. onCreate reads the serialized result list and adds a
 * marker for each item whose data is a SourceItemObject, growing a bounds builder with each
 * position, then fits the camera to them. The MapView's lifecycle has to follow the activity's
 * onCreate, onResume, onPause and onDestroy, and the overrides below forward each call in step.
 */
package so.contacts.hub.ui.yellowpage;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.ui.BaseActivity;
import so.dratavia.findplug.SourceItemObject;
import so.dratavia.findplug.YelloPageItem;

/**
 * A map of the intent's "result_key" rows, a marker with its name on each row that has a
 * position; the camera takes them all in.
 */
public class YellowPageMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so the lifecycle overrides forward their calls to the same view that
     * onCreate set up.
     */
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellow_page_map);
        setTitle(mTitleContent);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.yellow_page_map_view);
        mapView.onCreate(savedInstanceState);
        AMap map = mapView.getMap();
        // The list arrives untyped. Each element is cast to YelloPageItem below, so an element of
        // any other type fails with a ClassCastException.
        List<?> items = (List<?>) getIntent().getSerializableExtra("result_key");
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int marked = 0;
        // A missing extra gives a null list, which this loop condition turns into zero markers.
        for (int i = 0; items != null && i < items.size(); i++) {
            YelloPageItem<?> item = (YelloPageItem<?>) items.get(i);
            // Items whose data is not a SourceItemObject get no marker and do not widen the
            // bounds.
            if (item.getData() instanceof SourceItemObject) {
                SourceItemObject data = (SourceItemObject) item.getData();
                LatLng position = new LatLng(data.getLatitude(), data.getLongitude());
                map.addMarker(new MarkerOptions().position(position).title(item.getName()).snippet(item.getAddress()));
                bounds.include(position);
                marked++;
            }
        }
        // The camera moves only when at least one position went into the builder; with none, the
        // map keeps its default view. The 50 is the padding kept around the fitted bounds.
        if (marked > 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused, and later destroyed, before the activity's own call, which is the
        // reverse of the startup order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}

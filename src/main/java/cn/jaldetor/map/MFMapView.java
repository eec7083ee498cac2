package cn.jaldetor.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图控件: a plain Android view standing in for the map SDK's MapView, which is not to be had.
 * It shows the markers it is given at their relative positions: the view fits the box around all
 * markers (with a margin) and draws each one there, either as a dot with its title or as the
 * marker's own view, whose bottom centre sits on the position like a map pin. It draws no tiles.
 * The lifecycle calls (onStart, onResume, onPause, onStop) only record the state, since there is
 * no map engine to start or stop.
 */
public class MFMapView extends FrameLayout {

    private static final int BACKGROUND_COLOR = Color.rgb(0xE8, 0xEE, 0xE4);
    private static final int GRID_COLOR = Color.rgb(0xD4, 0xDC, 0xCF);
    private static final int DEFAULT_MARKER_COLOR = Color.rgb(0xF0, 0x4B, 0x3C);

    /**
     * One marker on the map. Dot markers have no view; view markers are children of the map.
     */
    public static final class Marker {
        private final LatLng position;
        private final String title;
        private final int color;
        private final View view;

        private Marker(LatLng position, String title, int color, View view) {
            this.position = position;
            this.title = title;
            this.color = color;
            this.view = view;
        }

        public LatLng getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public int getColor() {
            return color;
        }

        /**
         * The marker's own view, or null for a dot marker.
         */
        public View getView() {
            return view;
        }
    }

    private final List<Marker> markers = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final float density;
    private boolean started;
    private boolean resumed;

    public MFMapView(Context context) {
        this(context, null);
    }

    public MFMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MFMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        setBackgroundColor(BACKGROUND_COLOR);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        gridPaint.setColor(GRID_COLOR);
        gridPaint.setStrokeWidth(1);
    }

    /**
     * Adds a dot marker with no title.
     */
    public Marker addMarker(LatLng position) {
        return addMarker(position, null, DEFAULT_MARKER_COLOR);
    }

    /**
     * Adds a dot marker in the given colour, with its title written beside it (title may be null).
     */
    public Marker addMarker(LatLng position, String title, int color) {
        if (position == null) {
            throw new IllegalArgumentException("position == null");
        }
        Marker marker = new Marker(position, title, color, null);
        markers.add(marker);
        requestLayout();
        invalidate();
        return marker;
    }

    /**
     * Adds a marker shown as the given view, its bottom centre on the position. The view must have
     * no parent yet; it becomes a child of this map.
     */
    public Marker addMarker(LatLng position, View markerView) {
        if (position == null) {
            throw new IllegalArgumentException("position == null");
        }
        if (markerView == null) {
            return addMarker(position);
        }
        Marker marker = new Marker(position, null, DEFAULT_MARKER_COLOR, markerView);
        markers.add(marker);
        if (markerView.getLayoutParams() == null) {
            markerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(markerView);
        invalidate();
        return marker;
    }

    public void removeMarker(Marker marker) {
        if (marker != null && markers.remove(marker)) {
            if (marker.view != null) {
                removeView(marker.view);
            }
            requestLayout();
            invalidate();
        }
    }

    public void clearMarkers() {
        for (Marker marker : markers) {
            if (marker.view != null) {
                removeView(marker.view);
            }
        }
        markers.clear();
        requestLayout();
        invalidate();
    }

    /**
     * The markers in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /**
     * Where the position is drawn, in this view's pixels, for the markers shown now. With one
     * marker (or all at one place) that place is the centre of the view. Longitude is scaled by the
     * cosine of the middle latitude, so distances look alike in both directions.
     */
    public Point toScreenLocation(LatLng position) {
        int width = getWidth();
        int height = getHeight();
        int margin = Math.round(32 * density);
        double minLat = position.getLatitude();
        double maxLat = minLat;
        double minLng = position.getLongitude();
        double maxLng = minLng;
        if (!markers.isEmpty()) {
            minLat = maxLat = markers.get(0).position.getLatitude();
            minLng = maxLng = markers.get(0).position.getLongitude();
            for (Marker marker : markers) {
                minLat = Math.min(minLat, marker.position.getLatitude());
                maxLat = Math.max(maxLat, marker.position.getLatitude());
                minLng = Math.min(minLng, marker.position.getLongitude());
                maxLng = Math.max(maxLng, marker.position.getLongitude());
            }
        }
        double centerLat = (minLat + maxLat) / 2;
        double centerLng = (minLng + maxLng) / 2;
        double lngFactor = Math.cos(Math.toRadians(centerLat));
        double spanX = (maxLng - minLng) * lngFactor;
        double spanY = maxLat - minLat;
        double usableWidth = Math.max(1, width - 2 * margin);
        double usableHeight = Math.max(1, height - 2 * margin);
        double scale;
        if (spanX <= 0 && spanY <= 0) {
            scale = 0;
        } else if (spanX <= 0) {
            scale = usableHeight / spanY;
        } else if (spanY <= 0) {
            scale = usableWidth / spanX;
        } else {
            scale = Math.min(usableWidth / spanX, usableHeight / spanY);
        }
        double x = width / 2.0 + (position.getLongitude() - centerLng) * lngFactor * scale;
        double y = height / 2.0 - (position.getLatitude() - centerLat) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Marker views are placed like pins: bottom centre on the position.
        for (Marker marker : markers) {
            View view = marker.view;
            if (view == null || view.getVisibility() == GONE) {
                continue;
            }
            Point point = toScreenLocation(marker.position);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            view.layout(point.x - w / 2, point.y - h, point.x - w / 2 + w, point.y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float step = 48 * density;
        for (float x = step; x < width; x += step) {
            canvas.drawLine(x, 0, x, height, gridPaint);
        }
        for (float y = step; y < height; y += step) {
            canvas.drawLine(0, y, width, y, gridPaint);
        }
        float radius = 6 * density;
        for (Marker marker : markers) {
            if (marker.view != null) {
                continue;
            }
            Point point = toScreenLocation(marker.position);
            dotPaint.setColor(marker.color);
            canvas.drawCircle(point.x, point.y, radius, dotPaint);
            canvas.drawCircle(point.x, point.y, radius, ringPaint);
            if (marker.title != null && marker.title.length() > 0) {
                canvas.drawText(marker.title, point.x + radius * 1.5f,
                        point.y + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isResumed() {
        return resumed;
    }
}

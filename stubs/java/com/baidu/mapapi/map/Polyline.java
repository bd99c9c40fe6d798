// Stand-in for the Baidu map SDK's Polyline: a line through LatLng points (colour ARGB, width px).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int color, width;

    Polyline(List<LatLng> points, int color, int width) {
        // Every polyline sits at z-index 0 here, while the SDK's PolylineOptions lets the caller
        // set one.
        super(0);
        this.points = new ArrayList<>(points);
        this.color = color;
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    void draw(Canvas canvas, BaiduMap map) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }
}

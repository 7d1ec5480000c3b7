// Stand-in for TwinklingRefreshLayout's GoogleDotView header (com.lcodecore.tkrefreshlayout),
// a library no registry here serves: a small header of three dots shown while refreshing.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws three fixed gray dots in a view 40 dp high, whereas the library's GoogleDotView animates
 * its dots.
 */
public class GoogleDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public GoogleDotView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (40 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * 4 * radius, cy, radius, paint);
        }
    }
}

// Stand-in for the PatternLockView library, which no registry here serves: a 3x3 grid of dots;
// a touch drag joins the dots whose cells it crosses into a pattern and tells the listeners.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public enum PatternViewMode { CORRECT, AUTO_DRAW, WRONG }

    public static class Dot {
        public final int row;
        public final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * 3 + column;
        }
    }

    public interface Listener {
        void onStarted();

        void onProgress(List<Dot> pattern);

        void onComplete(List<Dot> pattern);

        void onCleared();
    }

    private final Dot[] dots = new Dot[9];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternViewMode viewMode = PatternViewMode.CORRECT;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * In this stub only View reads attrs, and the grid is always 3 by 3. The library also reads
     * its own XML attributes, such as the dot count and state colours.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 9; i++) {
            dots[i] = new Dot(i / 3, i % 3);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public PatternViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(PatternViewMode viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (Listener l : new ArrayList<>(listeners)) l.onCleared();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                for (Listener l : new ArrayList<>(listeners)) l.onStarted();
                join(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    join(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                join(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                join(event.getX(), event.getY());
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (Listener l : new ArrayList<>(listeners)) l.onComplete(done);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the dot whose cell holds (x, y), unless it is already in the pattern. */
    private void join(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) return;
        // Here any point inside a dot's third of the view counts, and a dot jumped over between
        // two samples is not added. The library counts only points near a dot's centre and fills
        // in the dot between two joined ones.
        Dot dot = dots[(int) (y * 3 / getHeight()) * 3 + (int) (x * 3 / getWidth())];
        if (pattern.contains(dot)) return;
        pattern.add(dot);
        List<Dot> progress = new ArrayList<>(pattern);
        for (Listener l : new ArrayList<>(listeners)) l.onProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        float r = Math.min(w, h) / 6;
        int color = viewMode == PatternViewMode.WRONG ? Color.RED
                : viewMode == PatternViewMode.AUTO_DRAW ? Color.BLUE : Color.GREEN;
        paint.setStrokeWidth(r / 2);
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine((a.column + .5f) * w, (a.row + .5f) * h, (b.column + .5f) * w, (b.row + .5f) * h, paint);
        }
        for (Dot dot : dots) {
            paint.setColor(pattern.contains(dot) ? color : Color.GRAY);
            canvas.drawCircle((dot.column + .5f) * w, (dot.row + .5f) * h, r, paint);
        }
    }
}

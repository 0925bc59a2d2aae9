// Stand-in for PatternView (com.eftimoff.patternview, not served): a 3x3 grid of dots; a finger
// run over the dots builds the pattern, the start listener hears the first dot and the detected
// listener hears the finished pattern. Only the members the app calls.
package com.eftimoff.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {
    /**
     * Only Correct and Wrong are defined here; the library's enum also has Animate.
     */
    public enum DisplayMode { Correct, Wrong }

    public interface OnPatternDetectedListener {
        void onPatternDetected();
    }

    public interface OnPatternStartListener {
        void onPatternStart();
    }

    /** One dot of the grid. */
    public static final class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    private static final int SIZE = 3;
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternDetectedListener detectedListener;
    private OnPatternStartListener startListener;
    /** Clears the pattern when run (posted to clear it after a delay). */
    public final Runnable clearPatternRunnable = this::clearPattern;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        detectedListener = listener;
    }

    public void setOnPatternStartListener(OnPatternStartListener listener) {
        startListener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public List<Cell> getPattern() {
        return new ArrayList<>(pattern);
    }

    /** The pattern as the dots' numbers (1 to 9, row by row) joined by "-", e.g. "1-2-5-8". */
    public String getPatternString() {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : pattern) {
            if (sb.length() > 0) sb.append('-');
            sb.append(cell.row * SIZE + cell.column + 1);
        }
        return sb.toString();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot under (x, y), within a third of a cell from its centre, or null. */
    private Cell hit(float x, float y) {
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                if (Math.abs(x - centerX(column)) < cellWidth() / 3 && Math.abs(y - centerY(row)) < cellHeight() / 3) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private boolean contains(Cell cell) {
        for (Cell c : pattern) {
            if (c.row == cell.row && c.column == cell.column) return true;
        }
        return false;
    }

    private void add(float x, float y) {
        Cell cell = hit(x, y);
        if (cell == null || contains(cell)) return;
        pattern.add(cell);
        if (pattern.size() == 1 && startListener != null) startListener.onPatternStart();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearPatternRunnable);
                clearPattern();
                add(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    add(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                add(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                add(event.getX(), event.getY());
                if (!pattern.isEmpty() && detectedListener != null) detectedListener.onPatternDetected();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colours are fixed here: white for chosen dots and lines (red in Wrong mode) and grey for
        // the other dots. The library's view draws its dots and path with its own styling.
        int mark = displayMode == DisplayMode.Wrong ? Color.RED : Color.WHITE;
        paint.setColor(mark);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        float radius = Math.min(cellWidth(), cellHeight()) / 8;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                paint.setColor(contains(new Cell(row, column)) ? mark : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
    }
}

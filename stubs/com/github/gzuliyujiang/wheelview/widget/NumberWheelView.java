// Stand-in for WheelView by gzuliyujiang (JitPack only, not served): a plain View holding a range of numbers and the selected one; it draws nothing.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberWheelView extends View {
    private List<Integer> data = new ArrayList<>();
    private int currentPosition = 0;
    private int visibleItemCount = 5;
    private boolean cyclicEnabled = false;
    private OnWheelChangedListener onWheelChangedListener;

    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the range: the numbers from min to max (inclusive), step 1. Keeps the selected number if it is still in range. */
    public void uw1YkWspKspKkW(int min, int max) {
        Integer selected = getCurrentItem();
        List<Integer> numbers = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            numbers.add(i);
        }
        data = numbers;
        int index = selected == null ? -1 : numbers.indexOf(selected);
        currentPosition = Math.max(index, 0);
    }

    public List<Integer> getData() {
        return Collections.unmodifiableList(data);
    }

    /** Selects the given number, if it is in the range. */
    public void setDefaultValue(Object value) {
        int index = data.indexOf(value);
        if (index >= 0) {
            setDefaultPosition(index);
        }
    }

    /** Selects the item at position as a user scroll would: the listener gets started, changed, selected and ended. */
    public void setDefaultPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        currentPosition = position;
        OnWheelChangedListener listener = onWheelChangedListener;
        if (listener != null) {
            listener.onScrollStarted();
            listener.onScrollChanged();
            listener.onItemSelected(position);
            listener.onScrollEnded();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The selected number, or null when the range is empty. */
    public Integer getCurrentItem() {
        return currentPosition < data.size() ? data.get(currentPosition) : null;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
    }

    public boolean isCyclicEnabled() {
        return cyclicEnabled;
    }

    public void setCyclicEnabled(boolean cyclicEnabled) {
        this.cyclicEnabled = cyclicEnabled;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }
}

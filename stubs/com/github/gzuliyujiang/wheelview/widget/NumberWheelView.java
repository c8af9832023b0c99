// Stand-in for WheelView by gzuliyujiang (JitPack only, not served): a number wheel on the framework's NumberPicker,
// which shows the selected number with one neighbour above and below and moves it on a vertical drag or fling.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends NumberPicker {
    private OnWheelChangedListener onWheelChangedListener;

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnValueChangedListener((picker, oldValue, newValue) -> notifySelected());
    }

    /** Sets the range: the numbers from min to max (inclusive), step 1. The selected number is kept within it. */
    public void setRange(int min, int max) {
        setMaxValue(max);
        setMinValue(min);
    }

    public List<Integer> getData() {
        List<Integer> numbers = new ArrayList<>();
        for (int i = getMinValue(); i <= getMaxValue(); i++) {
            numbers.add(i);
        }
        return numbers;
    }

    /** Selects the given number, if it is in the range, and tells the listener as a scroll to it would. */
    public void setDefaultValue(Object value) {
        if (value instanceof Integer && (Integer) value >= getMinValue() && (Integer) value <= getMaxValue()) {
            setValue((Integer) value);
            notifySelected();
        }
    }

    /** The position of the selected number in {@link #getData()}. */
    public int getCurrentPosition() {
        return getValue() - getMinValue();
    }

    /** NumberPicker always shows three rows: the selected number and one neighbour on each side. */
    public void setVisibleItemCount(int count) {
    }

    public void setCyclicEnabled(boolean cyclicEnabled) {
        setWrapSelectorWheel(cyclicEnabled);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    /** Each change of the selection, by a drag, a fling or the code, is told as one scroll: started, changed, selected, ended. */
    private void notifySelected() {
        OnWheelChangedListener listener = onWheelChangedListener;
        if (listener != null) {
            listener.onScrollStarted();
            listener.onScrollChanged();
            listener.onItemSelected(getCurrentPosition());
            listener.onScrollEnded();
        }
    }
}

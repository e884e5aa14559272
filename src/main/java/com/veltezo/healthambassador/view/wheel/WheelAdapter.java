package com.veltezo.healthambassador.view.wheel;

/**
 * Supplies the texts shown by a WheelView.
 */
public interface WheelAdapter {
    /**
     * Number of items on the wheel.
     */
    int getItemsCount();

    /**
     * Text of item index, or null when index is out of range.
     */
    String getItem(int index);

    /**
     * Length of the longest item text, used to size the wheel's width.
     */
    int getMaximumLength();
}

// Stand-in for CardLayoutManager's CardSetting (not served by Maven Central).
package com.lin.cardlib;

import androidx.recyclerview.widget.ItemTouchHelper;

public class CardSetting {
    private int showCount = 3;
    private float cardScale = 0.1f;
    private int cardTranslateDistance = 40;
    private int swipeDirection = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    private boolean enableSwipe = true;
    private OnSwipeCardListener listener;

    public CardSetting setShowCount(int showCount) {
        this.showCount = showCount;
        return this;
    }

    public int getShowCount() {
        return showCount;
    }

    public CardSetting setCardScale(float cardScale) {
        this.cardScale = cardScale;
        return this;
    }

    public float getCardScale() {
        return cardScale;
    }

    public CardSetting setCardTranslateDistance(int cardTranslateDistance) {
        this.cardTranslateDistance = cardTranslateDistance;
        return this;
    }

    public int getCardTranslateDistance() {
        return cardTranslateDistance;
    }

    public CardSetting setSwipeDirection(int swipeDirection) {
        this.swipeDirection = swipeDirection;
        return this;
    }

    public int getSwipeDirection() {
        return swipeDirection;
    }

    public CardSetting setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
        return this;
    }

    public boolean isEnableSwipe() {
        return enableSwipe;
    }

    public CardSetting setSwipeListener(OnSwipeCardListener listener) {
        this.listener = listener;
        return this;
    }

    public OnSwipeCardListener getListener() {
        return listener;
    }
}

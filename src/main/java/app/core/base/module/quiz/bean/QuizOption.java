/*
 * Quiz answer choice that holds an answer id and a weight, both fixed at construction, and extends
 * SelectableItem. The no-argument constructor goes through the mask constructor to build an option
 * with both values 0.
 */
package app.core.base.module.quiz.bean;

import com.ixrivex.android.module.common.adapter.select.SelectableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QuizOption extends SelectableItem {
    private final int answerId;
    private final int weight;

    public QuizOption(int answerId, int weight) {
        this.answerId = answerId;
        this.weight = weight;
    }

    public final int getAnswerId() {
        return this.answerId;
    }

    public final int getWeight() {
        return this.weight;
    }

    /**
     * Mask bit 1 replaces answerId with 0 and bit 2 replaces weight with 0; the marker argument is
     * ignored. Mask 3 therefore gives QuizOption(0, 0).
     */
    public QuizOption(int answerId, int weight, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0 : answerId, (mask & 2) != 0 ? 0 : weight);
    }

    public QuizOption() {
        this(0, 0, 3, null);
    }
}

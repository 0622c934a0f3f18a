/*
 * Quiz question that pairs an id with its list of QuizOption answers. Both are fixed at
 * construction. The list is kept by reference, so changes the caller makes to it show through
 * getAnswers.
 */
package app.core.base.module.quiz.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class QuizQuestion {
    @NotNull
    private final List<QuizOption> answers;
    private final int questionId;

    public QuizQuestion(int questionId, @NotNull List<QuizOption> answerList) {
        this.questionId = questionId;
        this.answers = answerList;
    }

    @NotNull
    public final List<QuizOption> getAnswers() {
        return this.answers;
    }

    public final int getQuestionId() {
        return this.questionId;
    }

    /**
     * Mask bit 1 sets questionId to 0; the list is passed on unchanged, and the marker is ignored.
     */
    public QuizQuestion(int questionId, List list, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0 : questionId, list);
    }
}

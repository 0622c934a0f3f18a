/*
 * Orders comments by sort weight, higher weight first, and breaks ties by timeMill with the larger
 * value first.
 */
package app.data.comment;

import com.ixrivex.android.model.bean.CommentInfo;

import java.util.Comparator;

public class CommentWeightComparator implements Comparator<CommentInfo> {

    @Override
    public int compare(CommentInfo o1, CommentInfo o2) {
        final int weight1 = o1.getSortWeight();
        final int weight2 = o2.getSortWeight();
        // Example: weights 3 and 5 give 1, which puts the weight-5 comment first; equal weights
        // fall through to the time check.
        return weight1 == weight2
                ? ((o2.getTimeMill() < o1.getTimeMill())
                ? -1 : ((o2.getTimeMill() == o1.getTimeMill()
        ) ? 0 : 1))
                : (weight1 > weight2)
                ? -1 : 1;
    }
}

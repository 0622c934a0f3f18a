/*
 * Orders comments by timeMill, with the larger value first.
 */
package app.data.comment;

import com.ixrivex.android.model.bean.CommentInfo;

import java.util.Comparator;

public class CommentTimeComparator implements Comparator<CommentInfo> {
    @Override
    public int compare(CommentInfo oCm, CommentInfo cm) {
        // Example: a first argument of 200 and a second of 100 give -1, so 200 sorts ahead.
        return (cm.getTimeMill() < oCm.getTimeMill())
                ? -1 : ((cm.getTimeMill() == oCm.getTimeMill())
                ? 0 : 1);
    }
}

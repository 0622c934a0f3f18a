// Stand-in for XhsEmoticonsKeyboard's EmoticonPageSetEntity (not served by Maven Central): splits an emoticon list
// into pages of line x row cells (one cell less per page when a delete button is shown).
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.LinkedList;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    final int mLine;
    final int mRow;
    final EmoticonPageEntity.DelBtnStatus mDelBtnStatus;
    final ArrayList<T> mEmoticonList;

    public EmoticonPageSetEntity(Builder<T> builder) {
        super(builder);
        mLine = builder.line;
        mRow = builder.row;
        mDelBtnStatus = builder.delBtnStatus;
        mEmoticonList = builder.emoticonList;
    }

    public int getLine() {
        return mLine;
    }

    public int getRow() {
        return mRow;
    }

    public EmoticonPageEntity.DelBtnStatus getDelBtnStatus() {
        return mDelBtnStatus;
    }

    public ArrayList<T> getEmoticonList() {
        return mEmoticonList;
    }

    public static class Builder<T> extends PageSetEntity.Builder<EmoticonPageEntity> {
        protected int line;
        protected int row;
        protected EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        protected ArrayList<T> emoticonList;
        protected PageViewInstantiateListener pageViewInstantiateListener;

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus showDelBtn) {
            delBtnStatus = showDelBtn;
            return this;
        }

        public Builder setEmoticonList(ArrayList<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
            this.pageViewInstantiateListener = pageViewInstantiateListener;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public EmoticonPageSetEntity<T> build() {
            int emoticonSetSum = emoticonList == null ? 0 : emoticonList.size();
            int everyPageMaxSum = Math.max(1, row * line - (delBtnStatus.isShow() ? 1 : 0));
            int pageCount = (int) Math.ceil((double) emoticonSetSum / everyPageMaxSum);
            pageEntityList = new LinkedList<>();
            for (int i = 0, start = 0; i < pageCount; i++, start += everyPageMaxSum) {
                EmoticonPageEntity page = new EmoticonPageEntity();
                page.setLine(line);
                page.setRow(row);
                page.setDelBtnStatus(delBtnStatus);
                page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, Math.min(emoticonSetSum, start + everyPageMaxSum))));
                page.setIPageViewInstantiateItem(pageViewInstantiateListener);
                pageEntityList.add(page);
            }
            this.pageCount = pageCount;
            return new EmoticonPageSetEntity<>(this);
        }
    }
}

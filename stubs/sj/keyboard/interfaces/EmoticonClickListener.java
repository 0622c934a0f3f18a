// Stand-in for XhsEmoticonsKeyboard's EmoticonClickListener (not served by Maven Central).
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}

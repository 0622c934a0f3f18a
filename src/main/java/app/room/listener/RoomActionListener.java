package app.room.listener;

/**
 * 房间操作事件
 */
public interface RoomActionListener {
    /**
     * 打开或者关闭麦克风
     */
    void onMicToggled(boolean isMute);

    /**
     * 上麦
     */
    void onSeatTaken();

    /**
     * 下麦
     */
    void onSeatReleased();

    /**
     * 座位锁
     */
    void onSeatLocked();
}

// Stand-in for BGATransformersTip's TipGravity (not served by Maven Central): low byte places the tip horizontally,
// second byte vertically, relative to the anchor.
package cn.bingoogolapple.transformerstip;

public final class TipGravity {
    public static final int CENTER = 0x001;
    public static final int ALIGN_LEFT = 0x002;
    public static final int ALIGN_RIGHT = 0x004;
    public static final int TO_LEFT = 0x008;
    public static final int TO_RIGHT = 0x010;
    public static final int TO_TOP = 0x100;
    public static final int ALIGN_TOP = 0x200;
    public static final int CENTER_VERTICAL = 0x400;
    public static final int ALIGN_BOTTOM = 0x800;
    public static final int TO_BOTTOM = 0x1000;

    private TipGravity() {
    }
}

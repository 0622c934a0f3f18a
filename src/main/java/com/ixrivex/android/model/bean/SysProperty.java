/*
 * Public-field snapshot of device build and environment properties, including root, Xposed and
 * emulator flags.
 */
package com.ixrivex.android.model.bean;

public class SysProperty {
    public String baseBandVersion;
    public String boardPlatform;
    public String buildFlavor;
    public boolean cameraFlash;
    public String cgroup;
    public String fake_camera;
    public String genymotionVersion;
    public String hardWare;
    /**
     * Marked transient, so Java serialization skips isEmulator, and Gson also leaves transient
     * fields out by default.
     */
    public transient boolean isEmulator;
    public boolean isRoot;
    public boolean isXposedExist;
    public String productBoard;
    public String productDevice;
    public String productModel;
    public String productName;
    public int sensorNum;
    public int userAppNum;
    public String vbox_dpi;
}

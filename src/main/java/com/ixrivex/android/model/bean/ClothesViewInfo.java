/*
 * Serializable wrapper holding a list of pendant detail records in one public field.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 所有装扮的信息试图
 */
public class ClothesViewInfo implements Serializable{

    public List<AvatarPendantInfo> clothesDetails;

}

/*
 * Upload result with a url string and an org string.
 */
package com.ixrivex.android.model.bean.response;

/**
 * Description:视频上传
 */
public class UploadResp {
    public String url;
    public String org;
}

/*
 * Uploads local files to OSS through one lazily created shared client and returns each object's
 * public URL. Whenever the client needs a token, it fetches temporary STS credentials by calling
 * the session service synchronously. Each successful fetch also overwrites the bucket field, so
 * uploads follow the bucket named in the latest credential. uploadAsync wraps the blocking upload
 * in an Observable passed through RxUtils.mainThreadTransformer.
 */
package app.oss;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.OssCredential;

import app.net.api.ApiHost;
import app.network.ServiceLocator;
import app.session.AppConfig;
import app.util2.RxUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.Observable;

import java.io.IOException;

public class OssUploader {

  /**
   * volatile so that the double-checked lock in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile OssUploader instance;
  private OSS ossClient;
  /**
   * Starts from app config; replaced by setBucket and by every successful credential fetch.
   */
  private String bucket = AppConfig.getInstance().getOssBucketName();
  /** The storage host is the backend's host, from the same setting (ApiHost). */
  private String endpoint = ApiHost.getBaseUrl();

  private OssUploader() {
    OSSLog.enableLog();
    // client limits for the OSS connection
    ClientConfiguration config = new ClientConfiguration();
    // 15 s connection and socket timeouts, at most 5 parallel requests, and up to 2 retries of a
    // failed request.
    config.setConnectionTimeout(15000);
    config.setSocketTimeout(15000);
    config.setMaxConcurrentRequest(5);
    config.setMaxErrorRetry(2);
    OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
      @Override public OSSFederationToken getFederationToken() throws ClientException {
        // A failed request is rethrown. Stays null when the response code is not 0 or data is
        // null. The client then gets no token.
        OSSFederationToken stsToken = null;
        ApiResp<OssCredential> response = null;
        try {
          // execute() blocks the calling thread until the credential response arrives or fails.
          response = ServiceLocator.getSessionService().getOssCredential().execute().body();
        } catch (IOException e) {
          throw new ClientException(e);
        }
        if (response != null && response.resp.code == 0 && response.data != null) {
          OssCredential credential = response.data;
          // Side effect: uploads built after this point use the bucket named in the credential.
          bucket = credential.getBucket();
          stsToken = new OSSFederationToken(credential.getTempAk(),credential.getTempSk(),credential.getSecurityToken(),credential.getExpiration());
        }
        return stsToken;
      }
    };
    this.ossClient = new OSSClient(Utils.getApp(), endpoint, credentialProvider, config);
  }

  public void configure(String bucket, String endpoint) {

  }

  public PutObjectResult upload(String objectName, String url)
      throws ClientException, ServiceException {
    // The bucket field is read at call time; the third argument is the path of the local file to
    // send.
    PutObjectRequest putRequest = new PutObjectRequest(bucket, objectName, url);
    return ossClient.putObject(putRequest);
  }

  public Observable<String> uploadAsync(String objectName, String url) {
    return RxUtils.fromCallable(() -> {
          // Captured before the upload, so a bucket change made by a credential fetch during the
          // upload does not change the bucket named in the returned URL.
          final String targetBucket = bucket;
          upload(objectName, url);
          return ossClient.presignPublicObjectURL(targetBucket, objectName);
        })
        .compose(RxUtils.mainThreadTransformer());
  }

  public static OssUploader getInstance() {
    // The unsynchronized check skips the lock once the instance exists; the second check inside
    // stops two racing threads from both constructing it.
    if (instance == null) {
      synchronized (OssUploader.class) {
        if (instance == null) {
          instance = new OssUploader();
        }
      }
    }
    return instance;
  }

  public void setBucket(String bucket) {
    this.bucket = bucket;
  }
}

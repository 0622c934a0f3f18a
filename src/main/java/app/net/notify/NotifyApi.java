/*
 * Retrofit declarations for notification endpoints: a paged fetch offered both as an RxJava
 * Observable and as a coroutine-style method taking a Continuation, plus a delete of the whole
 * list.
 */
package app.net.notify;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.NotifyPage;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * Both getNotifyPage overloads hit the same URL with the same queries; the Continuation one lets
 * Kotlin coroutine callers suspend instead of subscribing.
 */
public interface NotifyApi {

  /**
   * 获取通知分页
   */
  @GET("v1/notify/page")
  @NotNull
  Observable<ApiResp<List<NotifyPage>>> getNotifyPage(
      @Query("pageIndex") int pageIdx, @Query("pageSize") int pageSize
  );

  /**
   * 获取通知分页
   */
  @GET("v1/notify/page")
  @Nullable
  Object getNotifyPage(
          @Query("pageIndex") int pageIdx, @Query("pageSize") int pageSize, @NotNull Continuation<? super ApiResp<List<NotifyPage>>> continuation
  );

    /**
     * 删除所有通知
     * */
  @DELETE("v1/notify/list")
  @NotNull
  Observable<ApiResp<Void>> deleteNotifyList();


}

/*
 * Retrofit declarations for two intimacy endpoints: a detail lookup and a paged rank list, both
 * returning RxJava Observables around the shared ApiResp envelope.
 */
package app.net.intimacy;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.intimacy.bean.IntimacyDetail;
import com.ixrivex.android.model.http.intimacy.bean.IntimacyRankInfo;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A null buid makes Retrofit leave that query parameter off the URL entirely.
 */
public interface IntimacyApi {


  /**
   * 获取亲密度详情
   */
  @GET("v1/intimacy/intimacy")
  @NotNull
  Observable<ApiResp<IntimacyDetail>> getIntimacy(
          @Query("buid") @Nullable String buid
  );

  /**
   * 获取排行榜
   */
  @GET("v1/intimacy/intimacyRank")
  @NotNull
  Observable<ApiResp<List<IntimacyRankInfo>>> getIntimacyRank(
          @Query("pageIndex") int pageIndex,
          @Query("pageSize") int pageSize
  );



}

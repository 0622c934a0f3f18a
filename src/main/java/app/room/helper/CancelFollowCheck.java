package app.room.helper;

import com.ixrivex.android.model.bean.ApiResp;

import app.util.ResponseChecker;

import g.a.x0.Function;

import m.d.a.Nullable;

final class CancelFollowCheck implements Function<ApiResp<Void>, Boolean> {
  public static final CancelFollowCheck INSTANCE = new CancelFollowCheck();
  
  /**
   * Always returns true, so this step can only fail when checkResp throws for the response.
   */
  public final boolean checkResult(@Nullable ApiResp<Void> response) {
    ResponseChecker.checkResp(response);
    return true;
  }
  
  @Override
  public Boolean apply(ApiResp<Void> response) {
    return checkResult(response);
  }
}

/*
 * Map step for follow requests: it runs ResponseChecker.checkResp on the ApiResp and emits true
 * whenever that call returns. The Boolean carries no other information for the observer.
 */
package app.room.helper;

import com.ixrivex.android.model.bean.ApiResp;

import app.util.ResponseChecker;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.Nullable;

final class FollowCheck implements Function<ApiResp<Void>, Boolean> {
  public static final FollowCheck INSTANCE = new FollowCheck();
  
  public final boolean checkResult(@Nullable ApiResp<Void> response) {
    ResponseChecker.checkResp(response);
    return true;
  }
  
  @Override
  public Boolean apply(ApiResp<Void> response) {
    return checkResult(response);
  }
}

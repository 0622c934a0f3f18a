/*
 * Map step for unfollow requests: it runs ResponseChecker.checkResp on the ApiResp and emits true
 * whenever that call returns. Observers downstream therefore learn only that the check passed.
 */
package app.room.helper;

import com.ixrivex.android.model.bean.ApiResp;

import app.util.ResponseChecker;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.Nullable;

final class CancelFollowCheck implements Function<ApiResp<Void>, Boolean> {
  public static final CancelFollowCheck INSTANCE = new CancelFollowCheck();
  
  public final boolean checkResult(@Nullable ApiResp<Void> response) {
    ResponseChecker.checkResp(response);
    return true;
  }
  
  @Override
  public Boolean apply(ApiResp<Void> response) {
    return checkResult(response);
  }
}

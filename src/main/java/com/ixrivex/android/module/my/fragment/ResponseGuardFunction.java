package com.ixrivex.android.module.my.fragment;

import com.ixrivex.android.model.bean.ApiResp;

import app.util.ResponseChecker;
import io.reactivex.functions.Function;

/**
 * Common function for validating a response.
 *
 * @param <T> the response type.
 */
public final class ResponseGuardFunction<T extends ApiResp> implements Function<T, String> {

  private final String url;

  public ResponseGuardFunction(String url) {
    this.url = url;
  }

  /**
   * Emits the url given at construction. If checkResp throws, the subscriber gets the error
   * instead.
   */
  @Override
  public String apply(T response) throws Exception {
    ResponseChecker.checkResp(response);
    return url;
  }
}

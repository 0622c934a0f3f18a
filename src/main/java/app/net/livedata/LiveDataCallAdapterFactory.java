/*
 * Retrofit call adapter factory that claims only service methods returning LiveData of a
 * parameterized ApiResp, and hands the inner ApiResp type to LiveDataCallAdapter. For any other
 * return type it returns null, so Retrofit moves on to the next registered factory.
 */
package app.net.livedata;

import androidx.lifecycle.LiveData;

import com.ixrivex.android.model.bean.ApiResp;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class LiveDataCallAdapterFactory extends CallAdapter.Factory {

  /**
   * Static wrappers that re-expose the inherited protected helpers under the same names.
   */
  public static final Class getRawType(Type type) {
    return CallAdapter.Factory.getRawType(type);
  }

  public static final Type getParameterUpperBound(int index, ParameterizedType type) {
    return CallAdapter.Factory.getParameterUpperBound(index, type);
  }

  @Nullable
  @Override public CallAdapter<?, ?> get(@NotNull Type returnType, @NotNull Annotation[] annotations, @NotNull Retrofit retrofit) {
    if(!Intrinsics.areEqual(getRawType(returnType), LiveData.class)) return null;

    // Precondition: LiveData is declared with a type argument, e.g. LiveData<ApiResp<User>> yields
    // ApiResp<User> here.
    Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
    // The raw-type check runs first, so a raw ApiResp gets the parameterized error below, while
    // any other wrapper type gets this one.
    if(!Intrinsics.areEqual(getRawType(observableType), ApiResp.class)) throw new IllegalArgumentException("type must be a resource");

    if(!(observableType instanceof ParameterizedType)) throw new IllegalArgumentException("resource must be parameterized");
    return new LiveDataCallAdapter(observableType);
  }
}

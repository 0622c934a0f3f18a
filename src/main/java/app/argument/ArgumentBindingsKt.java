/*
 * Factory functions that bind a key to an Activity intent or to a Fragment arguments Bundle.
 * bindArgument returns a read-write delegate that reaches the intent or Bundle through a provider
 * on every access. bindExtra returns a Lazy that reads the value once, on first access, and caches
 * it. The $default variants take a mask, and when bit 2 is set the caller omitted defaultValue, so
 * null is used instead.
 */
package app.argument;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArgumentBindingsKt {

	/**
	 * 从 Intent 中取参数
	 */
	@NotNull
	public static final <T> IntentExtraDelegate<T> bindArgument(@NotNull Activity activity, @NotNull String name, @Nullable T defaultValue) {
		Intrinsics.checkParameterIsNotNull(activity, "$this$bindArgument");
		Intrinsics.checkParameterIsNotNull(name, "name");
		// 每次读写时都取当前 activity 的 intent
		final class ActivityIntentProvider extends Lambda<Intent> implements Function0<Intent> {
			final Activity activity;

			@Override
			public final Intent invoke() {
				// The intent is fetched on each delegate access, so after setIntent on the
				// activity, later reads and writes use the new intent.
				Intent intent = this.activity.getIntent();
				// Throws if the activity has no intent, so the delegate never works with a null
				// intent.
				Intrinsics.checkExpressionValueIsNotNull(intent, "this.intent");
				return intent;
			}

			ActivityIntentProvider(Activity activity) {
				super(0);
				this.activity = activity;
			}
		}
		return new IntentExtraDelegate<T>(name, defaultValue, new ActivityIntentProvider(activity));
	}

	public static IntentExtraDelegate bindArgument$default(Activity activity, String name, Object defaultValue, int mask, Object handler) {
		// Example: mask 2 gives bindArgument(activity, name, null), while mask 0 passes
		// defaultValue through.
		return bindArgument(activity, name, (mask & 2) != 0 ? null : defaultValue);
	}

	/**
	 * 写参数到 bundle 中
	 */
	@NotNull
	public static final <T> BundleArgumentDelegate<T> bindArgument(@NotNull Fragment fragment, @NotNull String name, @Nullable T defaultValue) {
		Intrinsics.checkParameterIsNotNull(fragment, "$this$bindArgument");
		Intrinsics.checkParameterIsNotNull(name, "name");
		// fragment 没有 arguments 时创建一个新的空 Bundle 并设置给 fragment
		final class FragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
			final Fragment fragment;

			@Override
			@NotNull
			public final Bundle invoke() {
				Bundle arguments = this.fragment.getArguments();
				// Creating and attaching the Bundle here means a write through the delegate lands
				// in the fragment's arguments rather than in a Bundle that is then dropped.
				if (arguments == null) {
					arguments = new Bundle();
					this.fragment.setArguments(arguments);
				}
				return arguments;
			}

			FragmentArgumentsProvider(Fragment fragment) {
				super(0);
				this.fragment = fragment;
			}
		}
		return new BundleArgumentDelegate<T>(name, defaultValue, new FragmentArgumentsProvider(fragment));
	}

	public static BundleArgumentDelegate bindArgument$default(Fragment fragment, String name, Object defaultValue, int mask, Object handler) {
		return bindArgument(fragment, name, (mask & 2) != 0 ? null : defaultValue);
	}


	@NotNull
	public static final <T> Lazy<T> bindExtra(@NotNull Activity activity, @NotNull String key, @Nullable T defaultValue) {
		Intrinsics.checkParameterIsNotNull(activity, "$this$bindExtra");
		Intrinsics.checkParameterIsNotNull(key, "key");
		//noinspection unchecked
		return LazyKt.lazy(new ActivityExtraProvider(activity, key, defaultValue));
	}

	public static Lazy bindExtra$default(Activity activity, String key, Object defaultValue, int mask, Object handler) {
		// Same mask rule as bindArgument$default, and the body repeats bindExtra inline.
		Object value = (mask & 2) != 0 ? null : defaultValue;
		Intrinsics.checkParameterIsNotNull(activity, "$this$bindExtra");
		Intrinsics.checkParameterIsNotNull(key, "key");
		return LazyKt.lazy(new ActivityExtraProvider(activity, key, value));
	}

	@NotNull
	public static final <T> Lazy<T> bindExtra(@NotNull Fragment fragment, @NotNull String key, @Nullable T defaultValue) {
		Intrinsics.checkParameterIsNotNull(fragment, "$this$bindExtra");
		Intrinsics.checkParameterIsNotNull(key, "key");
		//noinspection unchecked
		return LazyKt.lazy(new FragmentExtraProvider(fragment, key, defaultValue));
	}

	public static Lazy bindExtra$default(Fragment fragment, String key, Object defaultValue, int mask, Object handler) {
		Object value = (mask & 2) != 0 ? null : defaultValue;
		Intrinsics.checkParameterIsNotNull(fragment, "$this$bindExtra");
		Intrinsics.checkParameterIsNotNull(key, "key");
		return LazyKt.lazy(new FragmentExtraProvider(fragment, key, value));
	}
}

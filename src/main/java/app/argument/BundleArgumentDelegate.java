/*
 * Property delegate that stores a value in a Bundle under a fixed key. Each get or set first calls
 * the provider for the Bundle, so the delegate holds no value itself. Reads return the default
 * when the key is absent or maps to null. Writes pick a typed put method by the runtime class.
 */
package app.argument;

import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 负责处理把属性存储到 bundle 中
 */
public final class BundleArgumentDelegate<T> implements ReadWriteProperty<Object, T> {

	@NotNull
	private final Function0<Bundle> bundleProvider;

	private final String key;
	private final T defaultValue;

	public BundleArgumentDelegate(@NotNull String name, @Nullable T defaultValue, @NotNull Function0<Bundle> block) {
		Intrinsics.checkParameterIsNotNull(name, "name");
		Intrinsics.checkParameterIsNotNull(block, "block");
		this.key = name;
		this.defaultValue = defaultValue;
		this.bundleProvider = block;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
		Intrinsics.checkParameterIsNotNull(property, "property");
		return readFromBundle(key, defaultValue);
	}

	@Override
	public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T value) {
		Intrinsics.checkParameterIsNotNull(property, "property");
		saveToBundle(key, value);
	}

	@SuppressWarnings("unchecked")
	private <U> U readFromBundle(String key, U defaultValue) {
		Bundle bundle = bundleProvider.invoke();
		Object value = bundle.get(key);
		// The cast is unchecked, so a stored value of another type is not rejected here.
		return value == null ? defaultValue : (U) value;
	}

	private <U> void saveToBundle(String key, U value) {
		Bundle bundle = bundleProvider.invoke();
		// Order matters: Long, String, Integer, Boolean and Float are all Serializable, so they
		// must be matched before the Serializable branch. A null value matches no branch and
		// reaches the exception.
		if (value instanceof Long) {
			bundle.putLong(key, (Long) value);
		} else if (value instanceof String) {
			bundle.putString(key, (String) value);
		} else if (value instanceof Integer) {
			bundle.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			bundle.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			bundle.putFloat(key, (Float) value);
		} else if (value instanceof Serializable) {
			bundle.putSerializable(key, (Serializable) value);
		} else if (value instanceof Parcelable) {
			bundle.putParcelable(key, (Parcelable) value);
		} else {
			throw new IllegalArgumentException("This type can be saved into Argument");
		}
	}
}

/*
 * Property delegate backed by Intent extras under one key. Every get or set asks the provider for
 * the current Intent. Reads fall back to the default when the intent has no extras or the key is
 * absent or null. Writes dispatch on the runtime type to the matching putExtra overload.
 */
package app.argument;

import android.content.Intent;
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
 * 负责获取 activity 参数
 */
public final class IntentExtraDelegate<T> implements ReadWriteProperty<Object, T> {

	@NotNull
	private final Function0<Intent> intentProvider;
	private final String key;
	private final T defaultValue;

	public IntentExtraDelegate(@NotNull String name, @Nullable T defaultValue, @NotNull Function0<? extends Intent> block) {
		Intrinsics.checkParameterIsNotNull(name, "name");
		Intrinsics.checkParameterIsNotNull(block, "block");
		this.key = name;
		this.defaultValue = defaultValue;
		// The cast drops the wildcard so the provider can be stored as Function0<Intent>, and the
		// provider only returns Intents.
		this.intentProvider = (Function0<Intent>) block;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
		Intrinsics.checkParameterIsNotNull(property, "property");
		return readFromExtras(key, defaultValue);
	}

	@Override
	public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T value) {
		Intrinsics.checkParameterIsNotNull(property, "property");
		saveToIntent(key, value);
	}

	@SuppressWarnings("unchecked")
	private <U> U readFromExtras(String key, U defaultValue) {
		Intent intent = intentProvider.invoke();
		Bundle bundle = intent.getExtras();
		// getExtras returns null when nothing has been put, so that case is treated like a missing
		// key.
		Object value = bundle != null ? bundle.get(key) : null;
		return value == null ? defaultValue : (U) value;
	}

	private <U> void saveToIntent(String key, U value) {
		Intent intent = intentProvider.invoke();
		// Primitive wrappers go first because each is also Serializable, and unboxing selects the
		// primitive putExtra overload, e.g. a Long 5 is stored with putExtra(key, 5L) and read
		// back as a Long.
		if (value instanceof Long) {
			intent.putExtra(key, ((Number) value).longValue());
		} else if (value instanceof String) {
			intent.putExtra(key, (String) value);
		} else if (value instanceof Integer) {
			intent.putExtra(key, ((Number) value).intValue());
		} else if (value instanceof Boolean) {
			intent.putExtra(key, ((Boolean) value).booleanValue());
		} else if (value instanceof Float) {
			intent.putExtra(key, ((Number) value).floatValue());
		} else if (value instanceof Serializable) {
			intent.putExtra(key, (Serializable) value);
		} else if (value instanceof Parcelable) {
			intent.putExtra(key, (Parcelable) value);
		} else {
			throw new IllegalArgumentException("This type can be saved into Argument");
		}
	}
}

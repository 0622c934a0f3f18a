/*
 * Supplies a lazily read Activity intent extra: invoke looks up the key in the current intent's
 * extras and falls back to the stored default when the intent, its extras or the entry is missing.
 */
package app.argument;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class ActivityExtraProvider extends Lambda implements Function0 {
	final Activity activity;
	final String key;
	final Object defaultValue;

	@Override
	@Nullable
	public final Object invoke() {
		Intent intent = this.activity.getIntent();
		Bundle extras;
		Object value;
		if (intent != null && (extras = intent.getExtras()) != null) {
			value = extras.get(this.key);
		} else {
			value = null;
		}

		// True exactly when value is non-null, so a null stored under the key also yields the
		// default.
		boolean isPresent = value instanceof Object;
		return isPresent ? value : this.defaultValue;
	}

	public ActivityExtraProvider(Activity activity, String key, Object defaultValue) {
		super(0);
		this.activity = activity;
		this.key = key;
		this.defaultValue = defaultValue;
	}
}

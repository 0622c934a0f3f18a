/*
 * Lazily reads one entry from a Fragment's arguments Bundle, returning the stored default when
 * there are no arguments or the key is missing or null.
 */
package app.argument;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class FragmentExtraProvider extends Lambda implements Function0 {
	final Fragment fragment;
	final String key;
	final Object defaultValue;

	@Override
	@Nullable
	public final Object invoke() {
		Object argument;
		// Unlike the bindArgument provider, this never creates a Bundle, so reading leaves the
		// fragment's arguments unchanged.
		Bundle arguments = this.fragment.getArguments();
		if (arguments != null) {
			argument = arguments.get(this.key);
		} else {
			argument = null;
		}

		boolean isPresent = argument instanceof Object;
		return isPresent ? argument : this.defaultValue;
	}

	public FragmentExtraProvider(Fragment fragment, String key, Object defaultValue) {
		super(0);
		this.fragment = fragment;
		this.key = key;
		this.defaultValue = defaultValue;
	}
}

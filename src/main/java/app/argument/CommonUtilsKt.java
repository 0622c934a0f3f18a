/*
 * Small helper functions: lenient int parsing, formatting with Locale.US, reusing or copying a
 * collection as a mutable list, and passing a block to MainThreadHandler together with its
 * receiver.
 */
package app.argument;

import app.util2.MainThreadHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommonUtilsKt {
	public static final int parseIntOrZero(@Nullable String $this$parseInt) {
		// Null input and any unparsable text, such as "12a" or "99999999999" (which overflows
		// int), both give 0.
		int result = 0;
		if ($this$parseInt != null) {
			try {
				result = Integer.parseInt($this$parseInt);
			} catch (Exception e) {
				// 解析失败时返回 0
			}
		}

		return result;
	}

	@NotNull
	public static final String formatWithUsLocale(@NotNull StringCompanionObject $this$formatUs, @NotNull String format, @NotNull Object... args) {
		Intrinsics.checkParameterIsNotNull($this$formatUs, "$this$formatUs");
		Intrinsics.checkParameterIsNotNull(format, "format");
		Intrinsics.checkParameterIsNotNull(args, "args");
		// Locale.US fixes the number format, e.g. "%.1f" with 1.5 gives "1.5" even where the
		// device locale uses a decimal comma.
		String formatted = String.format(Locale.US, format, Arrays.copyOf(args, args.length));
		Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(Locale.US, format, *args)");
		return formatted;
	}

	@NotNull
	public static final <T> List<T> toMutableListSafe(@NotNull Collection<? extends T> $this$asMutableList) {
		Intrinsics.checkParameterIsNotNull($this$asMutableList, "$this$asMutableList");
		// Returns the same instance when it is already a mutable list, so changes by the caller
		// affect the argument itself; otherwise it returns a new ArrayList copy.
		return TypeIntrinsics.isMutableList($this$asMutableList) ? (List<T>) $this$asMutableList : new ArrayList<T>($this$asMutableList);
	}

	public static final <T> void runOnUiThread(final T $this$runOnUiThread, @NotNull final Function1<? super T, Unit> block) {
		Intrinsics.checkParameterIsNotNull(block, "block");
		// The receiver is captured in the Runnable and passed to block when the Runnable runs.
		MainThreadHandler.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				block.invoke($this$runOnUiThread);
			}
		});
	}
}

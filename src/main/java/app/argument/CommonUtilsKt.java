package app.argument;

import app.util2.MainThreadHandler;

import kotlin.Metadata;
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

@Metadata(
		mv = {1, 1, 15},
		bv = {1, 0, 3},
		k = 2,
		d1 = {"\u0000:\n\u0000\n\u0002\u0010!\n\u0000\n\u0002\u0010\u001e\n\u0000\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u001c\u0010\u0000\u001a\b\u0012\u0004\u0012\u0002H\u00020\u0001\"\u0004\b\u0000\u0010\u0002*\b\u0012\u0004\u0012\u0002H\u00020\u0003\u001a/\u0010\u0004\u001a\u00020\u0005*\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00052\u0016\u0010\b\u001a\f\u0012\b\b\u0001\u0012\u0004\u0018\u00010\n0\t\"\u0004\u0018\u00010\n¢\u0006\u0002\u0010\u000b\u001a\f\u0010\f\u001a\u00020\r*\u0004\u0018\u00010\u0005\u001a.\u0010\u000e\u001a\u00020\u000f\"\u0004\b\u0000\u0010\u0002*\u0002H\u00022\u0014\b\u0004\u0010\u0010\u001a\u000e\u0012\u0004\u0012\u0002H\u0002\u0012\u0004\u0012\u00020\u000f0\u0011H\u0086\b¢\u0006\u0002\u0010\u0012¨\u0006\u0013"},
		d2 = {"asMutableList",
				"",
				"T",
				"",
				"formatUs",
				"",
				"Lkotlin/String$Companion;",
				"format",
				"args",
				"",
				"",
				"(Lkotlin/jvm/internal/StringCompanionObject;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;",
				"parseInt",
				"",
				"runOnUiThread",
				"",
				"block",
				"Lkotlin/Function1;",
				"(Ljava/lang/Object;Lkotlin/jvm/functions/Function1;)V",
				"common_release"}
)
public final class CommonUtilsKt {
	public static final int parseIntOrZero(@Nullable String $this$parseInt) {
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
		String formatted = String.format(Locale.US, format, Arrays.copyOf(args, args.length));
		Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(Locale.US, format, *args)");
		return formatted;
	}

	@NotNull
	public static final <T> List<T> toMutableListSafe(@NotNull Collection<? extends T> $this$asMutableList) {
		Intrinsics.checkParameterIsNotNull($this$asMutableList, "$this$asMutableList");
		return TypeIntrinsics.isMutableList($this$asMutableList) ? (List<T>) $this$asMutableList : new ArrayList<T>($this$asMutableList);
	}

	public static final <T> void runOnUiThread(final T $this$runOnUiThread, @NotNull final Function1<? super T, Unit> block) {
		Intrinsics.checkParameterIsNotNull(block, "block");
		MainThreadHandler.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				block.invoke($this$runOnUiThread);
			}
		});
	}
}

package app.argument;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 对 json 解析器的泛型扩展
 */
public final class JsonExtensionsKt {

	/**
	 * 扩展方法,把 json 字符串解析成实体类
	 */
	public static final <T> T fromJson(@NotNull com.google.gson.Gson $this$fromJson, @NotNull String json) {
		Intrinsics.checkParameterIsNotNull($this$fromJson, "$this$fromJson");
		Intrinsics.checkParameterIsNotNull(json, "json");
		Intrinsics.reifiedOperationMarker(4, "T");
		// Parses to Object.class; the unchecked cast to T fails only where the caller uses it.
		return (T) $this$fromJson.fromJson(json, Object.class);
	}
}

/*
 * Generic Gson wrapper that parses a JSON string into an instance of the given class.
 */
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
	public static final <T> T fromJson(@NotNull com.google.gson.Gson $this$fromJson, @NotNull String json, @NotNull Class<T> type) {
		Intrinsics.checkParameterIsNotNull($this$fromJson, "$this$fromJson");
		Intrinsics.checkParameterIsNotNull(json, "json");
		// Parse errors from Gson are not caught here and reach the caller.
		return $this$fromJson.fromJson(json, type);
	}
}

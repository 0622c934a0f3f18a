// Stand-in for Jolyglot io.victoralbertos.jolyglot.JolyglotGenerics: the JSON mapper RxCache persists with.
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {
    String toJson(Object src, Type typeOfSrc);

    <T> T fromJson(String json, Type typeOfT);
}

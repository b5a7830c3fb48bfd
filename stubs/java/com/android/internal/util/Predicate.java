// Stand-in for com.android.internal.util.Predicate, a hidden Android framework interface that Fresco
// 0.14.1 (its memory caches) is compiled against. The SDK 35 framework no longer has it.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}

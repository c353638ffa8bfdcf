package com.lorradex.cache;

import com.lorradex.annotation.ClassInfo;

/**
 * 合法性验证
 */
@ClassInfo({0, 1, 332, 46})
public final class Preconditions {
    /**
     * 验证非空
     * @param reference 需要验证非空的对象。
     * @param <T> 需要验证的对象。
     * @return 需要验证的对象。
     */
    public static <T> T requireNonNull(final T reference) {
        // Throws NullPointerException with no message; otherwise returns the argument so it can be
        // used inline.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}

// Stand-in for DataFixerUpper's MapCodec: decodes a value from a map of named fields.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<Map<String, Object>, A> decoder;

    public MapCodec(Function<Map<String, Object>, A> decoder) {
        this.decoder = decoder;
    }

    public A decode(Map<String, Object> fields) {
        return decoder.apply(fields);
    }
}

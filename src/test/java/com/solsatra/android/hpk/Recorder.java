package com.solsatra.android.hpk;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A listener of any interface that notes each call as "method[args]". */
public class Recorder {
    public final List<String> calls = new ArrayList<>();

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName() + (a == null ? "" : Arrays.deepToString(a)));
            return null;
        }));
    }
}

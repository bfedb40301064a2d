// Stand-in for the GsonFactory library: hands out one shared Gson instance.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {
    private GsonFactory() {
    }

    private static final class Holder {
        /**
         * A plain Gson, without the fault-tolerant type adapters the real GsonFactory registers,
         * so JSON values of the wrong type throw here instead of being skipped.
         */
        static final Gson GSON = new Gson();
    }

    public static Gson getSingletonGson() {
        return Holder.GSON;
    }
}

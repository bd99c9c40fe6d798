/*
 * Supplies Gson objects through one lazily created GsonUtil; newInstance tells the inherited
 * holder how to build each Gson it hands out.
 */
package com.syretra.inception.common.utils;

import com.google.gson.Gson;

public class GsonUtil extends ThreadLocalUtilHolder<Gson> {

    private static class GsonUtilSingletonHolder {
        static GsonUtil instance = new GsonUtil();
    }

    public static Gson getGson() {
        return GsonUtilSingletonHolder.instance.get();
    }
    @Override
    protected Gson newInstance() {
        return new Gson();
    }
}

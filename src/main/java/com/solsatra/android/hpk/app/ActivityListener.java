package com.solsatra.android.hpk.app;

import android.app.Activity;

/**
 * <pre>
 * activity监听器。
 * </pre>
 */
public interface ActivityListener {

    /**
     * 退出确认结果
     * @param activity activity实例
     * @param exit 是否退出
     */
    void onExit(Activity activity, boolean exit);
}

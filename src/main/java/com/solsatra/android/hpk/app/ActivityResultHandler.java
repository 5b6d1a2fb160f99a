package com.solsatra.android.hpk.app;

/**
 * <pre>
 * activity结果的目标处理者。
 * </pre>
 */
public interface ActivityResultHandler {
}

package com.calvalio.android.yunpu.stub;

/**
 * 替代后台的接口（本区域）
 */
final class StockCalls {

    private StockCalls() {
    }

    static void register(StubServer server) {
    }
}

package com.calvalio.android.yunpu.stub;

/**
 * 替代后台的接口（本区域）
 */
final class CardCalls {

    private CardCalls() {
    }

    static void register(StubServer server) {
    }
}

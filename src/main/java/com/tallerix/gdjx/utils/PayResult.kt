package com.tallerix.gdjx.utils

/**
 * 支付宝支付结果：resultStatus={9000};result={...};memo={...}
 */
class PayResult(rawResult: String?) {
    /**
     * Both fields stay empty when rawResult is null or lacks that key.
     */
    var resultStatus = ""
        private set
    var memo = ""
        private set

    init {
        // Example: resultStatus={9000};memo={ok} loses its last brace and splits into
        // "resultStatus={9000" and "memo={ok", giving 9000 and ok.
        rawResult?.removeSuffix("}")?.split("};")?.forEach {
            val value = it.substringAfter("={")
            when (it.substringBefore("={")) {
                "resultStatus" -> resultStatus = value
                "memo" -> memo = value
            }
        }
    }
}

// Stand-in for the app's REST servers: not the real service. Thrown by a handler to answer
// with a result code other than 1; the server writes {resultCd, resultMsg}.
package stubs.server;

final class Fail extends RuntimeException {
    // Result codes the screens tell apart (SmsAuthViewModel 1104, BaseActivity 1002,
    // HomeButtonShoppingPasswordInputActivity 2); the rest are this stand-in's own.
    static final int WRONG_MARKET_PIN = 2;
    static final int DUPLICATE_ID = 1001;
    static final int TID_DUPLICATE = 1002;
    static final int WRONG_LOGIN = 1003;
    static final int NO_MEMBER = 1004;
    static final int WRONG_CERT_NO = 1104;
    static final int CERT_EXPIRED = 1105;
    static final int EXPIRED_TOKEN = 1401;
    static final int MISSING_PARAM = 4001;
    static final int NOT_FOUND = 4004;
    static final int NOT_ALLOWED = 4003;
    static final int PAYMENT_REQUIRED = 4020;

    final int code;

    Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}

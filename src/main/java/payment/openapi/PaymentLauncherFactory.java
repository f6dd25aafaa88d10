/*
 * Each create call returns a new OpenApiPaymentLauncher.
 */
package payment.openapi;

/**
 * 支付启动器工厂。
 */
public abstract class PaymentLauncherFactory {

    public static PaymentLauncher create() {
        return new OpenApiPaymentLauncher();
    }
}

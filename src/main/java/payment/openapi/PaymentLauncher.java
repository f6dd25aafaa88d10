package payment.openapi;

import android.content.Context;

import payment.request.PaymentRequest;

/**
 * 统一支付启动器接口。
 */
public interface PaymentLauncher {

    /**
     * 发起支付请求。
     *
     * @param context 调用上下文
     * @param request 请求参数
     * @return true 表示已成功拉起支付页面
     */
    boolean launch(Context context, PaymentRequest request);
}

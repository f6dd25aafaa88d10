/*
 * Starts an external payment screen. It refuses invalid requests, builds an intent with action
 * android.pax.payment.entry plus the request's non-empty categories, and stops if no activity
 * resolves it. Otherwise it adds the request's extras and caller details. The context must be an
 * Activity, because it is cast to one to call startActivityForResult with request code 100.
 */
package payment.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import payment.request.PaymentRequest;

/**
 * 基于 Unified Open API 的支付启动实现。
 */
final class OpenApiPaymentLauncher implements PaymentLauncher {

    OpenApiPaymentLauncher() {
    }

    @Override
    public boolean launch(Context context, PaymentRequest request) {
        // An invalid request is logged and refused before any intent is built.
        if (!request.isValid()) {
            LogInstrumentation.e("Unified Open API","checkArgs fail");
            return false;
        }

        String subcategory = request.getSubCategory();

        Intent payIntent = new Intent("android.pax.payment.entry");
        String category = request.getCategory();
        if (category != null && !category.isEmpty()) {
            payIntent.addCategory(request.getCategory());
        }
        if (subcategory != null && !subcategory.isEmpty()) {
            payIntent.addCategory(subcategory);
        }

        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category. Returning
        // false when none match means startActivityForResult is never called without a target.
        ResolveInfo info = pm.resolveActivity(payIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            return false;
        }

        Bundle extras = request.fillExtras(new Bundle());
        // The two extras below are put after the request's bundle, so they replace any keys of the
        // same name that the request filled in.
        payIntent.putExtras(extras);
        payIntent.putExtra("sdk_version", 1);
        payIntent.putExtra("app_package", context.getPackageName());

        ((Activity) context).startActivityForResult(payIntent, 100);
        return true;
    }

}

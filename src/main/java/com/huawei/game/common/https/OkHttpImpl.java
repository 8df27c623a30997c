/*
 * Builds the default OkHttp builder settings for the SDK. The constructor installs a secure SSL
 * socket factory and an X.509 trust manager that both need the Android context, then sets the
 * connect, read and write timeouts to TIMEOUT. If the secure setup throws one of the caught
 * exceptions, the error is logged and a plain builder without that socket factory is used instead.
 */
package com.huawei.game.common.https;

import android.content.Context;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * 创建okhttp默认实例.
 *
 */
public class OkHttpImpl {
    public static final String TAG = OkHttpImpl.class.getSimpleName();

    /**
     * Applied to the connect, read and write timeouts. Its unit is whatever OkHttpBuilder's
     * one-argument setters use.
     */
    public static final long TIMEOUT = 5000L;

    public OkHttpBuilder okHttpBuilder;

    public OkHttpImpl(Context context) {
        okHttpBuilder = initSsl(context);
        okHttpBuilder.connectTimeout(TIMEOUT).readTimeout(TIMEOUT).writeTimeout(TIMEOUT);
    }

    public OkHttpBuilder getOkHttpBuilder() {
        return okHttpBuilder;
    }

    public void setOkHttpBuilder(OkHttpBuilder okHttpBuilder) {
        this.okHttpBuilder = okHttpBuilder;
    }

    /**
     * Assigns okHttpBuilder as well as returning it, so the constructor can chain its timeout
     * calls on the result.
     */
    private OkHttpBuilder initSsl(Context context) {
        try {
            okHttpBuilder = new OkHttpBuilder()
                    .sslSocketFactory(SecureSSLSocketFactory.getInstance(context),
                            new SecureX509TrustManager(context));
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException", e);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "NoSuchAlgorithmException", e);
        } catch (CertificateException e) {
            LogUtil.e(TAG, "CertificateException", e);
        } catch (KeyStoreException e) {
            LogUtil.e(TAG, "KeyStoreException", e);
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "IllegalAccessException", e);
        } catch (KeyManagementException e) {
            LogUtil.e(TAG, "KeyManagementException", e);
        } finally {
            // Runs after any caught exception has left the field unassigned, and puts a default
            // builder there. This way the builder returned here is not null.
            if (null == okHttpBuilder) {
                okHttpBuilder = new OkHttpBuilder();
            }
        }
        return okHttpBuilder;
    }
}

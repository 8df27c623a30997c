package com.huawei.game.dev.gdp.android.sdk.common;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/** 监听图片资源加载的回调 */
public class CallbackRequestListener extends ImageRequestListener {
    /**
     * May be null. Both callbacks check it before use.
     */
    private ImageLoadCallback listener;

    /**
     * 设置图片加载的回调
     *
     * @param listener 图片加载的回调接口
     */
    public CallbackRequestListener(ImageLoadCallback listener) {
        this.listener = listener;
    }

    /**
     * 图片加载的失败回调
     *
     * @param e 异常信息
     * @param model 用于加载资源的模型
     * @param target 监听数据是否准备好的目标
     * @param isFirstResource True表示是第一次资源加载回调
     * @return 父类的处理结果
     */
    @Override
    public boolean onLoadFailed(
        @Nullable GlideException e,
        Object model,
        Target target,
        boolean isFirstResource) {
        // The callback runs before the parent handler. The parent's return value is the one handed
        // back to the loader.
        if (this.listener != null) {
            this.listener.onFailed();
        }

        return super.onLoadFailed(e, model, target, isFirstResource);
    }

    /**
     * 图片加载成功回调
     *
     * @param resource 加载的资源
     * @param model 用于加载资源的模型
     * @param target 监听数据是否准备好的目标
     * @param dataSource 返回数据资源
     * @param isFirstResource True表示是第一次资源加载回调
     * @return 父类的处理结果
     */
    @Override
    public boolean onResourceReady(
        Object resource,
        Object model,
        Target target,
        DataSource dataSource,
        boolean isFirstResource) {
        // The resource is passed through as an Object, without a cast.
        if (this.listener != null) {
            this.listener.onSuccess(resource);
        }

        return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
    }
}

/*
 * The path runs from show, which builds a two-button alert, to delete on the positive button,
 * which builds a POST form request and passes it to HttpExecutor with listeners run on the main
 * thread; onAnswer reads rtnCode from the body and either runs the caller's onDeleted or hands the
 * code to showError, which shows a mapped toast or a generic server-error toast.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.game.common.constants.HttpsConstants;
import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.annotation.RequestField;
import com.huawei.game.dev.gdp.android.sdk.http.HttpExecutor;
import com.huawei.game.dev.gdp.android.sdk.http.HttpRequest;
import com.huawei.game.dev.gdp.android.sdk.http.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executor;

/**
 * Asks whether to delete a comment; on yes, deletes it at the forum server (method
 * client.gdp.forum.comment.delete at the game gateway) and runs onDeleted on the main thread once the
 * server answers rtnCode 0. Any other answer shows the error's toast.
 */
public class DeleteCommentDialog {
    private static final String TAG = "DeleteCommentDialog";

    private final Context context;

    private final long commentId;

    private final Runnable onDeleted;

    public DeleteCommentDialog(Context context, long commentId, Runnable onDeleted) {
        this.context = context;
        this.commentId = commentId;
        this.onDeleted = onDeleted;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.gdp_forum_delete_comment_confirm)
                .setPositiveButton(R.string.gdp_forum_comments_popmenu_delete, (dialog, which) -> delete())
                .setNegativeButton(R.string.gdp_forum_cancel, null)
                .show();
    }

    private void delete() {
        HttpRequest request;
        // Building the request can throw IllegalAccessException; then the deletion is dropped
        // after logging, and no toast is shown.
        try {
            request = new HttpRequest("POST", new DeleteCommentRequest(commentId));
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "build delete request failed", e);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting through a main-looper Handler makes both listeners, and so onDeleted and the
        // toasts, run on the UI thread.
        Executor mainThread = handler::post;
        HttpExecutor.execute(request)
                .addOnSuccessListener(mainThread, response -> onAnswer(response.getBody()))
                .addOnFailureListener(mainThread, e -> {
                    Logger.error(TAG, "delete comment failed", e);
                    // A transport failure is shown as code -1, the same code that a body which is
                    // not JSON, or has no integer rtnCode, gets below.
                    showError(-1);
                });
    }

    private void onAnswer(String body) {
        int rtnCode;
        try {
            rtnCode = new JSONObject(body).getInt("rtnCode");
        } catch (JSONException e) {
            // Any parse failure counts as code -1 and so as a failed deletion.
            rtnCode = -1;
        }
        // Only rtnCode 0 counts as deleted: {"rtnCode":0} runs onDeleted, while {"rtnCode":3}
        // leads to showError(3).
        if (rtnCode == 0) {
            onDeleted.run();
        } else {
            showError(rtnCode);
        }
    }

    private void showError(int rtnCode) {
        // The code is looked up as a string; a result of 0 means no toast is mapped, otherwise the
        // mapped string is shown directly.
        int resId = ForumErrorToasts.getToastResId(String.valueOf(rtnCode));
        if (resId != 0) {
            ToastUtils.show(context.getString(resId));
        } else {
            // Without a mapped toast, the number itself and the generic server-error string go to
            // showErrorToast.
            ForumErrorToasts.showErrorToast(context, rtnCode, R.string.gdp_forum_base_server_error_toast);
        }
    }

    /**
     * The form sent to the gateway.
     */
    static class DeleteCommentRequest extends RequestBean {
        /**
         * Both annotated fields leave the annotation's value empty, so each goes into the form
         * body under its own field name.
         */
        @RequestField
        private final String method = "client.gdp.forum.comment.delete";

        @RequestField
        private final long commentId;

        DeleteCommentRequest(long commentId) {
            this.commentId = commentId;
            // The request is sent as a form to the gateway host joined with the edge service path
            // constant.
            setReqContentType(ContentType.FORM);
            setUrl(HttpsConstants.GATE_WAY + HttpsConstants.GAMEX_EDGE_SERVICE_API);
        }
    }
}

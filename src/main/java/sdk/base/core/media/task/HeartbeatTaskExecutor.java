/*
 * Periodic task that sends a heartbeat notification whenever the shared refresh state holds the
 * login heartbeat event type. On a successful reply it records the current time as the heartbeat
 * start time. The timeout task compares against that timestamp, so each successful heartbeat
 * postpones destruction of the engine.
 */
package sdk.base.core.media.task;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.helper.SendNotifyHelper;
import com.huawei.game.common.https.ClentEventRsp;
import com.huawei.game.common.listener.NotifyListener;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.task.manger.ITaskExcutor;

public class HeartbeatTaskExecutor implements ITaskExcutor {

    public static final String TAG = HeartbeatTaskExecutor.class.getSimpleName();

    @Override
    public void run() {
        int event = RefreshEvent.getInstance().getEventType();
        // Any other event type makes this tick a no-op.
        if (event == GmmeConstants.EventType.LOGIN_HEARTBEAT) {
            SendNotifyHelper.sendHeartbeatEventNotify(event, null, true, null, new NotifyListener() {
                @Override
                public void onSuccess(ClentEventRsp rsp) {
                    RefreshEvent.getInstance().setHeartStartTime(System.currentTimeMillis());
                    LogUtil.i(TAG, "request_id=" + rsp.getRequestId() + ",type=" + rsp.getEventType() + ",room_id=" + rsp.getRoomId() + " notify success");
                }

                @Override
                public void onFailure(Exception e) {
                    // A failure only logs, and the start time stays unchanged, so repeated
                    // failures let the elapsed time grow until the timeout task fires.
                    LogUtil.e(TAG, "type=" + event + " notify failed");
                }
            });
        }
    }
}

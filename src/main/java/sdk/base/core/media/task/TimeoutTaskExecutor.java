/*
 * Periodic check that destroys the media engine once too much time has passed since the last
 * recorded successful heartbeat.
 */
package sdk.base.core.media.task;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.task.manger.ITaskExcutor;

public class TimeoutTaskExecutor implements ITaskExcutor {

    public static final String TAG = TimeoutTaskExecutor.class.getSimpleName();

    /**heartbeatTimeout*/
    public static final int TIMEOUT_MILLIS = 90 * 1000;

    @Override
    public void run() {
        final long startTime = RefreshEvent.getInstance().getHeartStartTime();
        // abs makes a backward clock jump count as elapsed time too. For example, start 1,000,000
        // and now 1,095,000 give 95,000, which is more than 90,000, so the engine is destroyed; a
        // gap of exactly 90,000 is not.
        if (Math.abs(System.currentTimeMillis() - startTime) > TIMEOUT_MILLIS) {
        	//hearttimeout
            LogUtil.i(TAG, "player timeout offline start destroy engine");
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.LOGIN_HEARTBEAT);
            GameMediaEngine.destroy();
        }
    }
}

/*
 * Timer task in which every tick runs one pass of the task manager's execute call.
 */
package sdk.base.core.media.task;

import com.huawei.game.gmme.task.manger.TaskExcuteManager;

import java.util.TimerTask;

public class TaskTimerTask extends TimerTask {

    @Override
    public void run() {
        TaskExcuteManager.excute();
    }

}

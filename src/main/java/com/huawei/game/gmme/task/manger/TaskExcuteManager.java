/*
 * Static registry of periodic tasks, each stored with a period in milliseconds. Every excute()
 * call tests the current whole second against each period and submits the tasks that match to the
 * default SDK thread pool.
 */
package com.huawei.game.gmme.task.manger;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.hmf.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class TaskExcuteManager {
    public static Map<ITaskExcutor, Long> excutorMap = new HashMap<>();

    public static void clearAllTask() {
        excutorMap.clear();
    }

    public static void excute() {
        // Time truncated to whole seconds; a task runs when its period divides it
        long currentTimeMillis = (System.currentTimeMillis() / 1000) * 1000;
        for (Map.Entry<ITaskExcutor, Long> entry : excutorMap.entrySet()) {
            // For example, at a truncated time of 12000 ms a period of 3000 gives 0, so the task
            // runs, while a period of 5000 gives 2000, so it is skipped. A period of zero throws
            // ArithmeticException.
            if (currentTimeMillis % entry.getValue().longValue() == 0) {
                Tasks.callInBackground(SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor(), () -> {
                    entry.getKey().run();
                    return null;
                });
            }
        }
    }

    /**
     * The map is keyed by executor, so registering the same executor again replaces its period.
     */
    public static void registerTask(ITaskExcutor excutor, Long period) {
        excutorMap.put(excutor, period);
    }
}

/*
 * Single-method callback that TaskExcuteManager runs on a background pool.
 */
package com.huawei.game.gmme.task.manger;

public interface ITaskExcutor {
    void run();
}

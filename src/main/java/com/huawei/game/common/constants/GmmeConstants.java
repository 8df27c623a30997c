/*
 * Groups the SDK's shared constants into nested interfaces: a default timeout and three string
 * keys, method name strings, heartbeat periods in milliseconds, result codes, event type and
 * player forbidden-status codes, id kinds and an OS type. Each group is reached by its interface
 * name, for example GmmeConstants.IdType.OPEN_ID.
 */
package com.huawei.game.common.constants;

/**
 * constants
 *
 */
public interface GmmeConstants {
    /**
     * const variables
     */
    interface Common{
        /**
         * default time out value
         */
        long DEFAULT_TIMEOUT_PERIOD = 10;

        String ISFORBIDDEN = "isForbidden";

        String OLDROLE = "oldRole";

        String NEWROLE = "newRole";
    }
    /**
     * 方法名
     */
    interface Method{
        /**
         * Every method name has the "client.gmme." prefix, followed by the object it acts on
         * (player, room or event) and then the action.
         */
        String METHOD_GET_PARAMS="client.gmme.player.param.get";
        String METHOD_LOGIN="client.gmme.player.login";
        String METHOD_LOGOUT="client.gmme.player.logout";
        String METHOD_JOIN_ROOM="client.gmme.room.join";
        String METHOD_GET_LIST_ROOM="client.gmme.room.list.get";
        String METHOD_GET_PLAYER_LIST="client.gmme.player.list";
        String METHOD_LEAVE_ROOM="client.gmme.room.leave";
        String METHOD_MODIFY_PLAY_ROLE="client.gmme.room.role.set";
        String METHOD_MODIFY_ROOM="client.gmme.room.change";
        String METHOD_REFRESH_SIGNATURE="client.gmme.room.signature.refresh";
        String METHOD_CMD_GET="client.gmme.player.cmd.get";
        String METHOD_GET_ROOM="client.gmme.room.get";
        String METHOD_PLAYER_MUTE="client.gmme.player.mute";
        String METHOD_EVENT_NOTIFY = "client.gmme.event.notify";
    }

    /**
     * 心跳周期
     */
    interface HeartbeatPeriod{
        /**
         * Base unit of 1000 milliseconds. Both default periods equal it, and TASK_EXCUTE_PERIOD is
         * 10 × 1000 = 10000, so changing this value scales all three.
         */
        long SECOND_MILLISECOND_LEVEL = 1000;
        /**
         * default heartbeat period:1s
         */
        long DEFAULT_HEARTBEAT_PERIOD = SECOND_MILLISECOND_LEVEL;

        /**
         * default receive period:1s
         */
        long DEFAULT_RECEIVE_PERIOD = SECOND_MILLISECOND_LEVEL;

        /**
         * 此超时时间为 10 * DEFAULT_HEARTBEAT_PERIOD
         */
        long TASK_EXCUTE_PERIOD = 10 * DEFAULT_HEARTBEAT_PERIOD;
    }
    /**
     * mmsdk返回值
     */
    interface MmsdkResult{
        /**
         * Only two result codes: 0 for success and 1 for error.
         */
        int SUCCESS = 0;

        int ERROR = 1;
    }

    /**
     * eventType
     */
    interface EventType {
        /**
         * Codes 1 through 6 are declared as boxed Integer rather than int, so they can be compared
         * as objects, for example with equals against a boxed field.
         */
        Integer JOIN_ROOM = 1;

        Integer LEAVE_ROOM = 2;

        Integer PLAYER_MUTE = 3;

        Integer LOGIN_HEARTBEAT = 4;

        Integer ROOM_HEARTBEAT = 5;

        Integer VOICE_TO_TEXT = 6;
    }

    /**
     * 个人禁言状态标志
     */
    interface EventPlayerStatus {
        /**
         * Boxed like EventType: 0 means the player is not forbidden and 1 means forbidden.
         */
        Integer PLAYER_IS_NOT_FORBIDDEN = 0;

        Integer PLAYER_IS_FORBIDDEN = 1;
    }

    /**
     * idType
     */
    interface IdType {
        /**
         * Passed as the id-kind argument to PlayerServiceHelper.getPlayerData by
         * ConvertPlayerIdHelper, with 1 for a playerId lookup and 2 for an openId lookup.
         */
        int PLAYER_ID = 1;

        int OPEN_ID = 2;
    }

    /**
     * osType
     */
    interface OsTYPE {
        /**
         * The OS type is the string "0", not an int, so it must be compared as a string.
         */
        String ANDROID = "0";
    }
}

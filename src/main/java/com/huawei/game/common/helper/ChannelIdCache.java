package com.huawei.game.common.helper;

import com.huawei.game.common.https.annotation.Field;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 音频会话频道缓存
*/
public class ChannelIdCache {
    /**
     * 单例
     */
    public static ChannelIdCache instance = new ChannelIdCache();


    /**
     * 获取单例
     * @return ChannelIdCache
     */
    public static ChannelIdCache getInstance() {
        return instance;
    }

    /**
     * The two HashMaps are inverses of each other, and add, remove and clear update both. There is
     * no locking.
     */
    public Map<String, Channel> groupId2channelMap = new HashMap<>();

    public Map<String, String> channelId2GroupIdMap = new HashMap<>();

    /**
     * add channel
     * @param groupId 组ID
     * @param channelId 频道ID
     * @param channelType 频道类型
     */
    public void addChannelId(String groupId, String channelId, int channelType) {
        // A second add for the same groupId replaces its Channel, and the earlier channelId no
        // longer maps to that group in the reverse map.
        Channel old = groupId2channelMap.put(groupId,
                new Channel().setChannelId(channelId).setChannelType(channelType));
        if (old != null) {
            channelId2GroupIdMap.remove(old.getChannelId(), groupId);
        }
        channelId2GroupIdMap.put(channelId, groupId);
    }

    /**
     * clear
     */
    public void clear() {
        groupId2channelMap.clear();
        channelId2GroupIdMap.clear();
    }

    /**
     * 获取频道
     * @param groupId groupId
     * @return Channel
     */
    public Channel getChannelByGroupId(String groupId) {
        // Returns null when the group has no channel.
        return groupId2channelMap.get((groupId));
    }

    /**
     * 获取通道集合
     * @return List<Channel>通道集合
     */
    public List<Channel> getChannels() {
        // This returns a new list, so changing it leaves the cache untouched, but the Channel
        // objects are shared.
        return new ArrayList<>(groupId2channelMap.values());
    }

    /**
     * @param channelId 通道id
     * @return groupId
     */
    public String getGroupIdByChannelId(String channelId) {
        return channelId2GroupIdMap.get(channelId);
    }

    /**
     * 移除通道
     * @param channelId 通道id
     */
    public void removeChannelId(String channelId) {
        // The group is looked up before the reverse entry is removed. An unknown channelId gives
        // null, so the first remove gets a null key.
        groupId2channelMap.remove(channelId2GroupIdMap.get(channelId));
        channelId2GroupIdMap.remove(channelId);
    }

    /**
     * channel Entity
     */
    public class Channel {
        /**
         * 频道ID
         */
        @Field("channelId")
        public String channelId;

        /**
         * 频道类型
         */
        @Field("channelType")
        public int channelType;

        /**
         * getChannelId
         * @return string
         */
        public String getChannelId() {
            return channelId;
        }

        /**
         * getChannelType
         * @return the channelType
         */
        public int getChannelType() {
            return channelType;
        }

        /**
         * set
         * @param channelId id
         * @return this
         */
        public Channel setChannelId(String channelId) {
            // The setters return this so calls can be chained, as addChannelId does.
            this.channelId = channelId;
            return this;
        }
        /**
         * set
         * @param channelType type
         * @return this
         */
        public Channel setChannelType(int channelType) {
            this.channelType = channelType;
            return this;
        }
    }
}

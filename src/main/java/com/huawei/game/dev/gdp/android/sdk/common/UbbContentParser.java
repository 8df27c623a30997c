/*
 * Turns a forum post into an ordered list of publish items. Image-only posts become one item per
 * listed image; otherwise parseContent scans the UBB content for img, clink and vote tags, turning
 * the text between tags into text items and resolving each tag against the post's image or vote
 * list or its own attributes, and type-1 posts finally get a video item. Tags whose ids cannot be
 * parsed or found are dropped without an item.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.game.dev.gdp.android.sdk.forum.bean.ClinkInfo;
import com.huawei.game.dev.gdp.android.sdk.forum.bean.VideoInfo;
import com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean.UbbBean;
import com.huawei.game.dev.gdp.android.sdk.forum.publish.bean.PublishItem;
import com.huawei.game.dev.gdp.android.sdk.forum.request.UploadImageData;
import com.huawei.game.dev.gdp.android.sdk.forum.vote.bean.VoteDetailBean;
import com.huawei.game.dev.gdp.android.sdk.imageloader.bean.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UbbContentParser {
    /**
     * Keeps the image list order and copies url, original url and size into upload data; the
     * content string is not read.
     */
    private static List<PublishItem> buildImageItems(UbbBean postBean) {
        List<PublishItem> list = new ArrayList<>();
        List<ImageInfo> imgInfoList = postBean.getImageList();
        if (imgInfoList == null || imgInfoList.isEmpty()) {
            return list;
        }

        for (ImageInfo info : imgInfoList) {
            UploadImageData data = new UploadImageData(info.getId(), info.getUrl());
            data.setImageOriUrl(info.getOriUrl());
            data.setWidth(info.getWidth());
            data.setHeight(info.getHeight());
            list.add(new PublishItem(data));
        }
        return list;
    }

    @NonNull
    private static List<PublishItem> appendVideo(@NonNull UbbBean postBean, List<PublishItem> list) {
        List<ImageInfo> imgInfoList = postBean.getImageList();
        VideoInfo info = postBean.getVideoInfo();
        if (!ListUtils.isEmpty(imgInfoList) && info != null) {
            info.setCoverImage(imgInfoList.get(0));
        }
        list.add(new PublishItem(info));
        return list;
    }

    /**
     * Keyed by image id; when two images share an id the later one wins.
     */
    private static Map<Long, ImageInfo> mapImagesById(List<ImageInfo> images) {
        Map<Long, ImageInfo> map = new HashMap<>();
        if (images == null) {
            return map;
        }
        for (ImageInfo item : images) {
            map.put(item.getId(), item);
        }

        return map;
    }

    private static void parseImageTag(UbbBean postBean, List<PublishItem> list, Matcher matcher) {
        // Group 2 holds the digits of an img tag: "[img]42[/img]" adds an item only if the post
        // lists an image with id 42, and a digit run too long for a long is caught and dropped.
        String imageId = matcher.group(2);
        if (TextUtils.isEmpty(imageId)) {
            return;
        }
        try {
            long id = Long.parseLong(imageId);
            Map<Long, ImageInfo> images = mapImagesById(postBean.getImageList());
            if (images.containsKey(id)) {
                UploadImageData data = new UploadImageData(id, images.get(id).getUrl());
                data.setImageOriUrl(images.get(id).getOriUrl());
                data.setWidth(images.get(id).getWidth());
                data.setHeight(images.get(id).getHeight());
                list.add(new PublishItem(data));
            }
        } catch (NumberFormatException e) {
            Logger.d("UbbContentParses", "String to long error");
        }
    }

    private static void addText(List<PublishItem> list, String text) {
        // Only the lowercase "[br]" marker becomes a newline; other casings stay as text.
        text = text.replace("[br]", "\n");
        list.add(new PublishItem(text));
    }

    private static void parseLinkTag(List<PublishItem> list, Matcher matcher) {
        // Group 5 is the attribute after "clink=" and group 7 the link text:
        // "[clink=3_C45]Guide[/clink]" gives type 3, id "C45" and text "Guide". A letter before
        // the underscore fails parseInt and the tag is dropped.
        String[] linkInfo = matcher.group(5).split("_");
        try {
            ClinkInfo clinkInfo = new ClinkInfo(Integer.parseInt(linkInfo[0]), linkInfo[1], matcher.group(7));
            list.add(new PublishItem(clinkInfo));
        } catch (NumberFormatException e) {
            Logger.d("UbbContentParses", "String to int error");
        }
    }

    public static List<PublishItem> parseContent(UbbBean postBean) {
        ArrayList<PublishItem> list = new ArrayList<>();
        if (postBean == null) {
            Logger.d("UbbContentParses", "post is null!");
            return list;
        }
        // type 2: the post consists of images only
        if (postBean.getPostType() == 2) {
            return buildImageItems(postBean);
        }
        String content = postBean.getContent();
        // Empty content yields a single empty text item and returns before the video step.
        if (TextUtils.isEmpty(content)) {
            addText(list, "");
            return list;
        }
        boolean isContentEnd = false;
        while (!isContentEnd) {
            // Tag names are case-insensitive, so "[IMG]5[/img]" matches; each pass searches the
            // remaining content from its start.
            Pattern pattern = Pattern.compile("\\[((?i)img)\\](\\d+)\\[\\/((?i)img)\\]|\\[((?i)clink)=([0-9a-zA-Z]{1}_(C|SC|H|E)?\\d+)\\](.*?)\\[\\/((?i)clink)\\]|\\[((?i)vote)\\](\\d+)\\[\\/((?i)vote)\\]");
            Matcher matcher = pattern.matcher(content);

            if (matcher.find()) {
                int startPos = matcher.start();
                int endPos = matcher.end();
                String src = content.substring(0, startPos);
                if (!TextUtils.isEmpty(src)) {
                    addText(list, src);
                }

                // Only the groups of the alternative that matched are non-null, so the name group
                // alone picks the handler.
                if (matcher.group(1) != null && "img".equals(matcher.group(1).toLowerCase(Locale.ENGLISH))) {
                    parseImageTag(postBean, list, matcher);
                } else if (matcher.group(4) != null && "clink".equals(matcher.group(4).toLowerCase(Locale.ENGLISH))) {
                    parseLinkTag(list, matcher);
                } else if (matcher.group(9) != null && "vote".equals(matcher.group(9).toLowerCase(Locale.ENGLISH))) {
                    parseVoteTag(postBean, list, matcher);
                }
                // Dropping the consumed prefix moves the next search past this tag; the loop ends
                // when nothing is left or no tag remains, in which case the rest is added as text.
                content = content.substring(endPos);
                if (TextUtils.isEmpty(content)) {
                    isContentEnd = true;
                }
            } else {
                addText(list, content);
                isContentEnd = true;
            }
        }
        // type 1: the post carries a video after its content
        if (postBean.getPostType() == 1) {
            appendVideo(postBean, list);
        }

        return list;
    }

    private static void parseVoteTag(UbbBean postBean, List<PublishItem> list, Matcher matcher) {
        // Group 10 holds the vote digits; the first vote in the post's list with that id is added,
        // and an unknown id adds nothing.
        String voteId = matcher.group(10);
        if (TextUtils.isEmpty(voteId)) {
            return;
        }
        try {
            long id = Long.parseLong(voteId);
            List<VoteDetailBean> votes = postBean.getVoteList();
            if (votes == null || votes.size() == 0) {
                return;
            }
            for (VoteDetailBean vote : votes) {
                if (id == vote.getVoteId()) {
                    list.add(new PublishItem(vote));
                    break;
                }
            }
        } catch (NumberFormatException e) {
            Logger.d("UbbContentParses", "String to long error");
        }
    }
}

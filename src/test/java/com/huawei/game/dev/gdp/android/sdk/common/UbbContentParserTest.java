/*
 * Checks that UbbContentParser turns a post's markup into ordered publish items, with Gson
 * building the UbbBean from JSON. The describe helper flattens each item into one string by its
 * type, so a whole parse is compared against a single list. The cases cover tags mixed with text,
 * an image-type post, missing content and a null post.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.huawei.game.dev.gdp.android.sdk.forum.bean.ClinkInfo;
import com.huawei.game.dev.gdp.android.sdk.forum.bean.VideoInfo;
import com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean.UbbBean;
import com.huawei.game.dev.gdp.android.sdk.forum.publish.bean.PublishItem;
import com.huawei.game.dev.gdp.android.sdk.forum.request.UploadImageData;
import com.huawei.game.dev.gdp.android.sdk.forum.vote.bean.VoteDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's UBB markup, as the forum server sends it, turned into the editor's publish items.
 */
@RunWith(RobolectricTestRunner.class)
public class UbbContentParserTest {
    /**
     * Two images by id; the second has no original URL and no size, which describe renders as
     * "null" and "0x0".
     */
    private static final String IMAGES = "\"imageList\":[{\"id\":7,\"url\":\"u7\",\"oriUrl\":\"o7\",\"width\":10,"
            + "\"height\":20},{\"id\":8,\"url\":\"u8\"}]";

    @Test
    public void postWithTagsAndVideoGivesItsItemsInOrder() {
        // Trace: [br] becomes a newline inside the first text; [img]7 looks up id 7 in imageList;
        // [clink=3_SC45] splits at the underscore into type 3 and id SC45; [clink=a_1], with a
        // non-numeric type, is dropped along with its text; [vote]9 matches voteList; upper-case
        // [IMG]8 is read like [img]; [img]99 and [vote]5 match nothing and yield no item; the
        // video comes last with image 7 as its cover.
        UbbBean post = new Gson().fromJson("{\"postType\":1,\"content\":\"Hi[br]there[img]7[/img]see "
                + "[clink=3_SC45]the link[/clink][clink=a_1]bad[/clink][vote]9[/vote][IMG]8[/IMG][img]99[/img]"
                + "[vote]5[/vote]end\"," + IMAGES + ",\"videoInfo\":{\"videoUrl\":\"v.mp4\"},"
                + "\"voteList\":[{\"voteId\":9}]}", UbbBean.class);
        List<PublishItem> items = UbbContentParser.parseContent(post);
        assertEquals(List.of("Hi\nthere", "image 7 u7 o7 10x20", "see ", "link 3 SC45 the link", "vote 9",
                "image 8 u8 null 0x0", "end", "video v.mp4 cover 7"), describe(items));
    }

    @Test
    public void imagePostAndEmptyContent() {
        // With postType 2 the markup does not decide the items: every entry of imageList comes out
        // in list order, though the content names only image 8.
        UbbBean images = new Gson().fromJson("{\"postType\":2,\"content\":\"[img]8[/img]\"," + IMAGES + "}",
                UbbBean.class);
        assertEquals(List.of("image 7 u7 o7 10x20", "image 8 u8 null 0x0"),
                describe(UbbContentParser.parseContent(images)));
        // Missing content still yields one empty text item, and an empty videoInfo adds no video
        // item.
        UbbBean empty = new Gson().fromJson("{\"postType\":1,\"videoInfo\":{}}", UbbBean.class);
        assertEquals(List.of(""), describe(UbbContentParser.parseContent(empty)));
        // A null post gives an empty list, not an exception.
        assertEquals(0, UbbContentParser.parseContent(null).size());
    }

    /**
     * The item type picks the cast; any other type is taken as text whose content is a String.
     */
    private static List<String> describe(List<PublishItem> items) {
        List<String> out = new ArrayList<>();
        for (PublishItem item : items) {
            Object content = item.getContent();
            switch (item.getType()) {
                case PublishItem.TYPE_IMAGE:
                    UploadImageData image = (UploadImageData) content;
                    out.add("image " + image.getId() + " " + image.getUrl() + " " + image.getImageOriUrl() + " "
                            + image.getWidth() + "x" + image.getHeight());
                    break;
                case PublishItem.TYPE_LINK:
                    ClinkInfo link = (ClinkInfo) content;
                    out.add("link " + link.getType() + " " + link.getId() + " " + link.getText());
                    break;
                case PublishItem.TYPE_VOTE:
                    out.add("vote " + ((VoteDetailBean) content).getVoteId());
                    break;
                case PublishItem.TYPE_VIDEO:
                    VideoInfo video = (VideoInfo) content;
                    out.add("video " + video.getVideoUrl() + " cover " + video.getCoverImage().getId());
                    break;
                default:
                    out.add((String) content);
            }
        }
        return out;
    }
}

package com.mivovio.thllibrary.bean;

import java.util.List;

/**
 * The media of a finished order: images, transparent pngs and videos.
 */
public class OrderResultModel {
    private List<MediaModel> imgs;
    private List<MediaModel> png;
    private List<MediaModel> video;

    public List<MediaModel> getImgs() {
        return imgs;
    }

    public List<MediaModel> getPng() {
        return png;
    }

    public List<MediaModel> getVideo() {
        return video;
    }

    public static class MediaModel {
        public String url;
        public String md5;
    }
}

/*
 * Holds the parameters for sharing to, or directly opening, a target platform: text, image, web
 * link, title, a numeric platform code and a separate txt string. Only platform has a setter, and
 * there is no constructor taking values. The other fields can be filled only from outside this
 * class, for example by deserialization. toString prints all six.
 */
package com.jaltatia.base.entity.share;

import java.io.Serializable;

/*需要分享或直接打开指定平台的一些参数
* */
public class ShareParam implements Serializable {

    /*文本内容*/
    private String text;

    /*图片*/
    private String img;

    /*链接*/
    private String weburl;

    /*标题*/
    private String title;

    /*需要分享或者直接打开的平台*/
    private int platform;

    /*只打开应用的内容*/
    private String txt;

    public String getTxt() {
        return txt;
    }

    public String getImg() {
        return img;
    }

    public int getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getWeburl() {
        return weburl;
    }

    /**
     * This is the only mutator. platform is a primitive int, so it reads as 0 until this runs.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "ShareParam{" +
                "text='" + text + '\'' +
                ", img='" + img + '\'' +
                ", weburl='" + weburl + '\'' +
                ", title='" + title + '\'' +
                ", platform=" + platform +
                ", txt='" + txt + '\'' +
                '}';
    }
}

/*
 * Immutable menu entry holding display text, an image resource ID, the activity class to open and
 * a show flag. The three-argument constructor always creates a visible entry.
 */
package com.calvalio.android.yunpu.entity;

/**
 * 菜单条目：名称、图标和点击后打开的页面
 */
public class ItemDrawable {

    private String content;
    /**
     * Drawable resource ID, not image data.
     */
    private int image;
    private Class<?> cls;
    /** 是否显示，适配器会剔除不显示的条目 */
    private boolean show;

    public ItemDrawable(String content, int image, Class<?> cls) {
        this(content, image, cls, true);
    }

    public ItemDrawable(String content, int image, Class<?> cls, boolean show) {
        this.content = content;
        this.image = image;
        this.cls = cls;
        this.show = show;
    }

    public String getContent() {
        return content;
    }

    public int getImage() {
        return image;
    }

    public Class<?> getCls() {
        return cls;
    }

    public boolean isShow() {
        return show;
    }
}

// Stand-in for the image bean of the multi-image-selector library (me.nereo.multi_image_selector):
// a small working replacement written from this app's calls. One image on the device.
package me.nereo.multi_image_selector.bean;

public class Image {
    /** Absolute file path of the image. */
    public String path;

    public Image(String path) {
        this.path = path;
    }
}

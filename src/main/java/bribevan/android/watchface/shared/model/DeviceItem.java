/*
 * Carries a watch's hardware and software details. The watch builds it from its own values and
 * sends it as JSON, and the receiving side then sets the id. When Gson is built to exclude fields
 * without the annotation, only these @Expose fields are written and read.
 */
package bribevan.android.watchface.shared.model;

import com.google.gson.annotations.Expose;

/**
 * What the watch reports about itself, sent as Gson JSON. The id is the node id it came from.
 */
public class DeviceItem {

    /**
     * Not a constructor parameter, so it stays null until setId is called.
     */
    @Expose
    private String id;
    @Expose
    private String manufacturer;
    @Expose
    private String model;
    @Expose
    private int width;
    @Expose
    private int height;
    @Expose
    private float scaledDensity;
    @Expose
    private int density;
    @Expose
    private int sdk;
    @Expose
    private String androidVersion;
    @Expose
    private String androidWearVersion;

    /**
     * There is no no-arg constructor, so Gson creates instances without running any constructor
     * when decoding. Fields absent from the JSON then keep Java defaults: null for strings, 0 for
     * numbers.
     */
    public DeviceItem(String manufacturer, String model, int width, int height, float scaledDensity,
                      int density, int sdk, String androidVersion, String androidWearVersion) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.width = width;
        this.height = height;
        this.scaledDensity = scaledDensity;
        this.density = density;
        this.sdk = sdk;
        this.androidVersion = androidVersion;
        this.androidWearVersion = androidWearVersion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public int getDensity() {
        return density;
    }

    public int getSdk() {
        return sdk;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidWearVersion() {
        return androidWearVersion;
    }
}

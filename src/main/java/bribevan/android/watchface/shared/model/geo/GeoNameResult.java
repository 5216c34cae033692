package bribevan.android.watchface.shared.model.geo;

import com.google.gson.annotations.Expose;

/**
 * One place from a GeoNames searchJSON answer. lat and lng come as strings.
 */
public class GeoNameResult {

    @Expose
    public String name;
    @Expose
    public String countryName;
    @Expose
    public String lat;
    @Expose
    public String lng;
}

package bribevan.android.watchface.base.model.db;

import com.orm.SugarRecord;

/**
 * A saved set of settings. Its values are PresetConfigItems with this preset's id.
 */
public class Preset extends SugarRecord {

    private String name;

    public Preset() {
    }

    public Preset(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

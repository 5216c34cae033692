package bribevan.android.watchface.base.model.db;

import com.orm.SugarRecord;

/**
 * One setting of a preset: its Prefs key, its value as text and the type to read it back as.
 */
public class PresetConfigItem extends SugarRecord {

    private long presetId;
    private String configKey;
    private String configValue;
    private String valueType;

    public PresetConfigItem() {
    }

    public PresetConfigItem(long presetId, String configKey, String configValue, String valueType) {
        this.presetId = presetId;
        this.configKey = configKey;
        this.configValue = configValue;
        this.valueType = valueType;
    }

    public long getPresetId() {
        return presetId;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getValueType() {
        return valueType;
    }
}

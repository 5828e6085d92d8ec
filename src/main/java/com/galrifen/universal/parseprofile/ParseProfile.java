/*
 * Holds the top-level JSON object that Gson maps into this model. Each field is bound to one JSON
 * key through @SerializedName, so renaming a Java field leaves the key it reads unchanged. Nested
 * objects such as config, entry_data, zero_data, server_checks, knobs and to_cache are passed to
 * their own model classes, which hold further nested types, so one parse fills the whole tree. No
 * method here reads another field, so the getters and setters share no state and may be called in
 * any order.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a reference type, so a key that is missing from the JSON, or set to null, leaves
 * the field null. Callers must check for null before unboxing a value or descending into a nested
 * object.
 */
public class ParseProfile {

    /**
     * Holds the nested object under "config". It is null when the key is absent, so
     * getConfig().something needs a null check first.
     */
    @SerializedName("config")
    @Expose
    private Config config;

    public Config getConfig() {
        return config;
    }
    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * country_code, language_code and locale are stored as three separate strings. Nothing here
     * derives one from another or checks that they agree.
     */
    @SerializedName("country_code")
    @Expose
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @SerializedName("language_code")
    @Expose
    private String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    @SerializedName("locale")
    @Expose
    private String locale;

    public String getLocale() {
        return locale;
    }
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Holds the object under "entry_data", parsed into its own EntryData type.
     */
    @SerializedName("entry_data")
    @Expose
    private EntryData entryData;

    public EntryData getEntryData() {
        return entryData;
    }

    public void setEntryData(EntryData entryData) {
        this.entryData = entryData;
    }

    @SerializedName("hostname")
    @Expose
    private String hostname;

    public String getHostname() {
        return hostname;
    }
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    @SerializedName("deployment_stage")
    @Expose
    private String deploymentStage;

    public String getDeploymentStage() {
        return deploymentStage;
    }
    public void setDeploymentStage(String deploymentStage) {
        this.deploymentStage = deploymentStage;
    }

    @SerializedName("platform")
    @Expose
    private String platform;

    public String getPlatform() {
        return platform;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Kept as an opaque string, and nothing in this class reads or checks its content.
     */
    @SerializedName("rhx_gis")
    @Expose
    private String rhxGis;

    public String getRhxGis() {
        return rhxGis;
    }
    public void setRhxGis(String rhxGis) {
        this.rhxGis = rhxGis;
    }

    @SerializedName("nonce")
    @Expose
    private String nonce;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Declared as Double rather than double, so an absent "mid_pct" reads as null instead of 0.0.
     * Unboxing that null throws NullPointerException.
     */
    @SerializedName("mid_pct")
    @Expose
    private Double midPct;
    public Double getMidPct() {
        return midPct;
    }
    public void setMidPct(Double midPct) {
        this.midPct = midPct;
    }

    @SerializedName("zero_data")
    @Expose
    private ZeroData zeroData;

    public ZeroData getZeroData() {
        return zeroData;
    }

    public void setZeroData(ZeroData zeroData) {
        this.zeroData = zeroData;
    }

    /**
     * Declared as Integer, so a JSON value with a fraction such as 1.5 makes Gson fail the whole
     * parse with JsonSyntaxException instead of truncating it.
     */
    @SerializedName("cache_schema_version")
    @Expose
    private Integer cacheSchemaVersion;

    public Integer getCacheSchemaVersion() {
        return cacheSchemaVersion;
    }

    public void setCacheSchemaVersion(Integer cacheSchemaVersion) {
        this.cacheSchemaVersion = cacheSchemaVersion;
    }

    @SerializedName("server_checks")
    @Expose
    private ServerChecks serverChecks;

    public ServerChecks getServerChecks() {
        return serverChecks;
    }

    public void setServerChecks(ServerChecks serverChecks) {
        this.serverChecks = serverChecks;
    }

    @SerializedName("knobs")
    @Expose
    private Knobs knobs;

    public Knobs getKnobs() {
        return knobs;
    }

    public void setKnobs(Knobs knobs) {
        this.knobs = knobs;
    }

    /**
     * This field is the path to the gate and experiment data. ToCache holds Qe, and Qe holds the
     * many keyed entries.
     */
    @SerializedName("to_cache")
    @Expose
    private ToCache toCache;

    public ToCache getToCache() {
        return toCache;
    }

    public void setToCache(ToCache toCache) {
        this.toCache = toCache;
    }

    @SerializedName("rollout_hash")
    @Expose
    private String rolloutHash;

    public String getRolloutHash() {
        return rolloutHash;
    }

    public void setRolloutHash(String rolloutHash) {
        this.rolloutHash = rolloutHash;
    }

    @SerializedName("bundle_variant")
    @Expose
    private String bundleVariant;

    public String getBundleVariant() {
        return bundleVariant;
    }

    public void setBundleVariant(String bundleVariant) {
        this.bundleVariant = bundleVariant;
    }

    /**
     * The getter is named getIsCanary, but Gson reads and writes the field directly, so the getter
     * name has no effect on parsing.
     */
    @SerializedName("is_canary")
    @Expose
    private Boolean isCanary;

    public Boolean getIsCanary() {
        return isCanary;
    }

    public void setIsCanary(Boolean isCanary) {
        this.isCanary = isCanary;
    }

}
